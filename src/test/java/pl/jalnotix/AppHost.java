package pl.jalnotix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.IntentService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import pl.jalnotix.presenter.RadioManager;
import pl.jalnotix.view.activity.BaseActivity;
import pl.lorronia.repository.RadioStationRepository;
import pl.lorronia.repository.ScheduleRepository;
import pl.lorronia.stream.StreamService;

/**
 * Does Android's part for the app under Robolectric: a fresh process (the app's singletons
 * cleared), the network state, StreamService created and bound, media info for the streams, every
 * IntentService the app starts run, and the main looper's clock moved on.
 */
public class AppHost {

    /**
     * Replaced on each start(); tests read its player state directly, as ExitTest does after the
     * app has shut down.
     */
    public static StreamService streamService;
    /**
     * The player created last, replaced on each MediaPlayer creation; failStream() and
     * tileTapFollowsPlayerStatus rely on it being the current one.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Starts the app as a fresh process would: the three singletons' instance fields are nulled so
     * each test builds them anew. The network, player hooks and bound service are set up before
     * the activity is built, since its setup may already use them.
     */
    public static BaseActivity start(boolean online) {
        for (Class<?> singleton : new Class<?>[]{RadioManager.class, RadioStationRepository.class, ScheduleRepository.class}) {
            try {
                // Each class must have a static field named instance; if it is missing, the test
                // fails with an AssertionError.
                java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        setOnline(online);
        // a stream plays for an hour once prepared; the player made last is kept for failStream
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600 * 1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mediaPlayer = player);
        Application app = RuntimeEnvironment.getApplication();
        // granted at install, as for every app that targets SDK 22
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Created ahead of the activity and registered as the answer to its bind intent, so the
        // activity's bindService gets this very instance.
        streamService = Robolectric.buildService(StreamService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, StreamService.class),
                new ComponentName(app, StreamService.class), streamService.onBind(null));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Runs what the activity's setup started and queued before the caller looks at it.
        advance(0);
        return activity;
    }

    /**
     * The stream breaks off as a server that goes away would end it.
     */
    public static void failStream() {
        shadowOf(mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
    }

    /**
     * Starts the app and waits out the splash: the main view shows.
     */
    public static BaseActivity startPastSplash(boolean online) {
        BaseActivity activity = start(online);
        advance(3500);
        return activity;
    }

    /**
     * The user leaves the app for a moment and comes back: the activity pauses and resumes.
     */
    public static void pauseAndResume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        advance(0);
    }

    /**
     * Waits (hits go out on the senders' own threads) for a hit holding all the parts, and returns it.
     */
    public static String awaitHit(Supplier<List<String>> hits, String... parts) throws InterruptedException {
        // At most 100 rounds of 50 ms, so about 5 s of real time, before failing. With no parts,
        // the first hit at all is returned.
        for (int attempt = 0; attempt < 100; attempt++) {
            for (String hit : hits.get()) {
                boolean all = true;
                for (String part : parts)
                    all &= hit.contains(part);
                if (all)
                    return hit;
            }
            Thread.sleep(50);
            // Lets the main looper handle whatever the hits' answers posted.
            advance(0);
        }
        throw new AssertionError("no hit with " + String.join(", ", parts) + " in " + hits.get());
    }

    /**
     * Online means a connected Wi-Fi network; offline means no active network at all (null), not a
     * disconnected one.
     */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Moves the clock on in steps of 100 ms, running the started services and their broadcasts at
     * each step.
     */
    public static void advance(long millis) {
        // The loop runs at least once, so advance(0) still runs services, sleeps and idles the
        // looper. Example: advance(250) idles for 100, 100 and then 50 ms.
        long step = 0;
        do {
            runStartedServices();
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - step)));
            step += 100;
        } while (step < millis);
        // Catches services started during the last looper step.
        runStartedServices();
    }

    /**
     * Gives the app's own threads (player preparation, downloads) a moment to finish, and waits
     * for those of its own Thread classes (player preparation, Gemius hits) on a slow machine.
     */
    private static void sleep() {
        try {
            Thread.sleep(5);
            // Only threads whose class name starts with "pl." are joined, up to 5 s each; plain
            // Thread objects get just the 5 ms above.
            for (Thread thread : Thread.getAllStackTraces().keySet())
                if (thread.getClass().getName().startsWith("pl."))
                    thread.join(5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // An intent without a component can't be resolved to a class here and is dropped.
            if (intent.getComponent() == null)
                continue;
            try {
                Class<?> service = Class.forName(intent.getComponent().getClassName());
                // An IntentService is created and handles the intent synchronously on this thread.
                if (IntentService.class.isAssignableFrom(service)) {
                    Robolectric.buildIntentService((Class<? extends IntentService>) service, intent).create().handleIntent();
                } else {
                    // StreamService, created in start(), now counts as running
                    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                    running.service = intent.getComponent();
                    // Replaces the whole list: only the service started last counts as running.
                    shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                            .setServices(Collections.singletonList(running));
                }
            } catch (ClassNotFoundException e) {
                // another app's service (Google Play services), which this host has not
            }
            // Delivers what the service posted or broadcast before the next intent is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
