/*
 * Plain mutable holder for one row of ImgDetailDao's table. The DAO fills it on query, reading
 * each flag as true when its INTEGER column is nonzero, and reads it back on update.
 */
package com.peltario.ddbz.bean;

/**
 * The stored state of one wallpaper (collected, downloaded, made); id is the row id, null before
 * the row is first written.
 */
public class ImgInfoDetail {
    /**
     * Boxed rather than a primitive long, since updateImg tests it against null to choose insert
     * over update.
     */
    private Long id;
    private String imgId;
    private String imgUrl;
    private boolean isCollect;
    private boolean isDownLoad;
    private boolean isMake;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public boolean getIsDownLoad() {
        return isDownLoad;
    }

    public void setIsDownLoad(boolean isDownLoad) {
        this.isDownLoad = isDownLoad;
    }

    public boolean getIsMake() {
        return isMake;
    }

    public void setIsMake(boolean isMake) {
        this.isMake = isMake;
    }
}
