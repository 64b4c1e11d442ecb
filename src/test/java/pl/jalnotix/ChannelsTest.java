package pl.jalnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ChilliZET.app.R;
import pl.jalnotix.domain.model.RadioStation;
import pl.jalnotix.domain.useCase.Database;
import pl.jalnotix.stub.StubServer;
import pl.jalnotix.view.activity.BaseActivity;
import pl.lorronia.util.DataConstants;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static String station(String name, String url) {
        return "{\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"stream\":\"http://stream.radio-media.example/s.mp3\","
                + "\"rds\":\"http://rds.radio-media.example/rds/s.js\",\"lastUpdate\":1,"
                + "\"image\":{\"original\":\"http://gfx.radio-media.example/o.png\",\"mobile\":\"http://gfx.radio-media.example/m.png\"},"
                + "\"image_channel\":{\"original\":\"http://gfx.radio-media.example/po.png\",\"mobile\":\"http://gfx.radio-media.example/p.png\"}}";
    }

    private static List<String> channelNames() {
        List<String> names = new ArrayList<>();
        for (RadioStation radioStation : Database.getChannels())
            names.add(radioStation.getName());
        return names;
    }

    private static void assertSplashClosed(BaseActivity activity) {
        AppHost.advance(3500);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    @Test
    public void onlineStartTakesChannelsFromApi() throws Exception {
        AppHost.serve(folder.getRoot(), DataConstants.CHANNELS_JSON, "[" + station("ZET Chilli online Warszawa",
                "\\/sluchaj\\/online\\/Chilli-ZET-online.html") + "," + station("Only On Server", "/server") + "]");

        BaseActivity activity = AppHost.start(true);

        assertEquals("[ZET Chilli online Warszawa, Only On Server]", channelNames().toString());
        assertEquals("/sluchaj/online/Chilli-ZET-online.html", Database.getRadioStationAccordingToName("ZET Chilli online Warszawa").getUrl());
        assertEquals("[GET www.radio-api.example/mobileAPI/radio/channels]", server.requests.toString());
        assertSplashClosed(activity);
    }

    @Test
    public void apiErrorOrUnreadableBodyFallsBackToBundledChannelsWithoutDuplicates() throws Exception {
        // no file: the API answers 404
        BaseActivity activity = AppHost.start(true);
        assertEquals(5, channelNames().size());
        assertSplashClosed(activity);

        // the activity created again on the kept database, the API sending a body the parser can't read
        AppHost.serve(folder.getRoot(), DataConstants.CHANNELS_JSON, "<html>maintenance</html>");
        activity = AppHost.start(true);
        assertEquals(5, channelNames().size());
        assertEquals(5, new java.util.HashSet<>(channelNames()).size());
        assertSplashClosed(activity);
    }
}
