/*
 * Holds the shared extra keys, action names, feed addresses and numeric codes used by the
 * background fetch services and their receivers. Senders and receivers must read the same
 * constants for the extras to match.
 */
package pl.lorronia.util;

public class DataConstants {
	
	public static final int CONNECTION_TIMEOUT = 7000;
	/**
	 * This code is negative, so it can never equal SUCCESS, and a parse failure can be told apart
	 * from a good result.
	 */
	public static final int ERROR_PARSING_JSON_CODE = -1;
	/**
	 * These are the extra keys for the body and the status code that every fetch service puts on
	 * its broadcast.
	 */
	public static final String RESPONSE = "response";
	public static final String CODE_VALUE = "codeVal";
	/**
	 * NewsIntent does not read this action itself. It broadcasts on whatever action the caller
	 * passes under NEWS_FILTER_TAG.
	 */
	public static final String NEWS_FILTER = "pl.eurozet.news";
	public static final String NEWS_FILTER_TAG = "filterName";
	public static final String FRAGMENT_TAG = "fragmentId";
	public static final String CHANNELS_JSON = "http://www.radio-api.example/mobileAPI/radio/channels";
	public static final String SCHEDULE_JSON = "http://www.radio-api.example/mobileAPI/radio/schedule";
	public static final String PARSE_ERROR_MESSAGE = "Błąd przetworzenia informacji, skontaktuj się dostawcą aplikacji.";
	/**
	 * These are the case labels in NewsIntent's switch. They must stay distinct, and none may be
	 * -1, the value used when no id is passed.
	 */
	public static final int NEWS_ACTUAL_FRAGMENT_VIEW_ID = 0;
	public static final int NEWS_CULTURE_FRAGMENT_VIEW_ID = 1;
	public static final int NEWS_STYLE_FRAGMENT_VIEW_ID = 2;
	public static final int NEWS_ENTERTAINMENT_FRAGMENT_VIEW_ID = 3;
	public static final int NEWS_RADIO_FRAGMENT_VIEW_ID = 4;
	public static final int NEWS_FOOD_FRAGMENT_VIEW_ID = 5;
	public static final int NEWS_BEAUTY_FRAGMENT_VIEW_ID = 6;
	/**
	 * This is the same value as the HTTP 200 OK status. Services set it when a request returns
	 * without an exception.
	 */
	public static final int SUCCESS = 200;
	public static final String SERVICE_TAG = "ZETCHILLI_SERVICE";
	public static final String CHANNELS_FILTER = "pl.eurozet.channels";
	public static final String SCHEDULE_FILTER = "pl.eurozet.schedule";
	public static final String RDS_FILTER = "pl.eurozet.rds";	
	public static final String RDS_LINK = "rdsLink";
	public static final String SERVER_NOT_RESPONDING_MESSAGE = "Serwer nie odpowiada, spróbuj za chwilę...";	
	public static final String CHANNELS_JSON_FILE_NAME = "channels.json";
	public static final String NEWS_ACTUAL_LINK = "http://gfx.radio-media.example/externals/xml/news.json";
	public static final String NEWS_CULTURE_LINK = "http://gfx.radio-media.example/externals/xml/kultura.json";
	public static final String NEWS_STYLE_LINK = "http://gfx.radio-media.example/externals/xml/styl_zycia.json";
	public static final String NEWS_ENTERTAINMENT_LINK = "http://gfx.radio-media.example/externals/xml/rozrywka.json";
	public static final String NEWS_RADIO_LINK = "http://gfx.radio-media.example/externals/xml/radio.json";
	public static final String NEWS_FOOD_LINK = "http://gfx.radio-media.example/externals/xml/food.json";
	public static final String NEWS_BEAUTY_LINK = "http://gfx.radio-media.example/externals/xml/uroda.json";
	public static final String MOBILE_TAG = "mobile";
	public static final String ORIGINAL_TAG = "original";	
	
	public static final int ON_LOADING_STREAM_EVENT_TYPE = 0;
	public static final int ON_PLAYING_STREAM_EVENT_TYPE = 1;
	public static final int ON_STOPPING_STREAM_EVENT_TYPE = 2;
	public static final int ON_DISCONNECTED_STREAM_EVENT_TYPE = 3;
	public static final int ON_BOUND_TO_SERVICE_EVENT_TYPE = 4;
	public static final int ON_UNBOUND_TO_SERVICE_EVENT_TYPE = 5;

}
