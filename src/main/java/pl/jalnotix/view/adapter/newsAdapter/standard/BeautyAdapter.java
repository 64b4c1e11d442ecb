package pl.jalnotix.view.adapter.newsAdapter.standard;

import ChilliZET.app.R;

import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.lorronia.util.DataConstants;

public class BeautyAdapter extends StandardAdapter {

    public BeautyAdapter(final NewsFragment view) {
        super(view);
        // The base adapter never reads fragmentId, so this value has no effect.
        fragmentId = DataConstants.NEWS_BEAUTY_FRAGMENT_VIEW_ID;
        newsTypeBackgroundColor = R.color.beauty_news_type;
    }
}
