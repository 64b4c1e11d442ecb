package pl.jalnotix.view.adapter.newsAdapter.firstLarge;

import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.lorronia.util.DataConstants;

/**
 * Adapter for news list.
 *
 * It is responsible for showing news list from specified portal's section.
 */
public class StyleAdapter extends FirstLargeAdapter {

    /**
     * Constructor.
     *
     * @param fragment Fragment which calls adapter's methods.
     */
    public StyleAdapter(NewsFragment fragment) {
        super(fragment);
        // Set after super returns, so the base constructor runs with fragmentId still 0.
        fragmentId = DataConstants.NEWS_STYLE_FRAGMENT_VIEW_ID;
    }
}
