/*
 * Checks the now-playing texts in the player bar and the show schedule in the audition panel
 * against stubbed RDS and schedule links. The RDS answer is a JSON object wrapped in an
 * rdsData(...) call. It is polled every 5 s for the playing station, and polling ends when the
 * radio screen is left. The schedule is polled only for city channels, and again after the
 * activity resumes. Repeated failures of either replace the texts with the weak-connection
 * message. Every test starts past the splash, so openRadio plays the main Warszawa channel first.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ChilliZET.app.R;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.fragment.RadioFragment;
import pl.lorronia.util.DataConstants;

/**
 * Now playing (RDS) in the player bar and the show schedule in the audition panel.
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    static final String WARSZAWA_RDS = "http://rds.radio-media.example/rds/warszawa.js";
    static final String JAZZ_RDS = "http://rds.radio-media.example/rds/jazz.js";

    @Rule
    public StubRule stub = new StubRule();
    private BaseActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = AppHost.startPastSplash(true);
    }

    /**
     * Builds a schedule answer for a block from 14 to 18 with one fixed show; only the list of
     * hosts varies.
     */
    private static String schedule(String persons) {
        return "{\"current\":{\"blockData\":{\"start\":14,\"end\":18,\"relations\":{\"show\":{\"name\":\"Chilli Popołudnie\","
                + "\"image\":{\"mobile\":\"http:\\\\/\\\\/gfx.radio-media.example\\\\/s.png\"}},\"person\":[" + persons + "]}}}}";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void playerBarShowsNowPlayingAndFollowsTheStationsRds() throws Exception {
        // The assertions below show the handling: "Zero 7 &amp; Sia" shows as "Zero 7 & Sia", and
        // "Destiny (Edit)" shows as "Destiny Edit", with the entity decoded and the parentheses
        // dropped.
        stub.serve(WARSZAWA_RDS, "rdsData({\"now\":{\"artist\":\"Zero 7 &amp; Sia\",\"title\":\"Destiny (Edit)\"},\"next1\":{},\"next2\":{}})");
        RadioFragment radio = RadioTest.openRadio(activity);
        View bar = radio.getView().findViewById(R.id.playerBar);
        assertEquals(activity.getString(R.string.nowPlaying), text(bar, R.id.header));
        assertEquals("Zero 7 & Sia", text(bar, R.id.songArtist));
        assertEquals("Destiny Edit", text(bar, R.id.songTitle));

        // polled every 5 s: a new song, then an answer without a title, then one that can't be parsed
        stub.serve(WARSZAWA_RDS, "rdsData({\"now\":{\"artist\":\"Bonobo\",\"title\":\"Kerala\"}})");
        AppHost.advance(5000);
        assertEquals("Kerala", text(bar, R.id.songTitle));
        stub.serve(WARSZAWA_RDS, "rdsData({\"now\":{\"artist\":\"Bonobo\"}})");
        AppHost.advance(5000);
        // An answer without a title clears the artist and puts the placeholder text in the title.
        assertEquals("", text(bar, R.id.songArtist));
        assertEquals("Informacja wkrótce...", text(bar, R.id.songTitle));
        // A truncated body can't be parsed, and the placeholder from the previous answer stays.
        stub.serve(WARSZAWA_RDS, "rdsData({\"now\":");
        AppHost.advance(5000);
        assertEquals("Informacja wkrótce...", text(bar, R.id.songTitle));

        // another station: its own rds link
        stub.serve(JAZZ_RDS, "rdsData({\"now\":{\"artist\":\"Miles Davis\",\"title\":\"So What\"}})");
        // Tile 3 is the jazz channel, which has its own RDS link; the bar shows its song within
        // tapTile's 500 ms.
        RadioTest.tapTile(radio, 3);
        assertEquals("So What", text(bar, R.id.songTitle));

        // leaving the radio screen stops the polling
        activity.onBackPressed();
        AppHost.advance(500);
        // Counted only after leaving the screen, so later requests alone would change the number.
        int requests = stub.requestsFor(JAZZ_RDS);
        AppHost.advance(15000);
        assertEquals(requests, stub.requestsFor(JAZZ_RDS));
    }

    @Test
    public void auditionPanelShowsTheShowAndItsHostsForCityChannelsOnly() throws Exception {
        stub.serve(DataConstants.SCHEDULE_JSON, schedule("{\"name\":\"Anna Kowalska\"},{\"name\":\"Piotr Nowak\"}"));
        RadioFragment radio = RadioTest.openRadio(activity);
        View panel = radio.getView().findViewById(R.id.auditionPanel);
        // The 2000 ms cover the schedule download. The timing text "ON AIR 14:00 - 18:00" comes
        // from start 14 and end 18 in whole hours.
        AppHost.advance(2000);
        assertEquals("ON AIR 14:00 - 18:00", text(panel, R.id.auditionTiming));
        assertEquals("Chilli Popołudnie", text(panel, R.id.auditionTitle));
        assertEquals("Anna Kowalska", text(panel, R.id.firstCommentator));
        assertEquals("Piotr Nowak", text(panel, R.id.secondCommentator));

        // another city channel, a show with one host
        stub.serve(DataConstants.SCHEDULE_JSON, schedule("{\"name\":\"Ewa Zielińska\"}"));
        RadioTest.tapTile(radio, 1);
        AppHost.advance(2000);
        assertEquals("Ewa Zielińska", text(panel, R.id.firstCommentator));
        // A show with one host leaves the second host's text empty.
        assertEquals("", text(panel, R.id.secondCommentator));

        // the app left for a moment: back on the screen, the schedule is polled again
        stub.serve(DataConstants.SCHEDULE_JSON, schedule("{\"name\":\"Jan Wiśniewski\"}"));
        AppHost.pauseAndResume(activity);
        AppHost.advance(2000);
        assertEquals("Jan Wiśniewski", text(panel, R.id.firstCommentator));

        // any other channel stops the schedule
        RadioTest.tapTile(radio, 3);
        // Counted after the switch to a channel that is not a city channel; no schedule request
        // may follow in the next 15 s.
        int requests = stub.requestsFor(DataConstants.SCHEDULE_JSON);
        AppHost.advance(15000);
        assertEquals(requests, stub.requestsFor(DataConstants.SCHEDULE_JSON));
    }

    @Test
    public void repeatedFailuresShowWeakConnectionText() {
        // neither the rds link nor the schedule answers
        RadioFragment radio = RadioTest.openRadio(activity);
        View bar = radio.getView().findViewById(R.id.playerBar);
        View panel = radio.getView().findViewById(R.id.auditionPanel);
        String weak = activity.getString(R.string.weakInternetConnectionWarning);

        // The message needs more than five seconds of failures: it is absent at 5 s and shown in
        // both places at 10 s.
        AppHost.advance(5000);
        assertEquals(false, weak.equals(text(bar, R.id.songTitle)));
        assertEquals(false, weak.equals(text(panel, R.id.auditionTiming)));
        AppHost.advance(5000);
        assertEquals(weak, text(bar, R.id.songTitle));
        assertEquals(weak, text(panel, R.id.auditionTiming));
    }
}
