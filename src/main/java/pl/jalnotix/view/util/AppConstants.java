package pl.jalnotix.view.util;

public class AppConstants {
    public static final String TAG = "ZETChilli";

    //flurry key
    public static final String FLURRY_AGENT_ID = "FLURRY_AGENT_ID_PLACEHOLDER";

    //containers array index
    public static final int SPLASH_CONTAINER = 0;
    /**
     * The container indices are positions in one array, so they stay distinct and start at 0.
     */
    public static final int RADIO_CONTAINER = 1;
    public static final int NEWS_CONTAINER = 2;

    //opening splash properties
    public static final int SPLASH_FRAGMENT_INTERVAL = 3000;
    /**
     * Used with CHECKING_ATTEMPTS_LIMIT to bound the splash data check.
     */
    public static final int CHECKING_DATA_INIT_STATUS = 100;
    public static final int CHECKING_ATTEMPTS_LIMIT = 200;

    //splash screen only at first opening
    public static final String FIRST_OPENING_STATUS = "firstOpeningStatus";

    //fade in image effect after downloading properties
    public static final int IMAGE_FADE_IN_INTERVAL = 500;

    //default activeFragmentViewId
    public static final int DEFAULT_FRAGMENT_VIEW_ID = -1;
    /**
     * The view ids are negative so they differ from each other and from DEFAULT_FRAGMENT_VIEW_ID.
     */
    public static final int RADIO_FRAGMENT_VIEW_ID = -3;
    public static final int SPLASH_FRAGMENT_VIEW_ID = -2;
    public static final int EXIT_DIALOG_VIEW_ID = -4;
    public static final int NEWS_SLIDER_FRAGMENT_VIEW_ID = -5;

    //array of view index in news fragment
    public static final int NEWS_FIRST_TYPE_VIEW = 0;

    /**
     * This is the count of news fragments, not an index.
     */
    public static final int NUMBER_OF_NEWS_FRAGMENTS = 5;

    //intent extra key
    public static final String ACTIVE_VIEW = "activeView";

    //main channel identifier in tab hosts array list
    public static final String MAIN_CHANNEL_IDENTIFIER = "/sluchaj/online/Chilli-ZET-online.html";

    //animation flags
    public static final int SPLASH_ANIM = 0;
    public static final int CHANNELS_ANIM = 1;

    //downloader intervals
    public static final int NEWS_DOWNLOADER_TIME_INTERVAL = 3*3600*1000;
    /**
     * The RDS interval is 5 seconds, far shorter than the news and schedule intervals.
     */
    public static final int RDS_DOWNLOADER_TIME_INTERVAL = 5000;
    /**
     * 3600 * 1000 = 3600000 ms, which is one hour.
     */
    public static final int SCHEDULE_DOWNLOADER_TIME_INTERVAL = 3600 * 1000;

    /**
     * A 5 second retry delay, used in place of the three hour news interval.
     */
    public static final int NEWS_DOWNLOADER_TIME_INTERVAL_WEAKNESS_CONNECTION = 5000;
    /**
     * All three downloaders share the same retry limit of 2.
     */
    public static final int NEWS_DOWNLOADING_ATTEMPTS_LIMIT = 2;
    public static final int RDS_DOWNLOADING_ATTEMPTS_LIMIT = 2;
    public static final int SCHEDULE_DOWNLOADING_ATTEMPTS_LIMIT = 2;

    //delay before the first news download
    public static final int NEWS_DOWNLOADER_TIME_INTERVAL_FIRST_CONNECTION = 2000;

    //rds key
    public static final String RDS_SONG_TITLE = "title";
    public static final String RDS_ARTIST = "artist";

    //example long text for testing swipe feature
    public static final String EXAMPLE_LONG_TEXT = "Lorem ipsum dolor sit amet, consectetur " +
                    "adipiscing elit. Nam lobortis dolor vitae molestie pulvinar. " +
                    "Aliquam volutpat et erat sit amet interdum. Maecenas pharetra " +
                    "eget quam ut sagittis. Etiam nunc nisl, " +
                    "condimentum sit amet justo vel, sagittis placerat enim. ";

    //INTERSTITIAL
    public static final String INTERSTITIAL_AD_CODE = "INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER";
    //time after a shown interstitial before the next one may open
    public static final int INTERSTITIAL_AD_INTERVAL = 3 * 60 * 1000;

    //google analytics tracker
    public static final String GOOGLE_ANALYTICS_TRACKER_ID = "GOOGLE_ANALYTICS_TRACKER_ID_PLACEHOLDER";

    //gemius audience measurement
    public static final String GEMIUS_HIT_COLLECTOR = "http://hit.gemius-collector.example";
    public static final String GEMIUS_ACCOUNT_ID = "GEMIUS_ACCOUNT_ID_PLACEHOLDER";
    public static final String GEMIUS_CUSTOM_PACKAGE_MAIN_CHANNEL = "GEMIUS_MAIN_CHANNEL_PACKAGE_PLACEHOLDER";
    public static final String GEMIUS_CUSTOM_PACKAGE_OTHER_CHANNEL = "GEMIUS_OTHER_CHANNEL_PACKAGE_PLACEHOLDER";
    public static final String GEMIUS_CUSTOM_PACKAGE_PODCAST = "GEMIUS_PODCAST_PACKAGE_PLACEHOLDER=%s";
    public static final String GEMIUS_TREE_ID = "GEMIUS_TREE_ID_PLACEHOLDER";


}
