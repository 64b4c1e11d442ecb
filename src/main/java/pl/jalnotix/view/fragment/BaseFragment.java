/*
 * A DialogFragment base that gives subclasses a typed handle on their host activity. onAttach
 * casts the activity to FragmentListener. Through that interface fragments reach navigation,
 * shared preferences, ads, radio and stream state, analytics and the radio, schedule and news
 * managers.
 */
package pl.jalnotix.view.fragment;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

import com.google.android.gms.ads.InterstitialAd;

import pl.jalnotix.domain.service.StreamServiceManager;
import pl.jalnotix.presenter.NewsManager;
import pl.jalnotix.presenter.RadioManager;
import pl.jalnotix.presenter.ScheduleManager;
import pl.jalnotix.view.util.gemius.GemiusAgent;
import pl.lorronia.sharedPreferences.SharedPreferencesManager;

public class BaseFragment extends DialogFragment {

    /**
     * The contract the host activity must implement. If the activity does not implement it, the
     * cast in onAttach throws ClassCastException.
     */
    public static interface FragmentListener
    {
        void addFragment(int fragmentId, int makeActive, int animationType);
        void removeFragment(int makeActive);
        int getActiveView();
        void setActiveView(int activeView);
        void shareOnFacebook(String code);
        SharedPreferencesManager getSharedPreferencesManager();

        void closeSplashScreen();
        void initMainView();

        void initAdMob();
        void requestNewInterstitial();
        InterstitialAd getInterstitialAd();
        void setOpeningInterstitialAdInterval();
        boolean getPermissionToOpenInterstitialAd();
        void setPermissionToOpenInterstitialAd(boolean value);

        boolean checkRadioStatus();
        void setRadioStatus(boolean radioStatus);

        StreamServiceManager getStreamServiceManager();
        boolean isStreamServiceRunning(Class<?> serviceClass);


        GemiusAgent getGemiusAgent();
        RadioManager getRadioManager();
        ScheduleManager getScheduleManager();
        NewsManager getNewsManager();

        boolean isOnline();

        void registerMainActivityListener();
        void unregisterMainActivityListener();
    }

    /**
     * Null until onAttach runs, so subclasses can use it only from onAttach onward, for example in
     * onCreate and onCreateView.
     */
    public FragmentListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (FragmentListener) activity;
    }

    public FragmentListener getListener()
    {
        return this.listener;
    }
}
