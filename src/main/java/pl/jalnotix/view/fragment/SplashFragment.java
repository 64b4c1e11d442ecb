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

/**
 * Splash screen that waits for the radio manager's download to finish and then hands over to the
 * main view.
 */
public class SplashFragment extends BaseFragment {

    View splashFragmentLayout;

    Handler nextScreenHandler;
    Runnable nextScreenAction;

    int attempt_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("ZETChilli", "SplashFragment creating...!");
        // listener is already set because onAttach runs before onCreate; -2 marks the splash as
        // the active view.
        listener.setActiveView(-2);
        Log.e("ZETChilli", "SplashFragment creating finish...!");
    }

    @Override
    public void onAttach(Activity activity) {
        Log.e("ZETChilli", "SplashFragment attaching...");
        super.onAttach(activity);
        Log.e("ZETChilli", "SplashFragment attaching finish!");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("ZETChilli", "SplashFragment creating view...!");
        splashFragmentLayout = inflater.inflate(R.layout.fragment_splash, container, false);

        attempt_number = 0;
        nextScreenHandler = new Handler();
        nextScreenAction = new Runnable() {
            @Override
            public void run() {
                // poll every 100 ms until data is downloaded or the attempts run out
                if(attempt_number <= 200)
                {
                    if(listener.getRadioManager().getDownloadedEndStatus() == true)
                    {
                        try {
                            // When the download has finished, an IllegalStateException from
                            // removing the fragment is caught, but the timeout branch below does
                            // not catch it.
                            removeSplashFragmentAction();
                        }
                        catch (IllegalStateException e) {e.printStackTrace();}
                    }
                    else {
                        attempt_number++;
                        nextScreenHandler.postDelayed(nextScreenAction, 100);
                    }
                }
                else
                {
                    removeSplashFragmentAction();
                }
            }
        };
        Log.e("ZETChilli", "SplashFragment creating view finish!");
        return splashFragmentLayout;
    }

    private void removeSplashFragmentAction()
    {
        // AdMob is set up before the splash is closed and the fragment is removed.
        listener.initAdMob();
        listener.closeSplashScreen();
        listener.removeFragment(0);
    }

    @Override
    public void onResume() {

        ZETChilliApplication.getInstance().trackScreenView("Splash Screen");
        // The first check runs 3000 ms after resume; onPause cancels the checks still pending.
        nextScreenHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextScreenHandler.post(nextScreenAction);
            }
        }, 3000);
        super.onResume();
    }

    @Override
    public void onPause() {
        // The main view is built when the splash pauses, which also happens when it is being
        // removed.
        listener.initMainView();
        nextScreenHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

}
