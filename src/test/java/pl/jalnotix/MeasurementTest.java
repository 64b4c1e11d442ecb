/*
 * Follows the audience hits sent to the stubbed collector through one play session: start, a time
 * check after five minutes, stop, restart with buffering, and quit. Each await polls the stub's
 * recorded requests through AppHost.awaitHit, because the hits go out on the senders' own threads.
 * It picks the hit by the collector host and a percent-encoded piece of its sarg field.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;

import ChilliZET.app.R;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.fragment.RadioFragment;

/**
 * Audience-measurement hits.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {

    @Rule
    public StubRule stub = new StubRule();

    private String await(String part) throws Exception {
        // The recorded requests are copied into a new list on each poll, so each match runs over a
        // snapshot.
        return AppHost.awaitHit(() -> new ArrayList<>(stub.server.requests), "hit.gemius-collector.example/", part);
    }

    @Test
    public void playerEventsSendAudienceHitsToTheCollector() throws Exception {
        BaseActivity activity = AppHost.startPastSplash(true);
        RadioFragment radio = RadioTest.openRadio(activity);

        // started: the request link and the player log's fields in their order
        String start = await("%7C0%3B0%3B0%21f");
        assertTrue(start, start.matches("GET hit\\.gemius-collector\\.example/_\\d+/redot\\.gif\\?id=GEMIUS_ACCOUNT_ID_PLACEHOLDER"
                + "&sargencoding=utf-8&sarg=[^&]+&fr=1&fv=&tz=0&href=ChilliZET\\.app1\\.0&ref=&screen=\\d+x\\d+&col=24"));
        // The regular expression cuts the sarg value out of the link, and URL decoding turns it
        // into its pipe-separated fields for a plain-text comparison.
        assertEquals("v=6|GEMIUS_TREE_ID_PLACEHOLDER|material_warszawa|-1|GEMIUS_OTHER_CHANNEL_PACKAGE_PLACEHOLDER||0|0;0;0!f",
                URLDecoder.decode(start.replaceFirst(".*&sarg=([^&]+)&.*", "$1"), "utf-8"));

        // five minutes of playing: the time check
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        // Decoded, the piece reads "|300|0;0;300#1", carrying the 300 seconds the main looper's
        // clock was just moved on.
        await("%7C300%7C0%3B0%3B300%231");

        // stopped, started again (buffering first), quit
        radio.getView().findViewById(R.id.playerButton).performClick();
        AppHost.advance(500);
        await("%24s&");
        // the 100 s stopped are no listening time: started again, nothing has been counted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        radio.getView().findViewById(R.id.playerButton).performClick();
        AppHost.advance(500);
        await("%7C0%3B0%3B0%24b&");
        activity.onBackPressed();
        AppHost.advance(500);
        activity.onBackPressed();
        AppHost.advance(500);
        // No advance follows the tap, because await moves the clock on itself while it waits for
        // the quit hit.
        ExitTest.exitDialog(activity).getView().findViewById(R.id.positiveButton).performClick();
        await("%5Ep%24q&");
    }
}
