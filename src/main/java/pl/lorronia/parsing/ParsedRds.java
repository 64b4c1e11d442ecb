/*
 * Gson target for the rds reply; all three entries stay raw JSON.
 */
package pl.lorronia.parsing;

import com.google.gson.JsonElement;

public class ParsedRds {
    public JsonElement now;
    public JsonElement next1;
    public JsonElement next2;
}
