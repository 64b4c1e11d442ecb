/*
 * Checks where the channel list comes from when the app starts. With the channels API served, the
 * stations come from its JSON in the API's order. With a 404 or an unparsable body, the five
 * bundled channels are used, and a second start does not store them twice. With no main channel in
 * the list, the radio screen still plays and stops a tapped station. Each test starts the app
 * through AppHost, reads the list back through Database and, where it checks the splash, expects
 * the fragment container to be empty afterwards.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ChilliZET.app.R;
import pl.jalnotix.domain.model.RadioStation;
import pl.jalnotix.domain.useCase.Database;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.fragment.RadioFragment;
import pl.lorronia.util.DataConstants;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Rule
    public StubRule stub = new StubRule();

    /**
     * Builds one station in the API's JSON shape. Only the name and url vary, so stations can be
     * told apart by name and looked up by url.
     */
    static String station(String name, String url) {
        return "{\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"stream\":\"http://stream.radio-media.example/s.mp3\","
                + "\"rds\":\"http://rds.radio-media.example/rds/s.js\",\"lastUpdate\":1,"
                + "\"image\":{\"original\":\"http://gfx.radio-media.example/o.png\",\"mobile\":\"http://gfx.radio-media.example/m.png\"},"
                + "\"image_channel\":{\"original\":\"http://gfx.radio-media.example/po.png\",\"mobile\":\"http://gfx.radio-media.example/p.png\"}}";
    }

    private static List<String> channelNames() {
        List<String> names = new ArrayList<>();
        // Keeps the database's order, so an expected list written in the API's order matches.
        for (RadioStation radioStation : Database.getChannels())
            names.add(radioStation.getName());
        return names;
    }

    private static void assertSplashClosed(BaseActivity activity) {
        // 3500 ms is the same splash wait that startPastSplash uses. An empty container afterwards
        // means the splash has given way to the main view.
        AppHost.advance(3500);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void onlineStartTakesChannelsFromApi() throws Exception {
        // The first url is sent with JSON-escaped slashes; the lookup by the plain path below
        // shows they are read as ordinary slashes.
        stub.serve(DataConstants.CHANNELS_JSON, "[" + station("ZET Chilli online Warszawa",
                "\\/sluchaj\\/online\\/Chilli-ZET-online.html") + "," + station("Only On Server", "/server") + "]");

        BaseActivity activity = AppHost.start(true);

        assertEquals("[ZET Chilli online Warszawa, Only On Server]", channelNames().toString());
        assertEquals("ZET Chilli online Warszawa", Database.getRadioStationAccordingToUrl("/sluchaj/online/Chilli-ZET-online.html").getName());
        // The stub's record holds a single entry, so the channel list is the only request the
        // start makes.
        assertEquals("[GET www.radio-api.example/mobileAPI/radio/channels]", stub.server.requests.toString());
        assertSplashClosed(activity);
    }

    @Test
    public void apiErrorOrUnreadableBodyFallsBackToBundledChannelsWithoutDuplicates() throws Exception {
        // no file: the API answers 404
        BaseActivity activity = AppHost.start(true);
        assertEquals(5, channelNames().size());
        assertSplashClosed(activity);

        // the activity created again on the kept database, the API sending a body the parser can't read
        stub.serve(DataConstants.CHANNELS_JSON, "<html>maintenance</html>");
        // If the fallback added the five bundled channels again, the list would hold ten names
        // while the set still counted five; both counts at five rule that out.
        activity = AppHost.start(true);
        assertEquals(5, channelNames().size());
        assertEquals(5, new java.util.HashSet<>(channelNames()).size());
        assertSplashClosed(activity);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the panel's empty image leaves the tiles room
    public void withoutTheMainChannelTheRadioScreenStillPlaysATappedStationAndStopsIt() throws Exception {
        stub.serve(DataConstants.CHANNELS_JSON, "[" + station("Only On Server", "/server") + "]");
        BaseActivity activity = AppHost.startPastSplash(true);

        // no main channel to start with: the screen opens stopped; the API's station has no
        // measurement id, and stopping it still works
        RadioFragment radio = RadioTest.openRadio(activity);
        // Status 0 is stopped: with no main channel, nothing plays on its own, and the tap brings
        // it to 2, playing.
        assertEquals(0, activity.getStreamServiceManager().getRadioPlayer().getRadioStatus());
        RadioTest.tapTile(radio, 0);
        assertEquals(2, activity.getStreamServiceManager().getRadioPlayer().getRadioStatus());

        // The player button stops the tapped station, and 500 ms later the status is back to 0.
        radio.getView().findViewById(R.id.playerButton).performClick();
        AppHost.advance(500);
        assertEquals(0, activity.getStreamServiceManager().getRadioPlayer().getRadioStatus());
    }
}
