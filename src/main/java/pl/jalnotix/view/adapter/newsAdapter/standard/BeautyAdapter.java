package pl.jalnotix.view.adapter.newsAdapter.standard;

import ChilliZET.app.R;

import pl.jalnotix.view.fragment.news.NewsFragment;

public class BeautyAdapter extends StandardAdapter {

    public BeautyAdapter(final NewsFragment view) {
        super(view);
        // Passes id 6 to the base adapter, but the base adapter never reads fragmentId, so this
        // value has no effect.
        fragmentId = 6;
        newsTypeBackgroundColor = R.color.beauty_news_type;
    }
}
