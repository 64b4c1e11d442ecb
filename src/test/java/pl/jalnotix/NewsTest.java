/*
 * Drives the news tabs against stubbed feeds. Each of the five tabs shows its own feed's titles,
 * with entities decoded and paragraph tags kept out of the text. Tapping a row opens its link, or
 * only shows a toast when offline. Failing downloads bring up the weak-connection warning, and
 * leaving a tab stops its polling. A tab opened offline shows the disconnected box. Tabs are
 * reached by paging the ViewPager and their fragments are found by the pager's page tag, while
 * screen text is gathered by walking the view tree.
 */
package pl.jalnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ChilliZET.app.R;
import pl.jalnotix.view.activity.BaseActivity;
import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.lorronia.util.DataConstants;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * The index into this array is the tab's position in the pager, which both serveFeed and
     * showTab rely on.
     */
    static final String[] FEEDS = {DataConstants.NEWS_ACTUAL_LINK, DataConstants.NEWS_CULTURE_LINK,
            DataConstants.NEWS_STYLE_LINK, DataConstants.NEWS_ENTERTAINMENT_LINK, DataConstants.NEWS_RADIO_LINK};

    @Rule
    public StubRule stub = new StubRule();

    /**
     * Serves two items whose titles carry the tab number, for tab 2 "Tab 2 news 1 &amp; more" and
     * "Tab 2 news 2 &amp; more", so a tab that shows another tab's feed fails the check. Each lead
     * is wrapped in a paragraph tag.
     */
    private void serveFeed(int tab) throws Exception {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 2; i++) {
            items.append(i > 1 ? "," : "").append("{\"title\":\"Tab ").append(tab).append(" news ").append(i)
                    .append(" &amp; more\",\"lead\":\"<p>Lead ").append(i).append("</p>\",\"link\":\"http://www.chilli-news.example/")
                    .append(tab).append("/").append(i).append(".html\",\"url\":\"http://gfx.radio-media.example/n.png\"}");
        }
        stub.serve(FEEDS[tab], "{\"item\":[" + items + "],\"lastBuildDate\":\"today\"}");
    }

    /**
     * Shows the tab, waits for its first download and returns its fragment.
     */
    static NewsFragment showTab(BaseActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Passing false turns off smooth scrolling, so the page switches at once; the 2500 ms
        // after that cover the first download.
        pager.setCurrentItem(tab, false);
        AppHost.advance(2500);
        // "android:switcher:<pager id>:<position>" is the tag the support library's fragment pager
        // adapter gives each page.
        return (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
    }

    /**
     * Collects texts depth-first in layout order. A TextView that is not VISIBLE is skipped, but a
     * ViewGroup is walked whatever its visibility.
     */
    static void texts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), texts);
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        texts(view, texts);
        return texts;
    }

    /**
     * Returns the first view in depth-first order that has a click listener, checking the view
     * itself first, or null if there is none. In the news list this is the first row's clickable
     * view.
     */
    static View firstClickable(View view) {
        if (view.hasOnClickListeners())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View clickable = firstClickable(((ViewGroup) view).getChildAt(i));
                if (clickable != null)
                    return clickable;
            }
        return null;
    }

    private static int visibility(NewsFragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachTabListsItsOwnFeed() throws Exception {
        for (int tab = 0; tab < FEEDS.length; tab++)
            serveFeed(tab);
        // the rows' image is no picture the (native, real) decoder can read: the rows are listed without it
        stub.serve("http://gfx.radio-media.example/n.png", "not a picture");
        BaseActivity activity = AppHost.startPastSplash(true);

        for (int tab = 0; tab < FEEDS.length; tab++) {
            NewsFragment fragment = showTab(activity, tab);
            List<String> texts = texts(fragment.getView().findViewById(R.id.newsList));
            for (int i = 1; i <= 2; i++)
                assertTrue(tab + ": " + texts, texts.contains("Tab " + tab + " news " + i + " & more"));
            // The leads are sent inside paragraph tags, and no collected text may still hold one.
            assertFalse(texts.toString(), texts.toString().contains("<p>"));
            assertEquals(View.INVISIBLE, visibility(fragment, R.id.progressBar));
            // The check only asks for "not VISIBLE", so both INVISIBLE and GONE pass.
            assertNotEquals(tab + "", View.VISIBLE, visibility(fragment, R.id.weakInternetConnectionWarning));
        }
    }

    @Test
    public void tappingNewsOpensItsLinkOrTellsOffline() throws Exception {
        serveFeed(0);
        BaseActivity activity = AppHost.startPastSplash(true);
        View row = firstClickable(showTab(activity, 0).getView().findViewById(R.id.newsList));

        row.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.chilli-news.example/0/1.html", intent.getDataString());
        // no ad was loaded, so none was shown and the next one stays permitted
        assertTrue(activity.getPermissionToOpenInterstitialAd());

        // Same row, now offline: the tap starts no activity and only shows the disconnected toast.
        AppHost.setOnline(false);
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.disconnected), ShadowToast.getTextOfLatestToast());

        // on a current SDK an app's text toast has no view of its own: the message shows all the same
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.VANILLA_ICE_CREAM;
        row.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void failingFeedsShowWeakConnectionAndLeavingTabStopsPolling() throws Exception {
        // tab 0's feed is missing (404), tab 1's can't be parsed
        stub.serve(FEEDS[1], "<html>maintenance</html>");
        BaseActivity activity = AppHost.startPastSplash(true);
        NewsFragment actual = showTab(activity, 0);
        NewsFragment culture = showTab(activity, 1);

        // the first two failures only count
        assertEquals(View.GONE, visibility(actual, R.id.weakInternetConnectionWarning));
        // Five more seconds of failing polls bring the warning up on both tabs, and the progress
        // bar is hidden.
        AppHost.advance(5000);
        for (NewsFragment fragment : new NewsFragment[]{actual, culture}) {
            assertEquals(View.VISIBLE, visibility(fragment, R.id.weakInternetConnectionWarning));
            assertEquals(View.INVISIBLE, visibility(fragment, R.id.progressBar));
        }

        // Moving to the last tab leaves tab 0, so its feed's request count must not grow over the
        // next 15 s.
        showTab(activity, 4);
        int requests = stub.requestsFor(FEEDS[0]);
        AppHost.advance(15000);
        assertEquals(requests, stub.requestsFor(FEEDS[0]));
        showTab(activity, 0);
        // Coming back to tab 0 asks for its feed once, within showTab's 2500 ms.
        assertEquals(requests + 1, stub.requestsFor(FEEDS[0]));
    }

    @Test
    public void offlineTabShowsDisconnectedBox() {
        BaseActivity activity = AppHost.startPastSplash(false);

        NewsFragment fragment = showTab(activity, 0);

        assertEquals(View.VISIBLE, visibility(fragment, R.id.disconnectBox));
        assertEquals(View.INVISIBLE, visibility(fragment, R.id.progressBar));
    }
}
