/*
 * Gson target for a schedule reply; Gson ignores other keys and keeps current as raw JSON.
 */
package pl.lorronia.parsing;

import com.google.gson.JsonElement;

public class ParsedSchedule {
    public JsonElement current;
}
