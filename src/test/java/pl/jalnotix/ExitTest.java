/*
 * Walks the back button out of the app. The first press only drops the radio fragment and shows
 * the main view. The next press opens the exit dialog, whose "no" closes it with the stream still
 * playing, and whose "yes" stops the player, unbinds and stops StreamService and finishes the
 * activity.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ChilliZET.app.R;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.util.AppConstants;
import pl.lorronia.stream.StreamService;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Rule
    public StubRule stub = new StubRule();

    /**
     * Found by its tag; null means the dialog is not showing.
     */
    static Fragment exitDialog(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("exitDialog");
    }

    @Test
    public void backLeavesRadioScreenThenAsksAndYesShutsEverythingDown() {
        BaseActivity activity = AppHost.startPastSplash(true);
        RadioTest.openRadio(activity);

        activity.onBackPressed();
        AppHost.advance(500);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(AppConstants.DEFAULT_FRAGMENT_VIEW_ID, activity.getActiveView());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radioButton).getVisibility());
        assertNull(exitDialog(activity));

        // back on the main view asks; "no" only closes the dialog
        activity.onBackPressed();
        AppHost.advance(500);
        exitDialog(activity).getView().findViewById(R.id.negativeButton).performClick();
        AppHost.advance(500);
        assertNull(exitDialog(activity));
        assertFalse(activity.isFinishing());
        // 2 is playing: declining to exit leaves the stream going.
        assertEquals(2, activity.getStreamServiceManager().getRadioPlayer().getRadioStatus());

        activity.onBackPressed();
        AppHost.advance(500);
        Application app = RuntimeEnvironment.getApplication();
        // Counted before the tap, so the check afterwards asks for exactly one more unbound
        // connection, however many ended earlier.
        int unbound = shadowOf(app).getUnboundServiceConnections().size();
        exitDialog(activity).getView().findViewById(R.id.positiveButton).performClick();
        AppHost.advance(500);
        // Read from the StreamService that AppHost.start created and bound.
        assertEquals(0, AppHost.streamService.getRadioPlayer().getRadioStatus());
        assertEquals(unbound + 1, shadowOf(app).getUnboundServiceConnections().size());
        // The service is asked to stop as well as unbound: the next stopped-service intent names
        // StreamService.
        assertEquals(StreamService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
