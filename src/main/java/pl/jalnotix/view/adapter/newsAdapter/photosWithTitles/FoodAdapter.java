package pl.jalnotix.view.adapter.newsAdapter.photosWithTitles;

import ChilliZET.app.R;

import pl.jalnotix.view.fragment.news.NewsFragment;

public class FoodAdapter extends PhotosWithTitlesAdapter {

    public FoodAdapter(final NewsFragment view) {
        super(view);
        // Id 5 makes row 0 an image-with-title row and every later row a default row.
        fragmentId = 5;
        newsTypeBackgroundColor = R.color.food_news_type;
    }
}
