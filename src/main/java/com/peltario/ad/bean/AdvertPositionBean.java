package com.peltario.ad.bean;

/**
 * One ad position of the shipped settings: the scene the code names, a readable name and the
 * placement id.
 */
public class AdvertPositionBean {
    /**
     * Gson fills the fields from app_config; there are no setters.
     */
    private String scene;
    private String name;
    private String placementId;

    public String getScene() {
        return scene;
    }

    public String getName() {
        return name;
    }

    public String getPlacementId() {
        return placementId;
    }
}
