package pl.jalnotix.view.adapter.newsAdapter.photosWithTitles;

import ChilliZET.app.R;

import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.lorronia.util.DataConstants;

public class RadioNewsAdapter extends PhotosWithTitlesAdapter {



    public RadioNewsAdapter(final NewsFragment view) {
        super(view);
        // This id has no case in onCreateViewHolder, so its holders come from the default branch.
        // Row 0 is image-with-lead, the rest image-with-title, matching its case in binding.
        fragmentId = DataConstants.NEWS_RADIO_FRAGMENT_VIEW_ID;
        newsTypeBackgroundColor =  R.color.radio_news_type;
    }





}
