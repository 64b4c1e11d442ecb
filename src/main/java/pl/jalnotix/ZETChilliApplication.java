/*
 * Sets up Flurry when the process starts and builds one Google Analytics tracker on first use,
 * through which screen views and events are sent. A static field exposes the running instance to
 * code that has no Context.
 */
package pl.jalnotix;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orm.SugarApp;

import pl.jalnotix.view.util.AppConstants;

/**
 * The application: Sugar ORM's database, and the analytics that screens and events are sent to.
 */
public class ZETChilliApplication extends SugarApp {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static ZETChilliApplication instance;
    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlurryAgent.init(this, AppConstants.FLURRY_AGENT_ID);
    }

    public static ZETChilliApplication getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two threads asking at the same moment still create only one tracker;
     * every later call reuses it.
     */
    private synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(AppConstants.GOOGLE_ANALYTICS_TRACKER_ID);
        }
        return tracker;
    }

    public void trackScreenView(String screenName) {
        // The screen name is set on the tracker before the hit is built, so this screen view and
        // later hits from the same tracker carry it.
        getTracker().setScreenName(screenName);
        getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void trackEvent(String category, String action, String label) {
        getTracker().send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
}
