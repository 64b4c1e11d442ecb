package pl.jalnotix.view.adapter.newsAdapter.photosWithTitles;

import ChilliZET.app.R;

import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.lorronia.util.DataConstants;

public class DesignAdapter extends PhotosWithTitlesAdapter {

    public DesignAdapter(final NewsFragment view) {
        super(view);
        // This id makes every row an image-with-title row, both when creating holders and when
        // binding them.
        fragmentId = DataConstants.NEWS_CULTURE_FRAGMENT_VIEW_ID;
        newsTypeBackgroundColor = R.color.culture_news_type;
    }
}
