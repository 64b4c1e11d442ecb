/*
 * Builds and sends measurement pixel requests. initGemiusRequestSender fills a static table of URL
 * values, partly from the BaseActivity's package and screen, stores the channel packages and tree
 * id that GemiusPlayerLog reads, and creates the shared HTTP client. For each event,
 * getRequestLink joins the hit collector, the log's random suffix and the pixel image into a path,
 * then appends label=value pairs that include the URL-encoded player log; sendRequest issues a GET
 * for that link on a new thread. All state is static, so the latest init applies to every agent.
 */
package pl.jalnotix.view.util.gemius;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.InputStream;
import java.net.URLEncoder;

import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.activity.BaseActivity;

public class GemiusRequestSender {

    /**
     * Constant true, so every link and every result is logged.
     */
    private final static boolean debugMode = true;
    static InputStream responseStream = null;

    static public int PARAM_HITCOLLECTOR = 0;
    static public int PARAM_RANDOM_NUM = 1;
    static public int PARAM_PIXEL_IMAGE = 2;
    static public int PARAM_ACCOUNT_ID = 3;
    static public int PARAM_SARG_ENCODING = 4;

    static public int PARAM_SARG = 5;

    static public int PARAM_FRAMED = 6;
    static public int PARAM_FLASH = 7;
    static public int PARAM_TIMEZONE = 8;
    static public int PARAM_HREF = 9;
    static public int PARAM_REF = 10;
    static public int PARAM_SCREEN = 11;
    static public int PARAM_COLORDEPTH = 12;
    static public int PARAM_COUNT = 13;

    /**
     * Labels line up with the PARAM_ indices. The first three are empty because those values form
     * the URL path, not query pairs.
     */
    static private String[] label_str = {"", "", "","id", "sargencoding", "sarg", "fr", "fv", "tz", "href", "ref", "screen", "col"};
    static private String[] params_str = new String[PARAM_COUNT];


    public static String customPackagePodcast;
    public static String customPackageMainChannel;
    public static String customPackageOtherChannel;
    public static String treeId;

    public static boolean isActive() {
        // True once initGemiusRequestSender has stored a non-null account id; GemiusAgent checks
        // this before every send.
        return params_str[PARAM_ACCOUNT_ID] != null;
    }

    private static void setString(int param, String string) {
        params_str[param] = string;
    }

    /**
     * The random suffix and the player log are taken from the agent on each call; all other values
     * come from the static table.
     */
    private static String getString(int param, GemiusAgent gemiusAgent) {
        String str = "";
        if(param == PARAM_RANDOM_NUM) {
            str = gemiusAgent.gemiusPlayerLog.getRandomNum();
        } else if(param == PARAM_SARG){
            String pl = gemiusAgent.gemiusPlayerLog.getPlayerLog();
            Log.w("GemiusRequestSender", pl);
            try {
                // The log contains '|' and ';', and the client's own URL encoding is switched off,
                // so this is the only encoding the log gets.
                str = URLEncoder.encode(pl, "utf-8");         // encoding is needed here!
            } catch (Throwable t) {
                Log.w("GemiusPlayerLog", "encode error");
            }
        } else{
            str = params_str[param];
        }
        return str;
    }

    private BaseActivity baseActivity;
    public GemiusRequestSender(BaseActivity baseActivity){
        this.baseActivity = baseActivity;
    }

    public void initGemiusRequestSender(final String materialsServer, final String accountId,
                                        final String customPackageForMainChannel, final String customPackageForOtherChannel,
                                        final String customPackageForPodcast, final String trId){

        setString(PARAM_HITCOLLECTOR, materialsServer);
        setString(PARAM_ACCOUNT_ID, accountId);
        customPackageMainChannel = customPackageForMainChannel;
        customPackageOtherChannel = customPackageForOtherChannel;
        customPackagePodcast = customPackageForPodcast;
        treeId = trId;

        setString(PARAM_PIXEL_IMAGE, "redot.gif");

        setString(PARAM_SARG_ENCODING, "utf-8");

        // "0" or "1"
        setString(PARAM_FRAMED, "1");

        // "false" or "true"
        setString(PARAM_FLASH, null);

        // in minutes
        setString(PARAM_TIMEZONE, "0");

        PackageManager manager = baseActivity.getPackageManager();
        PackageInfo info;
        try {
            // href is the package name and versionName joined without a separator, so pl.app with
            // 2.1 gives pl.app2.1. Any failure stores null, which is sent as an empty value.
            info = manager.getPackageInfo(baseActivity.getPackageName(), 0);
            final String version = info.versionName;
            setString(PARAM_HREF, baseActivity.getPackageName()+version );
        } catch (Throwable t) {
            setString(PARAM_HREF, null );
        }

        setString(PARAM_REF, null);
        // Screen size as width x height from StyleManager, e.g. 1080x1920.
        setString(PARAM_SCREEN, StyleManager.getScreenWidth(this.baseActivity) + "x" + StyleManager.getScreenHeight(baseActivity));

        // "8", "16", "24" or "32"
        setString(PARAM_COLORDEPTH, "24");

        // The client is created only here, so a send before init fails inside the request thread's
        // catch.
        client  = new SyncHttpClient(false, 80, 443);
        // Off because the sarg value is already encoded; encoding again would encode it twice.
        client.setURLEncodingEnabled(false);
    }

    static private String getRequestLink(GemiusAgent gemiusAgent) {
        String link = "";
        link += getString(PARAM_HITCOLLECTOR, gemiusAgent);
        link += "/";
        link += getString(PARAM_RANDOM_NUM, gemiusAgent);
        link += "/";
        link += getString(PARAM_PIXEL_IMAGE, gemiusAgent);
        link += "?";

        // The query starts at PARAM_ACCOUNT_ID, e.g.
        // id=A&sargencoding=utf-8&sarg=...&fr=1&fv=&tz=0&href=...&ref=&screen=1080x1920&col=24.
        // Null values are written as empty, and no '&' follows the last pair.
        for(int i = PARAM_ACCOUNT_ID; i < PARAM_COUNT; ++i) {
            link += label_str[i];
            link += "=";
            String s = getString(i, gemiusAgent);
            link += (s != null) ? s : "";
            if ( i < (PARAM_COUNT - 1) ) {
                link += "&";
            }
        }

        return link;
    }

    private static SyncHttpClient client;
    public static void sendRequest(final GemiusAgent gemiusAgent) {
        final String link = getRequestLink(gemiusAgent);
        if (debugMode) {
            Log.w("GemiusRequestSender", link.substring(0, (link.length() / 2)));
            Log.w("GemiusRequestSender", link.substring((link.length() / 2), link.length()));
        }
        responseStream = null;
        // SyncHttpClient blocks the calling thread and calls the handler on it, so each request
        // gets its own thread and the caller is not held up.
        Thread gemiusRequestThread = new Thread() {
            public void run() {
                try{
                    client.get(link, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headerList, byte[] responseBody) {
                            if (debugMode)
                                Log.w("GEMIUS", "Success!");
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headerList, byte[] responseBody, Throwable error) {
                            if (debugMode)
                                Log.w("GEMIUS", "Fail!");
                        }
                    });
                }
                catch (Throwable t) {
                    if (debugMode)
                        Log.e("GEMIUS", "sendRequest error " + t.getLocalizedMessage() , t);
                }
            }
        };

        gemiusRequestThread.start();
    }
}
