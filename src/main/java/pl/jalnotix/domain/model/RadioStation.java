/*
 * Holds one station's details, set once in the constructor and read through getters, with no
 * setters.
 */
package pl.jalnotix.domain.model;

import java.util.ArrayList;

/**
 * A station as the screens use it; getStream() lists its stream addresses.
 */
public class RadioStation {

    /**
     * For stations built by Database.map, this is the stored record's id.
     */
    private long id;
    private String name;
    private String rds;
    /**
     * The caller's list is stored as it is, not copied. Changes made through getStream, or by
     * whoever built the station, show up here.
     */
    private ArrayList<String> stream;
    private String imgUrlMobile;
    private String panelImgUrl;
    private String gemiusStreamMaterialId;

    public RadioStation(long id, String name, String rds, ArrayList<String> stream,
                        String imgUrlMobile, String panelImgUrl, String gemiusStreamMaterialId) {
        this.id = id;
        this.name = name;
        this.rds = rds;
        this.stream = stream;
        this.imgUrlMobile = imgUrlMobile;
        this.panelImgUrl = panelImgUrl;
        this.gemiusStreamMaterialId = gemiusStreamMaterialId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRds() {
        return rds;
    }

    public ArrayList<String> getStream() {
        return stream;
    }

    public String getImgUrlMobile() {
        return imgUrlMobile;
    }

    public String getPanelImgUrl() {
        return panelImgUrl;
    }

    public String getGemiusStreamMaterialId() {
        return gemiusStreamMaterialId;
    }
}
