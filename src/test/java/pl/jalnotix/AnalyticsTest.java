/*
 * Robolectric test that drives the app from launch to the radio screen. It checks that the
 * expected hits land in Google Analytics' local hit store, and that Flurry got its key and a radio
 * event. analyticsHits reads that store's database directly, and await hands it and the expected
 * hit parts to AppHost.awaitHit.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.flurry.android.FlurryAgent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ChilliZET.app.R;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.util.AppConstants;

/**
 * Screens and events reach Google Analytics and Flurry. Google Analytics is made once a process, so
 * this runs in a process of its own (pom.xml), as the app's first start.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Through stub.serve the test gives a feed address the response body the app receives.
     */
    @Rule
    public StubRule stub = new StubRule();

    /**
     * The hits Google Analytics keeps in its store until it dispatches them.
     */
    private static List<String> analyticsHits() {
        List<String> hits = new ArrayList<>();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("google_analytics_v4.db");
        // With no file, nothing has been stored yet, so an empty list is returned instead of
        // opening a missing database.
        if (!file.exists())
            return hits;
        // Opened read-only, so the test never changes what Google Analytics stored.
        SQLiteDatabase store = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // try-with-resources closes the cursor even when the query fails; if the table is not
        // ready, the list comes back empty or partial.
        try (Cursor cursor = store.rawQuery("SELECT hit_string FROM hits2", null)) {
            while (cursor.moveToNext())
                hits.add(cursor.getString(0));
        } catch (SQLiteException e) {
            // the store is still being made
        }
        // Placed after the catch, so the store is closed on both the normal path and the
        // caught-exception path.
        store.close();
        return hits;
    }

    private static void await(String... parts) throws Exception {
        // Hit strings are URL-encoded parameters, so the expected parts are given encoded too, as
        // in cd=Splash%20Screen.
        AppHost.awaitHit(AnalyticsTest::analyticsHits, parts);
    }

    @Test
    public void screensAndChosenNewsAndRadioReachAnalytics() throws Exception {
        // Flurry's recorded events are cleared first, so the final check sees only events from
        // this run.
        FlurryAgent.events.clear();
        // The first feed gets one item; its link is the label expected later in the chosen-news
        // event.
        stub.serve(NewsTest.FEEDS[0], "{\"item\":[{\"title\":\"T\",\"lead\":\"L\",\"link\":\"http://www.chilli-news.example/1.html\"}]}");
        BaseActivity activity = AppHost.start(true);
        await("t=screenview", "cd=Splash%20Screen");
        // The splash's screen view is awaited first, then the clock is advanced 3500 ms before the
        // first news tab is used.
        AppHost.advance(3500);

        // Clicking the first clickable news row should send the chosen-news event, labelled with
        // that item's link in encoded form.
        NewsTest.firstClickable(NewsTest.showTab(activity, 0).getView().findViewById(R.id.newsList)).performClick();
        await("t=event", "ec=chosenNewsCategory", "ea=chosenNewsAction", "el=http%3A%2F%2Fwww.chilli-news.example%2F1.html");

        RadioTest.openRadio(activity);
        await("t=screenview", "cd=Radio%20Screen");
        // The radio event is labelled with the opened station's name, the same name Flurry is
        // expected to record as Radio::Play::<name>.
        await("t=event", "ec=chosenRadioCategory", "ea=chosenRadioAction", "el=ZET%20Chilli%20online%20Warszawa");
        // Confirms Flurry was set up with the app's own agent id.
        assertEquals(AppConstants.FLURRY_AGENT_ID, FlurryAgent.apiKey);
        assertTrue(FlurryAgent.events.toString(), FlurryAgent.events.contains("Radio::Play::ZET Chilli online Warszawa"));
    }
}
