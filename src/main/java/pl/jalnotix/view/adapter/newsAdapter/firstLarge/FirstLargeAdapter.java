package pl.jalnotix.view.adapter.newsAdapter.firstLarge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pl.jalnotix.model.NewsData;
import pl.jalnotix.view.customView.newsRow.CustomNewsDefaultRow;
import pl.jalnotix.view.customView.newsRow.CustomNewsImageWithLeadRow;
import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.jalnotix.view.util.AppConstants;

/**
 * Adapter for news list.
 *
 * Its layout has one large element at start of the list and rest set as a part of smaller.
 * It is responsible for showing news list from specified portal's section.
 */
public class FirstLargeAdapter extends RecyclerView.Adapter<FirstLargeAdapter.RecyclerViewHolder> {
    public static final int NUMBER_OF_ADDED_TO_FIRST_ROW_ELEMENTS = 1;
    public static final int FIRST_LIST_ELEMENT_INDEX = 0;

    /**
     * Section id assigned by each subclass constructor after the base constructor has run.
     */
    protected int fragmentId;


    private ArrayList<NewsData> newsList;
    private NewsFragment view;

    /**
     * Constructor.
     *
     * @param fragment Fragment which calls adapter's methods.
     */
    public FirstLargeAdapter(NewsFragment fragment) {
        this.newsList = new ArrayList<>();
        this.view = fragment;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type equals the position, so the large row is built only at the position equal
        // to NEWS_FIRST_TYPE_VIEW. Binding expects it at position 0, so the two must agree.
        return viewType == AppConstants.NEWS_FIRST_TYPE_VIEW ?
                new RecyclerViewHolder(new CustomNewsImageWithLeadRow(view.getActivity()), viewType) :
                new RecyclerViewHolder(new CustomNewsDefaultRow(view.getActivity()), viewType);
    }

    /**
     * Each row opens its own article URL through the fragment, together with an ad.
     */
    private View.OnClickListener getOnClickListener(final String newsUrl) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.showNewsWithAd(newsUrl);
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so rows are never recycled across positions.
        return position;
    }

    /**
     * Arranges necessary data in NewsView which represents concrete list element at position.
     *
     * Position 0 is high-important i.e. it's top fresh news hence one image news view is necessary.
     * Positions 1-n are present standard, single row news elements.
     *
     * @param holder Holder of the row view to fill.
     * @param position Using requests to generate suitable view to the screen.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Here only the large-row field is used, and it is set only when the holder was created
        // with type NEWS_FIRST_TYPE_VIEW.
        if (position == FIRST_LIST_ELEMENT_INDEX) {
            holder.customNewsImageWithLeadRow.initData(
                    NewsData.removeRubbishFromTitle(newsList.get(FIRST_LIST_ELEMENT_INDEX).getNewsTitle()),
                    newsList.get(FIRST_LIST_ELEMENT_INDEX).getLead(), newsList.get(FIRST_LIST_ELEMENT_INDEX).getImgUrl(),
                    getOnClickListener(newsList.get(FIRST_LIST_ELEMENT_INDEX).getNewsUrl()), view.getActivity());
        } else {
            holder.customNewsDefaultRow.initData(
                    NewsData.removeRubbishFromTitle(newsList.get(position).getNewsTitle()),
                    newsList.get(position).getImgUrl(),
                    getOnClickListener(newsList.get(position).getNewsUrl()),
                    view.getActivity());
        }
    }

    /**
     * @return News list size.
     */
    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Inner NewsList object holder.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CustomNewsImageWithLeadRow customNewsImageWithLeadRow;
        CustomNewsDefaultRow customNewsDefaultRow;

        public RecyclerViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == AppConstants.NEWS_FIRST_TYPE_VIEW) {
                customNewsImageWithLeadRow = (CustomNewsImageWithLeadRow) itemView;
            } else {
                customNewsDefaultRow = (CustomNewsDefaultRow) itemView;
            }
        }
    }

    /**
     * This replaces the list without notifying the adapter, so the caller must refresh it. An
     * empty list gives zero items and no binding.
     */
    public void setNewsList(final ArrayList<NewsData> newsList) {
        this.newsList = newsList;
    }
}
