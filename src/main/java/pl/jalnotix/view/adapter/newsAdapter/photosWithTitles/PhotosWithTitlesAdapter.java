/*
 * Feeds a RecyclerView of news rows for one news section, choosing each row's view from the
 * protected fragmentId that a subclass sets after calling super. onCreateViewHolder builds one of
 * three custom row classes and the holder keeps it in the matching field. onBindViewHolder then
 * fills that field with the item's cleaned title, image URL and, for the lead row, its lead text.
 * Creation and binding must pick the same row class for a position, or binding reaches a null
 * field. Each bind hands the row a listener that calls the fragment's showNewsWithAd with the
 * item's URL.
 */
package pl.jalnotix.view.adapter.newsAdapter.photosWithTitles;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pl.jalnotix.model.NewsData;
import pl.jalnotix.view.customView.newsRow.CustomNewsDefaultRow;
import pl.jalnotix.view.customView.newsRow.CustomNewsImageWithLeadRow;
import pl.jalnotix.view.customView.newsRow.CustomNewsImageWithTitleRow;
import pl.jalnotix.view.fragment.news.NewsFragment;
import pl.jalnotix.view.util.AppConstants;
import pl.lorronia.util.DataConstants;

public class PhotosWithTitlesAdapter extends RecyclerView.Adapter<PhotosWithTitlesAdapter.RecyclerViewHolder> {

    public static final int NUMBER_OF_ADDED_TO_FIRST_ROW_ELEMENTS = 1;
    /**
     * Starts empty so getItemCount returns 0 before setNewsList is called.
     */
    private ArrayList<NewsData> newsList = new ArrayList<>();
    private NewsFragment view;
    protected int fragmentId;
    protected int newsTypeBackgroundColor;


    public PhotosWithTitlesAdapter(final NewsFragment view) {
        this.view = view;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later edits to it change what
     * getItemCount and binding see. Nothing here notifies the adapter, so a redraw needs a
     * separate notify call. Passing null makes getItemCount throw.
     */
    public void setNewsList(final ArrayList<NewsData> newsList) {
        this.newsList = newsList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerViewHolder holder;
        // Any other fragmentId, including the radio news id and the unset 0, falls to the default
        // branch.
        switch (fragmentId) {
            case DataConstants.NEWS_CULTURE_FRAGMENT_VIEW_ID:
                holder = new RecyclerViewHolder(new CustomNewsImageWithTitleRow(view.getActivity()));
                break;
            case DataConstants.NEWS_FOOD_FRAGMENT_VIEW_ID:
                // viewType equals the row position here, because getItemViewType returns the
                // position.
                switch (viewType) {
                    case AppConstants.NEWS_FIRST_TYPE_VIEW:
                        holder = new RecyclerViewHolder(new CustomNewsImageWithTitleRow(view.getActivity()));
                        break;
                    default:
                        holder = new RecyclerViewHolder(new CustomNewsDefaultRow(view.getActivity()));
                        break;
                }
                break;
            default:
                // For the radio id, binding writes position 0 into the lead field and every other
                // position into the title field, so this branch must build those classes for the
                // same positions.
                switch (viewType) {
                    case AppConstants.NEWS_FIRST_TYPE_VIEW:
                        holder = new RecyclerViewHolder(new CustomNewsImageWithLeadRow(view.getActivity()));
                        break;
                    default:
                        holder = new RecyclerViewHolder(new CustomNewsImageWithTitleRow(view.getActivity()));
                        break;
                }
                break;
        }
        return holder;
    }

    /**
     * Built anew on every bind, capturing that item's URL at bind time.
     */
    private View.OnClickListener getOnClickListener(final String urlLink) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                view.showNewsWithAd(urlLink);
            }
        };
    }

    /**
     * Using the position as the view type gives each row its own type. onCreateViewHolder can then
     * choose a layout by index, and RecyclerView reuses a holder only for the position it was made
     * for.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // Each case must read the holder field that onCreateViewHolder filled for this position,
        // since the other two are null. A fragmentId with no case binds nothing and leaves the row
        // as created.
        switch (fragmentId) {
            case DataConstants.NEWS_CULTURE_FRAGMENT_VIEW_ID:
                holder.customNewsImageWithTitleRow.initData(NewsData.removeRubbishFromTitle(newsList.get(position).getNewsTitle()), newsList.get(position).getImgUrl(),
                        getOnClickListener(newsList.get(position).getNewsUrl()), view.getActivity());
                break;
            case DataConstants.NEWS_RADIO_FRAGMENT_VIEW_ID:
                switch (position) {
                    case 0:
                        holder.customNewsImageWithLeadRow.initData(NewsData.removeRubbishFromTitle(newsList.get(position).getNewsTitle()), newsList.get(position).getLead(), newsList.get(position).getImgUrl(),
                                getOnClickListener(newsList.get(position).getNewsUrl()), view.getActivity());
                        break;
                    default:
                        holder.customNewsImageWithTitleRow.initData(NewsData.removeRubbishFromTitle(newsList.get(position).getNewsTitle()), newsList.get(position).getImgUrl(),
                                getOnClickListener(newsList.get(position).getNewsUrl()), view.getActivity());
                        break;
                }
                break;
            case DataConstants.NEWS_FOOD_FRAGMENT_VIEW_ID:
                switch (position) {
                    case 0:
                        holder.customNewsImageWithTitleRow.initData(NewsData.removeRubbishFromTitle(newsList.get(position).getNewsTitle()), newsList.get(position).getImgUrl(),
                                getOnClickListener(newsList.get(position).getNewsUrl()), view.getActivity());
                        break;
                    default:
                        holder.customNewsDefaultRow.initData(NewsData.removeRubbishFromTitle(newsList.get(position).getNewsTitle()), newsList.get(position).getImgUrl(),
                                getOnClickListener(newsList.get(position).getNewsUrl()), view.getActivity());
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so no holder is created or bound.
        return newsList.size();
    }

    /**
     * Keeps the row in the one field matching its class; the other two stay null.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        CustomNewsImageWithTitleRow customNewsImageWithTitleRow;
        CustomNewsDefaultRow customNewsDefaultRow;
        CustomNewsImageWithLeadRow customNewsImageWithLeadRow;

        public RecyclerViewHolder(final View itemView) {
            super(itemView);
            if (itemView instanceof CustomNewsImageWithTitleRow) {
                customNewsImageWithTitleRow = (CustomNewsImageWithTitleRow) itemView;
            } else if (itemView instanceof CustomNewsDefaultRow) {
                customNewsDefaultRow = (CustomNewsDefaultRow) itemView;
            } else {
                customNewsImageWithLeadRow = (CustomNewsImageWithLeadRow) itemView;
            }

        }

    }
}
