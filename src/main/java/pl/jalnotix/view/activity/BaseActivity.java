/*
 * Single FragmentActivity that starts the app. onCreate builds the radio, schedule, news and
 * stream managers, sets up the Gemius sender, loads radio data with the current connectivity and
 * shows the splash. Fragments reach all of this through the FragmentListener methods implemented
 * here. activeView records which screen is showing and decides what the back button does, while
 * containers keeps the fragments that can later be removed by slot. initMainView builds the header
 * and pager only once and hooks the header to stream events, and onDestroy unhooks it.
 */
package pl.jalnotix.view.activity;

import ChilliZET.app.R;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pl.jalnotix.domain.service.RadioFragmentListener;
import pl.jalnotix.domain.service.StreamServiceManager;
import pl.jalnotix.presenter.NewsManager;
import pl.jalnotix.presenter.RadioManager;
import pl.jalnotix.presenter.ScheduleManager;
import pl.jalnotix.view.adapter.GeneralAdapter;
import pl.jalnotix.view.customView.CustomHeader;
import pl.jalnotix.view.fragment.BaseFragment;
import pl.jalnotix.view.fragment.ExitDialogFragment;
import pl.jalnotix.view.fragment.RadioFragment;
import pl.jalnotix.view.fragment.SplashFragment;
import pl.jalnotix.view.util.AppConstants;
import pl.jalnotix.view.util.gemius.GemiusAgent;
import pl.jalnotix.view.util.gemius.GemiusRequestSender;
import pl.lorronia.sharedPreferences.SharedPreferencesManager;
import pl.lorronia.util.DataConstants;

/**
 * The app's one activity: it hosts the splash, the main view with the header and the news tabs,
 * the radio screen and the exit dialog, and owns the managers the fragments reach through it.
 */
public class BaseActivity extends FragmentActivity implements BaseFragment.FragmentListener {

    // fragments held in the containers array, by SPLASH_CONTAINER, RADIO_CONTAINER and NEWS_CONTAINER
    private Fragment[] containers = new Fragment[3];
    /**
     * The screen shown now. removeFragment and closeSplashScreen reset it to the default main
     * view, and onBackPressed reads it.
     */
    private int activeView = AppConstants.DEFAULT_FRAGMENT_VIEW_ID;
    /**
     * Only stored here; fragments set it through setRadioStatus and read it through
     * checkRadioStatus.
     */
    private boolean radioStatus = false;

    private CustomHeader customHeader;
    private InterstitialAd interstitialAd;
    /**
     * Starts true, so the first interstitial may open; setOpeningInterstitialAdInterval turns it
     * off for a while.
     */
    private boolean permissionToOpenInterstitialAd = true;

    private SharedPreferencesManager sharedPreferencesManager;
    private RadioManager radioManager;
    private ScheduleManager scheduleManager;
    private NewsManager newsManager;
    private StreamServiceManager streamServiceManager;
    private GemiusAgent gemiusAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        sharedPreferencesManager = new SharedPreferencesManager();
        // RadioManager comes from getInstance rather than a constructor, and initContext hands it
        // this activity again on every onCreate.
        radioManager = RadioManager.getInstance(this);
        radioManager.initContext(this);
        scheduleManager = new ScheduleManager(this);
        newsManager = new NewsManager(this);
        // Created here, with its stream instance, before any fragment can ask for it through
        // getStreamServiceManager.
        streamServiceManager = new StreamServiceManager(this);

        // The sender is set up with the Gemius constants but is not kept in a field.
        new GemiusRequestSender(this).initGemiusRequestSender(AppConstants.GEMIUS_HIT_COLLECTOR,
                AppConstants.GEMIUS_ACCOUNT_ID, AppConstants.GEMIUS_CUSTOM_PACKAGE_MAIN_CHANNEL,
                AppConstants.GEMIUS_CUSTOM_PACKAGE_OTHER_CHANNEL, AppConstants.GEMIUS_CUSTOM_PACKAGE_PODCAST,
                AppConstants.GEMIUS_TREE_ID);
        gemiusAgent = new GemiusAgent();

