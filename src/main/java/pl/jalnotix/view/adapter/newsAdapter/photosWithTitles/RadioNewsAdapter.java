package pl.jalnotix.view.adapter.newsAdapter.photosWithTitles;

import ChilliZET.app.R;

import pl.jalnotix.view.fragment.news.NewsFragment;

public class RadioNewsAdapter extends PhotosWithTitlesAdapter {



    public RadioNewsAdapter(final NewsFragment view) {
        super(view);
        // Id 4 has no case in onCreateViewHolder, so its holders come from the default branch. Row
        // 0 is image-with-lead, the rest image-with-title, matching case 4 in binding.
        fragmentId = 4;
        newsTypeBackgroundColor =  R.color.radio_news_type;
    }





}
