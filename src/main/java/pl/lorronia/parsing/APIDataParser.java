/*
 * Turns JSON text from the API into the Parsed classes using one shared Gson instance. Each method
 * is a stateless static call that either returns the parsed object or throws.
 */
package pl.lorronia.parsing;

import com.google.gson.Gson;

import pl.lorronia.exception.ErrorParseException;
import pl.lorronia.util.DataConstants;

/**
 * Converts JSON responses into parsed models, wrapping any Gson or null error in
 * ErrorParseException with code ERROR_PARSING_JSON_CODE.
 */
public class APIDataParser {

    public static final Gson gson = new Gson();

    public static ParsedRadioStation[] parsedChannelsResponse(String json) {
        ParsedRadioStation[] result;

        try {
            // Gson returns null rather than throwing for a null or empty string, so a null array
            // can reach the caller.
            result = gson.fromJson(json, ParsedRadioStation[].class);
        } catch (Exception e) {
            // The cause is dropped; only the fixed code and message reach the caller.
            throw new ErrorParseException(DataConstants.ERROR_PARSING_JSON_CODE, DataConstants.PARSE_ERROR_MESSAGE);
        }
        return result;
    }

    public static ParsedRds parsedRdsResponse(String json) {
        ParsedRds result;
        try {
           result = gson.fromJson(json, ParsedRds.class);
        } catch (Exception e) {
            throw new ErrorParseException(DataConstants.ERROR_PARSING_JSON_CODE, DataConstants.PARSE_ERROR_MESSAGE);
        }
        return result;
    }

    public static ParsedNewsItem[] parsedNewsResponse(String json) {
        ParsedNewsItem[] result;
        try {
            // Parsing takes two steps: first the envelope, keeping item raw, then item as an
            // array. A null json leaves parsedNews null, so reading item throws and ends in
            // ErrorParseException; an object under item instead of an array fails the second parse
            // the same way.
            ParsedNews parsedNews = gson.fromJson(json, ParsedNews.class);
            result = gson.fromJson(parsedNews.item, ParsedNewsItem[].class);
        } catch (Exception e) {
            throw new ErrorParseException(DataConstants.ERROR_PARSING_JSON_CODE, DataConstants.PARSE_ERROR_MESSAGE);
        }
        return result;
    }

    public static ParsedSchedule parsedScheduleResponse(String json) {
        ParsedSchedule result;
        try {
            result = gson.fromJson(json, ParsedSchedule.class);
        } catch (Exception e) {
            throw new ErrorParseException(DataConstants.ERROR_PARSING_JSON_CODE, DataConstants.PARSE_ERROR_MESSAGE);
        }
        return result;
    }
}
