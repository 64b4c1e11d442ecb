/*
 * Drives the app's offline start and checks the splash's timing: right after start the splash
 * fragment holds the container and the bundled channels are already in the database, and once the
 * clock passes the splash's wait the container is empty and the main view shows. The second test
 * checks that a pause and resume restarts that wait rather than carrying it on.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ChilliZET.app.R;
import pl.jalnotix.domain.useCase.Database;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.fragment.SplashFragment;
import pl.jalnotix.view.util.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void offlineStartShowsSplashLoadsBundledChannelsThenMainView() {
        BaseActivity activity = AppHost.start(false);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SplashFragment);
        assertEquals(AppConstants.SPLASH_FRAGMENT_VIEW_ID, activity.getActiveView());
        // The five channels come from the bundled data, as the start is offline.
        assertEquals(5, Database.getChannels().size());
        assertEquals("ZET Chilli online Warszawa", Database.getRadioStationAccordingToUrl(AppConstants.MAIN_CHANNEL_IDENTIFIER).getName());

        AppHost.advance(3500);

        // An empty container means the splash fragment was removed.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radioButton).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        String[] titles = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = pager.getAdapter().getPageTitle(i).toString();
        assertEquals("[Aktualności, Kultura, Styl życia, Rozrywka, Radio]", java.util.Arrays.toString(titles));
    }

    @Test
    public void splashPausedAndResumedClosesOnlyThreeSecondsAfterTheResume() {
        BaseActivity activity = AppHost.start(false);
        // Worked timing: the resume falls at 1000 ms, so at 3500 ms overall only 2500 ms have
        // passed since it and the splash stays; one more second makes 3500 ms since the resume and
        // it closes.
        AppHost.advance(1000);
        AppHost.pauseAndResume(activity);

        // the check the first resume set up was cancelled with the pause
        AppHost.advance(2500);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SplashFragment);
        AppHost.advance(1000);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
