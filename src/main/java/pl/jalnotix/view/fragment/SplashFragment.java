/*
 * The splash screen, which waits for the radio manager's data download before closing. One splash
 * interval after each resume, a Runnable starts polling getDownloadedEndStatus and re-posts itself
 * every CHECKING_DATA_INIT_STATUS ms. When the data is ready, or the attempt limit is passed, it
 * initialises AdMob, closes the splash and removes the fragment. onPause initialises the main view
 * and cancels all pending callbacks.
 */
package pl.jalnotix.view.fragment;

import ChilliZET.app.R;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.jalnotix.ZETChilliApplication;
import pl.jalnotix.view.util.AppConstants;

public class SplashFragment extends BaseFragment {

    View splashFragmentLayout;

    Handler nextScreenHandler;
    Runnable nextScreenAction;

    /**
     * Counts failed polls. It is reset to 0 in onCreateView, so a recreated view starts a fresh
     * count, but a pause and resume keeps the count.
     */
    int attempt_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(AppConstants.TAG, "SplashFragment creating...!");
        // listener is already set because onAttach runs before onCreate.
        listener.setActiveView(AppConstants.SPLASH_FRAGMENT_VIEW_ID);
        Log.e(AppConstants.TAG, "SplashFragment creating finish...!");
    }

    @Override
    public void onAttach(Activity activity) {
        Log.e(AppConstants.TAG, "SplashFragment attaching...");
        super.onAttach(activity);
        Log.e(AppConstants.TAG, "SplashFragment attaching finish!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(AppConstants.TAG, "SplashFragment creating view...!");
        splashFragmentLayout = inflater.inflate(R.layout.fragment_splash, container, false);

        attempt_number = 0;
        nextScreenHandler = new Handler();
        nextScreenAction = new Runnable() {
            @Override
            public void run() {
                // poll until data is downloaded or the attempts run out
                if(attempt_number <= AppConstants.CHECKING_ATTEMPTS_LIMIT)
                {
                    // With a limit of 3, polls at attempt_number 0, 1, 2 and 3 can each see false
                    // and re-post. The fifth run finds attempt_number 4 and removes the splash
                    // without checking the status.
                    if(listener.getRadioManager().getDownloadedEndStatus() == true)
                    {
                        try {
                            // Here an IllegalStateException from the removal is printed rather
                            // than thrown. The limit branch below has no such catch.
                            removeSplashFragmentAction();
                        }
                        catch (IllegalStateException e) {e.printStackTrace();}
                    }
                    else {
                        attempt_number++;
                        nextScreenHandler.postDelayed(nextScreenAction, AppConstants.CHECKING_DATA_INIT_STATUS);
                    }
                }
                else
                {
                    removeSplashFragmentAction();
                }
            }
        };
        Log.e(AppConstants.TAG, "SplashFragment creating view finish!");
        return splashFragmentLayout;
    }

    /**
     * Ads are initialised first, then the splash is closed, then the fragment is removed from the
     * splash container.
     */
    private void removeSplashFragmentAction()
    {
        listener.initAdMob();
        listener.closeSplashScreen();
        listener.removeFragment(AppConstants.SPLASH_CONTAINER);
    }

    @Override
    public void onResume() {

        ZETChilliApplication.getInstance().trackScreenView("Splash Screen");
        // The first check runs one splash interval after resume; onPause cancels the checks still
        // pending.
        nextScreenHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextScreenHandler.post(nextScreenAction);
            }
        }, AppConstants.SPLASH_FRAGMENT_INTERVAL);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Runs on every pause, including the one caused by this fragment's own removal.
        listener.initMainView();
        // A null token removes every callback and message on this handler, both the delayed start
        // and any pending poll.
        nextScreenHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

}
