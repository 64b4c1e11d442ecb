/*
 * Persistable record for one radio station, kept in the local database through its Sugar ORM
 * SugarRecord base. It holds only plain fields with paired setters and getters, and applies no
 * checks, defaults or conversions. Field names match those of ParsedRadioStation, except the three
 * image fields, which here are string URLs where the parsed form keeps raw JSON elements.
 */
package pl.lorronia.model;

import com.orm.SugarRecord;

public class RadioData extends SugarRecord<RadioData>{

    /**
     * Kept as private fields with accessors, because Sugar ORM maps each field to a column of the
     * record's table.
     */
    private String name;
    /**
     * An int, the same type as ParsedRadioStation.lastUpdate, so a value copies across without
     * conversion; it starts at 0.
     */
    private int lastUpdate;
    private String url;
    private String description;
    private String gemiusAudienceId;
    private String gemiusAudienceTimeID;
    private String gemiusTrafficId;
    private String gemiusStreamMaterialId;
    private String gemiusStreamTreeId;
    private String googleAnalyticsTracker;
    private String doubleClickZone;
    private String rds;
    private String tags;
    private String emitter;
    private String stream;
    private String hub;
    /**
     * The three image fields are plain strings, unlike the JsonElement image fields of
     * ParsedRadioStation, so any value taken from that JSON has to be turned into a string before
     * it is set here.
     */
    private String imgUrlOriginal;
    private String imgUrlMobile;
    private String panelImageUrl;

    public void setName(String name) {
        this.name = name;
    }

    public void setLastUpdate(int lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGemiusAudienceId(String gemiusAudienceId) {
        this.gemiusAudienceId = gemiusAudienceId;
    }

    public void setGemiusAudienceTimeID(String gemiusAudienceTimeID) {
        this.gemiusAudienceTimeID = gemiusAudienceTimeID;
    }

    public void setGemiusTrafficId(String gemiusTrafficId) {
        this.gemiusTrafficId = gemiusTrafficId;
    }

    public void setGemiusStreamMaterialId(String gemiusStreamMaterialId) {
        this.gemiusStreamMaterialId = gemiusStreamMaterialId;
    }

    public void setGemiusStreamTreeId(String gemiusStreamTreeId) {
        this.gemiusStreamTreeId = gemiusStreamTreeId;
    }

    public void setGoogleAnalyticsTracker(String googleAnalyticsTracker) {
        this.googleAnalyticsTracker = googleAnalyticsTracker;
    }

    public void setDoubleClickZone(String doubleClickZone) {
        this.doubleClickZone = doubleClickZone;
    }

    public void setRds(String rds) {
        this.rds = rds;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setEmitter(String emitter) {
        this.emitter = emitter;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public void setHub(String hub) {
        this.hub = hub;
    }

    public void setImgUrlOriginal(String imgUrlOriginal) {
        this.imgUrlOriginal = imgUrlOriginal;
    }

    public void setImgUrlMobile(String imgUrlMobile) {
        this.imgUrlMobile = imgUrlMobile;
    }

    /**
     * Stores the given link as is, null included, like every setter here.
     */
    public void setPanelImageUrl(String link) { this.panelImageUrl = link; }

    /**
     * Getters return the stored value with no copy or fallback, so a field never set reads back as
     * null, or 0 for lastUpdate.
     */
    public String getName() {
        return name;
    }

    public int getLastUpdate() {
        return lastUpdate;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getGemiusAudienceId() {
        return gemiusAudienceId;
    }

    public String getGemiusAudienceTimeID() {
        return gemiusAudienceTimeID;
    }

    public String getGemiusTrafficId() {
        return gemiusTrafficId;
    }

    public String getGemiusStreamMaterialId() {
        return gemiusStreamMaterialId;
    }

    public String getGemiusStreamTreeId() {
        return gemiusStreamTreeId;
    }

    public String getGoogleAnalyticsTracker() {
        return googleAnalyticsTracker;
    }

    public String getDoubleClickZone() {
        return doubleClickZone;
    }

    public String getRds() {
        return rds;
    }

    public String getTags() {
        return tags;
    }

    public String getEmitter() {
        return emitter;
    }

    public String getStream() {
        return stream;
    }

    public String getHub() {
        return hub;
    }

    public String getImgUrlOriginal() {
        return imgUrlOriginal;
    }

    public String getImgUrlMobile() {
        return imgUrlMobile;
    }

    public String getPanelImageUrl() {
        return panelImageUrl;
    }
}
