package pl.jalnotix.view.adapter.newsAdapter.photosWithTitles;

import ChilliZET.app.R;

import pl.jalnotix.view.fragment.news.NewsFragment;

public class DesignAdapter extends PhotosWithTitlesAdapter {

    public DesignAdapter(final NewsFragment view) {
        super(view);
        // Id 1 makes every row an image-with-title row, both when creating holders and when
        // binding them.
        fragmentId = 1;
        newsTypeBackgroundColor = R.color.culture_news_type;
    }
}