        // Radio data is loaded with the connectivity known at creation, before the splash is
        // added.
        radioManager.initData(isOnline());
        // The splash goes into fragment_container and is recorded in the splash slot, so
        // removeFragment can take it out later.
        addFragment(R.id.fragment_container, AppConstants.SPLASH_FRAGMENT_VIEW_ID, AppConstants.SPLASH_ANIM);
    }

    @Override
    public void addFragment(int fragmentId, int makeActive, int animationType) {
        int container;
        Fragment fragment;
        // Only the splash and radio fragments are recorded in containers. The exit dialog is shown
        // as a dialog without being recorded, and any other id returns without doing anything.
        switch (makeActive) {
            case AppConstants.SPLASH_FRAGMENT_VIEW_ID:
                container = AppConstants.SPLASH_CONTAINER;
                fragment = new SplashFragment();
                break;
            case AppConstants.RADIO_FRAGMENT_VIEW_ID:
                container = AppConstants.RADIO_CONTAINER;
                fragment = new RadioFragment();
                break;
            case AppConstants.EXIT_DIALOG_VIEW_ID:
                new ExitDialogFragment().show(getSupportFragmentManager(), "exitDialog");
                return;
            default:
                return;
        }
        // A second add for the same kind overwrites the slot, so only the newest fragment of that
        // kind can be removed by removeFragment.
        containers[container] = fragment;
        // commit schedules the transaction; the fragment is not yet attached when this method
        // returns.
        getSupportFragmentManager().beginTransaction().add(fragmentId, fragment).commit();
    }

    @Override
    public void removeFragment(int makeActive) {
        // Here makeActive is a container slot such as SPLASH_CONTAINER, not a view id as in
        // addFragment. An empty slot is skipped, but activeView still returns to the default.
        if (containers[makeActive] != null) {
            getSupportFragmentManager().beginTransaction().remove(containers[makeActive]).commit();
            containers[makeActive] = null;
        }
        activeView = AppConstants.DEFAULT_FRAGMENT_VIEW_ID;
    }

    public boolean getNewsFragmentStatus() {
        // True only while a fragment is held in the news slot.
        return containers[AppConstants.NEWS_CONTAINER] != null;
    }

    @Override
    public int getActiveView() {
        return activeView;
    }

    @Override
    public void setActiveView(int activeView) {
        this.activeView = activeView;
    }

    @Override
    public void shareOnFacebook(String code) {
        // Sends the code as plain text to the system chooser with no title, so the user picks any
        // app that accepts text.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, code);
        startActivity(Intent.createChooser(shareIntent, null));
    }

    @Override
    public SharedPreferencesManager getSharedPreferencesManager() {
        return sharedPreferencesManager;
    }

    @Override
    public void closeSplashScreen() {
        // Only resets activeView; it neither adds nor removes a fragment.
        activeView = AppConstants.DEFAULT_FRAGMENT_VIEW_ID;
    }

    /**
     * Builds the header and the news tabs; the splash calls it each time it pauses.
     */
    @Override
    public void initMainView() {
        // The header's existence guards the whole method, so repeated calls add no second header,
        // pager adapter or listener.
        if (customHeader != null)
            return;
        // The header is built with activeView as it is at the moment of the call.
        customHeader = new CustomHeader(this, false, activeView);
        ((FrameLayout) findViewById(R.id.headerContainer)).addView(customHeader);
        // The splash calls this from inside its own removal, when the tabs' fragments can't be added yet.
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The Runnable waits in the view's queue and runs on the main thread once the current work
        // has finished.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setAdapter(new GeneralAdapter(getSupportFragmentManager(), BaseActivity.this));
            }
        });
        // Registered after the header exists, because the listener's callback calls the header.
        registerMainActivityListener();
    }

    @Override
    public void initAdMob() {
        // Must run before requestNewInterstitial or getInterstitialAd is used, since both rely on
        // this field being set.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AppConstants.INTERSTITIAL_AD_CODE);
        requestNewInterstitial();
    }

    @Override
    public void requestNewInterstitial() {
        // Each call loads a fresh ad into the same InterstitialAd object.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public void setOpeningInterstitialAdInterval() {
        // Blocks ads at once and lifts the block after INTERSTITIAL_AD_INTERVAL milliseconds, on
        // this thread's looper. A second call while a delay is pending adds another timer, and the
        // first one to fire lifts the block. For example, calls at 0 s and at 5 s with a 10 s
        // interval allow ads again at 10 s.
        permissionToOpenInterstitialAd = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                permissionToOpenInterstitialAd = true;
            }
        }, AppConstants.INTERSTITIAL_AD_INTERVAL);
    }

    @Override
    public boolean getPermissionToOpenInterstitialAd() {
        return permissionToOpenInterstitialAd;
    }

    @Override
    public void setPermissionToOpenInterstitialAd(boolean value) {
        permissionToOpenInterstitialAd = value;
    }

    @Override
    public boolean checkRadioStatus() {
        return radioStatus;
    }

    @Override
    public void setRadioStatus(boolean radioStatus) {
        this.radioStatus = radioStatus;
    }

    @Override
    public StreamServiceManager getStreamServiceManager() {
        return streamServiceManager;
    }

    @Override
    public boolean isStreamServiceRunning(Class<?> serviceClass) {
        // Passes straight through to the stream manager; the caller chooses which service class to
        // look for.
        return streamServiceManager.isStreamServiceRunning(serviceClass);
    }

    @Override
    public GemiusAgent getGemiusAgent() {
        return gemiusAgent;
    }

    @Override
    public RadioManager getRadioManager() {
        return radioManager;
    }

    @Override
    public ScheduleManager getScheduleManager() {
        return scheduleManager;
    }

    @Override
    public NewsManager getNewsManager() {
        return newsManager;
    }

    @Override
    public boolean isOnline() {
        // No active network gives null, which counts as offline. A network that is still
        // connecting counts as online, so a request can still fail after this returns true.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public boolean checkInternetConnection() {
        return isOnline();
    }

    /**
     * Keeps the header's radio icon in step with the stream.
     */
    @Override
    public void registerMainActivityListener() {
        // Replaces any listener registered before. Event values other than the three handled here,
        // such as loading, leave the header as it is.
        streamServiceManager.registerMainActivityListener(new RadioFragmentListener() {
            @Override
            public void onEvent(int action) {
                switch (action) {
                    case DataConstants.ON_PLAYING_STREAM_EVENT_TYPE:
                        // Uses customHeader, so this listener expects initMainView to have built
                        // the header already.
                        customHeader.onRadioPlaying(BaseActivity.this);
                        break;
                    case DataConstants.ON_STOPPING_STREAM_EVENT_TYPE:
                        customHeader.onRadioStopping(BaseActivity.this);
                        break;
                    case DataConstants.ON_DISCONNECTED_STREAM_EVENT_TYPE:
                        customHeader.onDisconnected(BaseActivity.this);
                        break;
                }
            }
        });
    }

    @Override
    public void unregisterMainActivityListener() {
        streamServiceManager.unregisterMainActivityListener();
    }

    /**
     * Back on the radio screen closes it as the header's back button does; back on the main view
     * asks whether to quit.
     */
    @Override
    public void onBackPressed() {
        // Any activeView other than these two, such as the splash, makes back do nothing:
        // super.onBackPressed is never called, so back never finishes the activity directly.
        if (activeView == AppConstants.RADIO_FRAGMENT_VIEW_ID) {
            customHeader.findViewById(R.id.navigationButton).performClick();
        } else if (activeView == AppConstants.DEFAULT_FRAGMENT_VIEW_ID) {
            addFragment(R.id.fragment_container, AppConstants.EXIT_DIALOG_VIEW_ID, AppConstants.CHANNELS_ANIM);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops stream events from reaching this activity's header before it goes; the stream
        // manager and its service are not destroyed here.
        unregisterMainActivityListener();
        super.onDestroy();
    }
}
