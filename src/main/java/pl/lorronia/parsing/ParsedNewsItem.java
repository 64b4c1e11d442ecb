/*
 * Gson target for one news entry, matched to JSON keys by field name.
 */
package pl.lorronia.parsing;

public class ParsedNewsItem {
    public String parent;
    public String pubDate2;
    public String title;
    public String lead;
    public String link;
    public String url;
}
