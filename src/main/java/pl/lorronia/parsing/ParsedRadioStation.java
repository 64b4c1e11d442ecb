/*
 * Gson target for one entry of the channel-list array, matched to JSON keys by field name. The two
 * image fields stay raw JsonElement, so any shape under those keys parses without error.
 */
package pl.lorronia.parsing;

import com.google.gson.JsonElement;

public class ParsedRadioStation {
    public String description;
    public String googleAnalyticsTracker;
    public String gemiusStreamTreeId;
    public String gemiusTrafficId;
    public String url;
    public String stream;
    public int lastUpdate;
    public String doubleClickZone;
    public JsonElement image_channel;
    public String gemiusStreamMaterialId;
    public String emitter;
    public String gemiusAudienceId;
    public String rds;
    public JsonElement image;
    public String hub;
    public String tags;
    public String gemiusAudienceTimeID;
    public String name;
}
