/*
 * Cleans server text: parseLeadString unescapes HTML entities, then deletes leftover entity
 * fragments and paragraph tags; rdsResponseFormatToJsonString deletes every "rdsData" and every
 * parenthesis, even inside the payload.
 */
package pl.jalnotix.view.util;

import org.apache.commons.lang3.StringEscapeUtils;

public class StringParser {

    public static String parseLeadString(String lead){
        return StringEscapeUtils.unescapeHtml3(StringEscapeUtils.unescapeHtml4(lead)).replaceAll("&amp", "").replaceAll(";amp", "").replaceAll("&quot","").replaceAll(";quot", "").replaceAll("<p>","").replaceAll("</p>","");
    }

    public static String rdsResponseFormatToJsonString(String response){
        return response.replace("rdsData","").replace("(","").replace(")","");
    }

}
