package pl.jalnotix.view.fragment.news;

import ChilliZET.app.R;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import pl.jalnotix.model.NewsData;
import pl.jalnotix.presenter.StyleManager;
import pl.jalnotix.view.adapter.newsAdapter.firstLarge.CultureAdapter;
import pl.lorronia.util.DataConstants;

/**
 * Fragment showing news from the culture category.
 */
public class CultureFragment extends NewsFragment {

    View cultureFragmentLayout;
    CultureAdapter cultureAdapter;
    ProgressBar progressBar;
    RelativeLayout disconnectedBox;
    TextView disconnectedLabel;
    TextView weakInternetConnectionWarning;
    TextView reloadButton;

    /**
     * Method called by the activity when this fragment is being created. We have here found all
     * needed elements from the layout - list of news, progress bar and box showing information
     * saying that there is no Internet connection.
     * @param inflater Layout inflater used to find all needed elements in XML file.
     * @param container An id of container in the main activity's view to which this fragment will
     *                  be added.
     * @param savedInstanceState Bundle which stores all arguments of this activity.
     * @return The created view of this fragment - all elements of the layout are prepared in this
     * method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                            Bundle savedInstanceState) {
        // Inflating the XML layout of this fragment.
        cultureFragmentLayout =  inflater.inflate(R.layout.fragment_culture, container, false);
        // Preparing the list of news to show them to the user.
        newsList = (RecyclerView) cultureFragmentLayout.findViewById(R.id.newsList);
        disconnectedBox = (RelativeLayout) cultureFragmentLayout.findViewById(R.id.disconnectBox);
        disconnectedLabel = (TextView) cultureFragmentLayout.findViewById(R.id.disconnectLabel);
        progressBar = (ProgressBar) cultureFragmentLayout.findViewById(R.id.progressBar);
        weakInternetConnectionWarning = (TextView) cultureFragmentLayout.
                findViewById(R.id.weakInternetConnectionWarning);

        // Preparing the reloading button from the disconnectedBox.
        reloadButton = (TextView) cultureFragmentLayout.findViewById(R.id.reloadButton);
        // The reload button stays hidden until a news request in onResume fails.
        reloadButton.setVisibility(View.INVISIBLE);
        StyleManager.setOpenSansBoldWhiteFont(reloadButton, getActivity());

        // Preparing fonts in the disconnectedBox and weak internet connection warning box.
        StyleManager.setOswaldBoldBlackFont(disconnectedLabel, getActivity());
        StyleManager.setOswaldBoldBlackFont(weakInternetConnectionWarning, getActivity());
        // Weak Internet connection warning is not visible, but it will be shown below the
        // progress bar if the Internet connection is weak.
        hideWeakInternetConnectionWarning();

        // Both status views start hidden until the news manager reports loading or a lost
        // connection.
        hideDisconnectedBox();
        hideProgressBar();
        // Creating the layout manager for this list of news.
        listLayoutManager = new LinearLayoutManager(getActivity());
        listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsList.setLayoutManager(listLayoutManager);
        // Creating the adapter of this list of news.
        cultureAdapter = new CultureAdapter(this);
        newsList.setAdapter(cultureAdapter);
        return cultureFragmentLayout;
    }

    /**
     * Passes the downloaded news to the cultureAdapter created in onCreateView(), which shows
     * them in this list.
     * @param allNews Whole list of news downloaded from the database.
     */
    @Override
    public void setNews(ArrayList<NewsData> allNews) {
        // Clear the view to prepare it for refreshing data.
        newsList.removeAllViewsInLayout();
        // Set the news data downloaded from the database.
        cultureAdapter.setNewsList(allNews);
        // The whole data set is marked as changed, so every row is rebound after the new list is
        // set.
        cultureAdapter.notifyDataSetChanged();
    }

    /**
     * Method called when this fragment is being shown on the screen.
     */
    @Override
    public void onResume() {
        // If we are showing this fragment, we should inform the newsManager about that to start
        // downloading news from the database which we are going to show.
        try {
            newsManager.getNewsData(DataConstants.NEWS_CULTURE_FRAGMENT_VIEW_ID, this);
        } catch (Exception exception) {
            exception.printStackTrace();
            // The manager is fetched again from the activity here, so the reload button's click
            // handler below calls the new reference and not the one that threw.
            newsManager = listener.getNewsManager();
            // If requesting the news failed, we show the reloading button, so the user can
            // reload news later.
            reloadButton.setVisibility(View.VISIBLE);
            // A new listener replaces any earlier one each time a resume fails, so one click sends
            // only one request.
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reloadButton.setVisibility(View.INVISIBLE);
                    newsManager.getNewsData(DataConstants.NEWS_CULTURE_FRAGMENT_VIEW_ID, CultureFragment.this);
                }
            });
        }
        // The superclass is resumed even when the request failed, so the fragment lifecycle still
        // completes normally.
        super.onResume();
    }

    /**
     * Method called when the fragment goes to the background (if we switch to another category or
     * tab). Here we inform the newsManager about that to stop downloading news data of this
     * category from the database.
     */
    @Override
    public void onPause() {
        // Stopping downloading news.
        try {
            newsManager.stopDownloadingNewsData(DataConstants.NEWS_CULTURE_FRAGMENT_VIEW_ID);
        } catch (Exception e) {
            // If stopping fails, the manager is fetched again and the stop is retried once; an
            // exception from this second call is not caught.
            newsManager = listener.getNewsManager();
            newsManager.stopDownloadingNewsData(DataConstants.NEWS_CULTURE_FRAGMENT_VIEW_ID);
        }
        super.onPause();
    }

    /**
     * Method called when the progress bar is being shown.
     */
    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Method called when the progress bar is being hidden.
     */
    @Override
    public void hideProgressBar() {
        // INVISIBLE keeps the progress bar's space in the layout, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Method called when there is no Internet connection.
     */
    @Override
    public void showDisconnectedBox() {
        disconnectedBox.setVisibility(View.VISIBLE);
    }

    /**
     * Method called when there is an Internet connection.
     */
    @Override
    public void hideDisconnectedBox() {
        disconnectedBox.setVisibility(View.INVISIBLE);
    }

    /**
     * Method called when we are showing news and the Internet connection is better or stopped.
     */
    @Override
    public void hideWeakInternetConnectionWarning() {
        // GONE removes the warning from the layout, so it takes no space while hidden.
        weakInternetConnectionWarning.setVisibility(View.GONE);
    }

    /**
     * Method called when we are showing news and the Internet connection is weak.
     */
    @Override
    public void showWeakInternetConnectionWarning() {
        weakInternetConnectionWarning.setVisibility(View.VISIBLE);
    }

    /**
     * Method called when the list of news has been downloaded from the database.
     */
    @Override
    public void hideReloadButton() {
        // Hides a reload button left visible by a failed request once news has arrived.
        reloadButton.setVisibility(View.INVISIBLE);
    }
}
