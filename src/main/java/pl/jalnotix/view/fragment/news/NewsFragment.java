package pl.jalnotix.view.fragment.news;

import ChilliZET.app.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

import pl.jalnotix.ZETChilliApplication;
import pl.jalnotix.model.NewsData;
import pl.jalnotix.presenter.NewsManager;
import pl.jalnotix.view.fragment.BaseFragment;
import pl.jalnotix.view.util.Message;

/**
 * Base of all fragments which contain news:
 * - ActualNewsFragment
 * - CultureFragment
 * - StyleFragment
 * - EntertainmentFragment
 * - RadioNewsFragment
 */
public class NewsFragment extends BaseFragment {

    /**
     * These three fields are shared by every subclass; the subclasses set the list and layout
     * manager in onCreateView, and onCreate sets the manager.
     */
    protected LinearLayoutManager listLayoutManager;
    protected RecyclerView newsList;
    protected NewsManager newsManager;

    /**
     * Method called by the activity when this fragment is being created. We have here only get
     * instance of NewsManager, which will manage this fragment and get news for him.
     * @param savedInstanceState Bundle which stores all arguments of this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get the news manager reference from the main activity.
        newsManager = listener.getNewsManager();
    }

    /**
     * Method called when the user clicks on the news with parameter newsUrl. It tracks the click
     * and, if permitted and loaded, shows an interstitial ad before the news.
     * @param newsUrl The url from which the news came.
     */
    public void showNewsWithAd(final String newsUrl) {
        // The click is tracked before any ad logic, so it is recorded whether or not an ad is
        // shown.
        ZETChilliApplication.getInstance().trackEvent("chosenNewsCategory",
                "chosenNewsAction", newsUrl);
        // If the user has the permission (the time interval of opening interstitial ad has passed)
        // to show interstitial ad.
        if (listener.getPermissionToOpenInterstitialAd()) {
            // Show the news after closing the interstitial ad.
            listener.getInterstitialAd().setAdListener(new AdListener(){
                // The listener is set before show() is called, so closing the ad always leads to
                // the news. The next ad is requested, then the news is opened, then the interval
                // that blocks the next ad starts.
                @Override
                public void onAdClosed() {
                    listener.requestNewInterstitial();
                    // Show the news which the user has clicked on.
                    showNews(newsUrl);
                    // Block the next interstitial ad for the interval.
                    listener.setOpeningInterstitialAdInterval();
                }
            });
            // When the ad is not loaded, the news opens at once, and permission stays true so a
            // later click can still show an ad.
            if (listener.getInterstitialAd().isLoaded()) {
                // No further interstitial ad until the interval is set after closing this one.
                listener.setPermissionToOpenInterstitialAd(false);
                // Permission is cleared before showing, so a second click while the ad is open
                // cannot start another ad.
                listener.getInterstitialAd().show();
            } else {
                // Interstitial ad is not loaded.
                showNews(newsUrl);
            }
        } else {
            // Showing an interstitial ad is not permitted now.
            showNews(newsUrl);
        }
    }

    /**
     * If the Internet connection is on the method opens url from the list of news by default
     * browser, else: shows warning that we are not connected to the Internet.
     * @param newsUrl The url of news that we want to show to the user.
     */
    private void showNews(String newsUrl) {
        // When offline, the browser is not opened and only a short message is shown.
        if (listener.isOnline()) {
            // If we are connected to the Internet, open news by default browser.
            openLinkInBrowser(newsUrl);
        } else {
            // The Internet connection is OFF.
            Message.showMessageShort(getActivity().
                            getResources().getString(R.string.disconnected), getActivity());
        }
    }

    /**
     * Method used to open url address in Web browsers. It is called in adapters of this fragments
     * to open news from them by default Web browser.
     * @param url WEB address to open by Browser.
     */
    public void openLinkInBrowser(String url) {
        // A URL that no installed app can open, or any other failure here, is printed and ignored,
        // so the click does nothing.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Method called when the progress bar is being shown.
     */
    public void showProgressBar() {
    }

    /**
     * Method called when the progress bar is being hidden.
     */
    public void hideProgressBar() {
    }

    /**
     * Method called when there is no Internet connection.
     */
    public void showDisconnectedBox() {
    }

    /**
     * Method called when there is an Internet connection.
     */
    public void hideDisconnectedBox() {
    }

    /**
     * Method called when we are showing news and the Internet connection is weak.
     */
    public void showWeakInternetConnectionWarning() {
    }

    /**
     * Method called when we are showing news and the Internet connection is better or stopped.
     */
    public void hideWeakInternetConnectionWarning() {
    }

    /**
     * Method called when the list of news has been downloaded from the database.
     */
    public void hideReloadButton() {
    }

    /**
     * Here is prepared the method used to set news downloaded form Database to the news's adapter
     * layout.
     * @param allNews News downloaded from the the Internet.
     */
    public void setNews(ArrayList<NewsData> allNews) {
    }
}
