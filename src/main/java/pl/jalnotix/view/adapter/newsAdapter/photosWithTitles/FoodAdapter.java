package pl.jalnotix.view.adapter.newsAdapter.photosWithTitles;

import ChilliZET.app.R;

import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.lorronia.util.DataConstants;

public class FoodAdapter extends PhotosWithTitlesAdapter {

    public FoodAdapter(final NewsFragment view) {
        super(view);
        // This id makes row 0 an image-with-title row and every later row a default row.
        fragmentId = DataConstants.NEWS_FOOD_FRAGMENT_VIEW_ID;
        newsTypeBackgroundColor = R.color.food_news_type;
    }
}
