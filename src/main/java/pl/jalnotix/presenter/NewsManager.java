/*
 * Runs one repeating download per news category on a Handler. getNewsData posts a Runnable that
 * fetches the category through NewsRepository and then posts itself again after a delay chosen by
 * manageTimeIntervalDownloader. Responses come back on the main thread to a handler that either
 * parses them into NewsData for the fragment or counts a failed attempt. All the arrays are
 * indexed by category and hold the loop's Handler and Runnable, the attempt count and two flags
 * that pick the next delay. stopDownloadingNewsData ends a loop and releases that category's
 * receiver.
 */
package pl.jalnotix.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import pl.jalnotix.model.NewsData;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.jalnotix.view.util.AppConstants;
import pl.jalnotix.view.util.UIThread;
import pl.lorronia.parsing.APIDataParser;
import pl.lorronia.parsing.ParsedNewsItem;
import pl.lorronia.recivier.receiverListener.ReceiverListener;
import pl.lorronia.recivier.receiverListener.ReceiverListenerHandler;
import pl.lorronia.repository.NewsRepository;

/**
 * @info
 *
 * Class provide ability to manage of news downloaded from server, one polling loop per news category.
 */
public class NewsManager {
    /**
     * Must be a BaseActivity, because the loop casts it to check whether the device is online.
     */
    Context context;
    NewsRepository newsRepository;
    /**
     * Each array has one slot per news fragment, so a category index must be below
     * NUMBER_OF_NEWS_FRAGMENTS or the array access throws.
     */
    Handler[] newsDataHandlers = new Handler[AppConstants.NUMBER_OF_NEWS_FRAGMENTS];
    Runnable[] newsDataActions = new Runnable[AppConstants.NUMBER_OF_NEWS_FRAGMENTS];
    /**
     * Failed downloads since the last success; a success sets it back to 0.
     */
    int[] downloadsAttempts = new int[AppConstants.NUMBER_OF_NEWS_FRAGMENTS];
    /**
     * True from the start of a loop until its first response, whether success or failure.
     */
    boolean[] firstConnection = new boolean[AppConstants.NUMBER_OF_NEWS_FRAGMENTS];
    /**
     * Set by every failure and cleared by every success; while it is set, the loop waits the short
     * retry interval.
     */
    boolean[] weaknessConnection = new boolean[AppConstants.NUMBER_OF_NEWS_FRAGMENTS];

    public NewsManager(Context context) {
        this.context = context;
        newsRepository = new NewsRepository(context, AppConstants.NUMBER_OF_NEWS_FRAGMENTS);
    }

    /**
     *  Downloads the category's news at once, then again at every interval, and shows them in the fragment
     */
    public void getNewsData(final int category, final NewsFragment fragment) {
        // The handler closes over this call's fragment, so each category's results go to the
        // fragment that loop was started with. position is the category the repository reports
        // back.
        final ReceiverListenerHandler receiverListenerHandler = new ReceiverListenerHandler() {
            @Override
            public void onSuccess(int codeVal, String response, int position) {
                ArrayList<NewsData> allNews = new ArrayList<>();
                try {
                    for (ParsedNewsItem item : APIDataParser.parsedNewsResponse(response)) {
                        // The parsed url becomes the item's image address, and the link becomes
                        // the address the news opens.
                        allNews.add(new NewsData(item.title, item.lead, item.url, item.link));
                    }
                } catch (Exception e) {
                    onFailure(codeVal, e.getMessage(), position);
                    return;
                }
                // A success clears all three pieces of per-category state, so the next delay is
                // the normal interval.
                firstConnection[position] = false;
                weaknessConnection[position] = false;
                downloadsAttempts[position] = 0;
                fragment.setNews(allNews);
                fragment.hideProgressBar();
                fragment.hideWeakInternetConnectionWarning();
                fragment.hideReloadButton();
            }

            @Override
            public void onFailure(int codeVal, String response, int position) {
                firstConnection[position] = false;
                weaknessConnection[position] = true;
                // Failures below the limit only log and count up; once the limit is reached, every
                // further failure shows the warning until a success resets the count. For example,
                // with a limit of 3, failures one to three raise the count to 3 and the progress
                // bar stays; the fourth failure hides the bar and shows the warning.
                if (downloadsAttempts[position] >= AppConstants.NEWS_DOWNLOADING_ATTEMPTS_LIMIT) {
                    fragment.hideProgressBar();
                    fragment.showWeakInternetConnectionWarning();
                } else {
                    Log.e(AppConstants.TAG, "News download attempt: " + downloadsAttempts[position]);
                    downloadsAttempts[position]++;
                }
            }
        };

        // Set before the first run, so the first delay uses the first-connection interval unless
        // the device is offline or the last attempt failed.
        firstConnection[category] = true;
        // A Handler made with no looper argument binds to the calling thread's looper, so
        // getNewsData must be called on a thread that has one, such as the main thread.
        newsDataHandlers[category] = new Handler();
        newsDataActions[category] = new Runnable() {
            @Override
            public void run() {
                // When offline no request is made and the disconnected box is shown, but the loop
                // still posts itself again, so it retries after the delay.
                if (((BaseActivity) context).isOnline()) {
                    fragment.hideDisconnectedBox();
                    // UIThread makes the repository deliver its callbacks on the main thread,
                    // where the fragment's views can be touched.
                    newsRepository.initNewsFromServer(new ReceiverListener(UIThread.getInstance(), receiverListenerHandler), category);
                } else {
                    fragment.hideProgressBar();
                    fragment.showDisconnectedBox();
                }
                // Posts again only while this Runnable is still the category's current one. After
                // stopDownloadingNewsData clears the slot, or a new getNewsData call replaces it,
                // an old Runnable ends here instead of keeping a second loop alive.
                if (newsDataActions[category] == this) {
                    newsDataHandlers[category].postDelayed(this, manageTimeIntervalDownloader(category));
                }
            }
        };
        fragment.showProgressBar();
        // post, not a direct call, so the first download runs on the looper after this method
        // returns.
        newsDataHandlers[category].post(newsDataActions[category]);
    }

    /**
     *  Picks the news download interval: short before the first response, on a weak connection or
     *  without connection, three hours otherwise
     */
    private int manageTimeIntervalDownloader(int category) {
        // Order matters: being offline or having just failed wins over the first-connection case,
        // so a first attempt that failed retries at the short interval.
        if (!((BaseActivity) context).isOnline() || weaknessConnection[category]) {
            return AppConstants.NEWS_DOWNLOADER_TIME_INTERVAL_WEAKNESS_CONNECTION;
        } else if (firstConnection[category]) {
            return AppConstants.NEWS_DOWNLOADER_TIME_INTERVAL_FIRST_CONNECTION;
        }
        return AppConstants.NEWS_DOWNLOADER_TIME_INTERVAL;
    }

    public void stopDownloadingNewsData(int category) {
        // Does nothing for a category that was never started or is already stopped, so a second
        // call is a no-op.
        if (newsDataHandlers[category] != null && newsDataActions[category] != null) {
            newsDataHandlers[category].removeCallbacks(newsDataActions[category]);
            // With the slots cleared, a Runnable that was already running sees it is no longer
            // current and does not post itself again.
            newsDataHandlers[category] = null;
            newsDataActions[category] = null;

            // An IllegalArgumentException from unregistering is logged as a warning and ignored,
            // so stopping still completes.
            try {
                newsRepository.unregisterNewsReceiver(category);
            } catch (IllegalArgumentException e) {
                Log.w(AppConstants.TAG, "Receiver unregister before");
            }
        }
    }
}
