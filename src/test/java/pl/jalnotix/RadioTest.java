/*
 * Exercises the radio screen against StreamService's player. Opening the screen plays the main
 * channel, and tiles switch the station and the audition panel. The player bar, the header button
 * and the notification follow the player's status, where 0 is stopped, 1 loading and 2 playing. A
 * broken stream shows a reconnect icon until the network is back, and a channel logo is downloaded
 * once and then read from the app's files. openRadio and tapTile are shared with the other tests,
 * and after each click AppHost.advance lets started services, the app's threads and the main
 * looper catch up before anything is checked.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ChilliZET.app.R;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.fragment.RadioFragment;
import pl.lorronia.player.RadioPlayer;
import pl.lorronia.stream.StreamService;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /**
     * The main channel that the radio screen starts playing.
     */
    static final String WARSZAWA = "ZET Chilli online Warszawa";

    @Rule
    public StubRule stub = new StubRule();
    private BaseActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = AppHost.startPastSplash(true);
    }

    static RadioFragment openRadio(BaseActivity activity) {
        activity.findViewById(R.id.radioButton).performClick();
        // The 1000 ms also cover the stream's preparation: the tests find the player at status 2
        // as soon as this returns.
        AppHost.advance(1000);
        return (RadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Looked up anew through the activity's stream manager on each call.
     */
    private RadioPlayer player() {
        return activity.getStreamServiceManager().getRadioPlayer();
    }

    static void tapTile(RadioFragment radio, int position) {
        // A RecyclerView lays out only the rows on screen, so the row is scrolled to and laid out
        // with advance(0) first; findViewByPosition would give null for a row off screen.
        RecyclerView list = (RecyclerView) radio.getView().findViewById(R.id.radioList);
        list.scrollToPosition(position);
        AppHost.advance(0);
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.radioRowLayout).performClick();
        AppHost.advance(500);
    }

    /**
     * Returns the resource id that Robolectric records for the ImageView's drawable, so an icon
     * can be compared with an R.mipmap id.
     */
    private static int imageOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void radioButtonOpensRadioScreenAndPlaysMainChannel() {
        RadioFragment radio = openRadio(activity);

        // Five tiles, the same five channels the bundled fallback gives when no channel list is
        // served.
        assertEquals(5, ((RecyclerView) radio.getView().findViewById(R.id.radioList)).getAdapter().getItemCount());
        assertEquals(2, player().getRadioStatus());
        assertEquals(WARSZAWA, player().getStreamName());
        assertEquals("http://stream.radio-media.example/chilli_warszawa.mp3", player().getStreamUrl());
        assertEquals(WARSZAWA, activity.getRadioManager().getRadioStation().getName());
        assertEquals(View.VISIBLE, visibility(radio.getView(), R.id.auditionPanel));
    }

    @Test
    public void radioButtonOfflineOnlyTellsDisconnected() {
        // Offline before the tap: no radio fragment is added, and only the disconnected toast
        // shows.
        AppHost.setOnline(false);
        activity.findViewById(R.id.radioButton).performClick();
        AppHost.advance(1000);

        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(activity.getString(R.string.disconnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerIconStopsAndStartsTheStreamAndEventsDriveBarAndHeader() {
        RadioFragment radio = openRadio(activity);
        View bar = radio.getView().findViewById(R.id.playerBar);
        View header = activity.findViewById(R.id.headerContainer);
        assertEquals(R.mipmap.pause_btn_large, imageOf(bar, R.id.playerButton));
        assertEquals(View.VISIBLE, visibility(bar, R.id.animation));
        assertEquals(R.mipmap.music_btn_medium, imageOf(header, R.id.radioButton));

        bar.findViewById(R.id.playerButton).performClick();
        AppHost.advance(500);
        assertEquals(0, player().getRadioStatus());
        assertEquals(R.mipmap.play_btn_large, imageOf(bar, R.id.playerButton));
        assertEquals(View.GONE, visibility(bar, R.id.animation));
        assertEquals(R.mipmap.play_btn_medium, imageOf(header, R.id.radioButton));

        bar.findViewById(R.id.playerButton).performClick();
        // loading: the progress bar stands in for the icon until the stream is prepared
        assertEquals(1, player().getRadioStatus());
        assertEquals(View.VISIBLE, visibility(bar, R.id.progressBar));
        AppHost.advance(500);
        assertEquals(2, player().getRadioStatus());
        assertEquals(View.INVISIBLE, visibility(bar, R.id.progressBar));
        assertEquals(R.mipmap.pause_btn_large, imageOf(bar, R.id.playerButton));
    }

    /**
     * A tile's warning view is its mark, so it must be VISIBLE only on the marked tile and GONE on
     * the other four. Each tile is scrolled into view first, as in tapTile.
     */
    private static void assertTileMarked(RadioFragment radio, int marked) {
        RecyclerView list = (RecyclerView) radio.getView().findViewById(R.id.radioList);
        for (int position = 0; position < 5; position++) {
            list.scrollToPosition(position);
            AppHost.advance(0);
            assertEquals("tile " + position, position == marked ? View.VISIBLE : View.GONE,
                    visibility(list.getLayoutManager().findViewByPosition(position), R.id.warning));
        }
    }

    @Test
    public void tappingTileStreamsStationMarksItAndSwitchesAuditionPanel() {
        RadioFragment radio = openRadio(activity);
        View panel = radio.getView().findViewById(R.id.auditionPanel);

        tapTile(radio, 3);
        assertEquals("ZET Chilli Jazz", player().getStreamName());
        assertEquals("http://stream.radio-media.example/chilli_jazz.mp3", player().getStreamUrl());
        assertEquals("ZET Chilli Jazz", activity.getRadioManager().getRadioStation().getName());
        assertEquals(2, player().getRadioStatus());
        assertTileMarked(radio, 3);
        // other channels: the channel image instead of the schedule
        assertEquals(View.GONE, visibility(panel, R.id.main));
        assertEquals(View.VISIBLE, visibility(panel, R.id.channelImage));
        // checkIsChannelOn is true for the jazz channel here and false for the Kraków city channel
        // below, matching which panel shows.
        assertTrue(activity.getStreamServiceManager().checkIsChannelOn());

        tapTile(radio, 1);
        assertEquals("ZET Chilli online Kraków", player().getStreamName());
        assertTileMarked(radio, 1);
        // a city channel: the schedule panel
        assertEquals(View.VISIBLE, visibility(panel, R.id.main));
        assertEquals(View.GONE, visibility(panel, R.id.channelImage));
        assertTrue(!activity.getStreamServiceManager().checkIsChannelOn());
    }

    @Test
    public void tileTapFollowsPlayerStatus() {
        RadioFragment radio = openRadio(activity);

        // playing: the station already on is not restarted
        android.media.MediaPlayer playing = AppHost.mediaPlayer;
        tapTile(radio, 0);
        // The same MediaPlayer object means no new player was created, because AppHost's create
        // listener would have replaced it.
        assertTrue(playing == AppHost.mediaPlayer);

        // loading: another station is taken at once
        tapTile(radio, 4);
        assertEquals(2, player().getRadioStatus());
        // Forced to 1 to take the loading branch without a real preparation in progress.
        player().setRadioStatus(1);
        tapTile(radio, 3);
        assertEquals("ZET Chilli Jazz", player().getStreamName());

        // stopped: even the same station starts again
        activity.getStreamServiceManager().stopStreamingRadio();
        AppHost.advance(100);
        tapTile(radio, 3);
        assertEquals(2, player().getRadioStatus());
        assertEquals("http://stream.radio-media.example/chilli_jazz.mp3", player().getStreamUrl());
    }

    /**
     * The stream's notification, as posted under StreamService.STREAM_ID.
     */
    private static Notification notification() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(StreamService.STREAM_ID);
    }

    private static View notificationView() {
        Context context = RuntimeEnvironment.getApplication();
        // Applies the notification's RemoteViews into a throwaway parent to get real, clickable
        // views. The view is built again after each change so that it reads the current
        // notification.
        return notification().contentView.apply(context, new FrameLayout(context));
    }

    @Test
    public void notificationMirrorsPlayerAndItsButtonPausesAndResumes() {
        openRadio(activity);
        // The content intent opens BaseActivity.
        assertEquals(BaseActivity.class.getName(), shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());

        View view = notificationView();
        assertEquals(View.VISIBLE, visibility(view, R.id.pause_btn));
        assertEquals(View.INVISIBLE, visibility(view, R.id.loading));
        // The same pause_btn stops the stream here and starts it again below.
        view.findViewById(R.id.pause_btn).performClick();
        AppHost.advance(500);
        assertEquals(0, player().getRadioStatus());

        view = notificationView();
        assertEquals(View.VISIBLE, visibility(view, R.id.pause_btn));
        view.findViewById(R.id.pause_btn).performClick();
        AppHost.advance(500);
        assertEquals(2, player().getRadioStatus());
    }

    @Test
    public void brokenStreamReportsDisconnectedUntilNetworkIsBackThenPlaysAgain() {
        RadioFragment radio = openRadio(activity);
        View bar = radio.getView().findViewById(R.id.playerBar);

        AppHost.setOnline(false);
        // Offline first, then the server-died error, so the player cannot reconnect at once; 1500
        // ms later the bar and the header both show the reconnect icon.
        AppHost.failStream();
        AppHost.advance(1500);
        assertEquals(R.mipmap.reconnect, imageOf(bar, R.id.playerButton));
        assertEquals(R.mipmap.reconnect, imageOf(activity.findViewById(R.id.headerContainer), R.id.radioButton));

        AppHost.setOnline(true);
        // Back online, 10.5 s are enough for the player to reach 2, playing, again.
        AppHost.advance(10500);
        assertEquals(2, player().getRadioStatus());
        assertEquals(R.mipmap.pause_btn_large, imageOf(bar, R.id.playerButton));

        // stopped while broken: it stays stopped when the network is back
        AppHost.setOnline(false);
        AppHost.failStream();
        AppHost.advance(1500);
        // The player button is pressed while the stream is broken and offline, and the player then
        // stays at 0 showing the play icon after the network returns.
        bar.findViewById(R.id.playerButton).performClick();
        AppHost.setOnline(true);
        AppHost.advance(10500);
        assertEquals(0, player().getRadioStatus());
        assertEquals(R.mipmap.play_btn_large, imageOf(bar, R.id.playerButton));
    }

    @Test
    public void channelLogoIsDownloadedOnceThenReadFromTheAppsFiles() throws Exception {
        String logo = "http://gfx.radio-media.example/images/channels/krakow_mobile.png";
        stub.serve(logo, "logo");
        // The logo is expected in the app's files dir under the station's name.
        File saved = new File(activity.getFilesDir(), "ZET Chilli online Kraków");
        openRadio(activity);
        // Polls up to 100 times at 50 ms, about 5 s, until the file appears.
        for (int attempt = 0; attempt < 100 && !saved.exists(); attempt++) {
            Thread.sleep(50);
            AppHost.advance(0);
        }
        assertEquals("logo", new String(Files.readAllBytes(saved.toPath())));
        assertEquals(1, stub.requestsFor(logo));

        activity.onBackPressed();
        AppHost.advance(500);
        openRadio(activity);
        // The sleep and advance give a second download time to happen, and the count staying at 1
        // shows the saved file was used instead.
        Thread.sleep(500);
        AppHost.advance(500);
        assertEquals(1, stub.requestsFor(logo));
    }
}
