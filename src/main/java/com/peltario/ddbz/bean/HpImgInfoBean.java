package com.peltario.ddbz.bean;

import java.io.Serializable;

/**
 * One wallpaper of the service's lists: its id and image URL.
 */
public class HpImgInfoBean implements Serializable {
    /**
     * Serializable, so a bean can be put into an Intent or Bundle as it is.
     */
    private String id;
    private String img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
