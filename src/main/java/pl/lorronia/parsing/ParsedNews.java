/*
 * Gson envelope for a news reply; item stays raw JSON for a second parse.
 */
package pl.lorronia.parsing;

import com.google.gson.JsonElement;

public class ParsedNews {
    JsonElement item;
    String lastBuildDate;
}
