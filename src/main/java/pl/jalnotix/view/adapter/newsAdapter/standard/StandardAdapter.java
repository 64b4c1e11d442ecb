/*
 * Feeds a RecyclerView with one CustomNewsDefaultRow per news item, filled with the item's cleaned
 * title and image URL. The list is taken by reference through setNewsList and each created row is
 * wrapped in a holder. Each bind attaches a new click listener that calls the fragment's
 * showNewsWithAd.
 */
package pl.jalnotix.view.adapter.newsAdapter.standard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pl.jalnotix.model.NewsData;
import pl.jalnotix.view.customView.newsRow.CustomNewsDefaultRow;
import pl.jalnotix.view.fragment.news.NewsFragment;

public class StandardAdapter extends RecyclerView.Adapter<StandardAdapter.RecyclerViewHolder> {
    private ArrayList<NewsData> newsList = new ArrayList<>();
    private NewsFragment view;
    protected int fragmentId;
    protected int newsTypeBackgroundColor;

    public StandardAdapter(final NewsFragment view) {
        this.view = view;
    }

    public void setNewsList(final ArrayList<NewsData> newsList) {
        this.newsList = newsList;
    }
    @Override
    public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new RecyclerViewHolder(new CustomNewsDefaultRow(view.getActivity()));
    }

    protected View.OnClickListener getOnClickListener(final int positionInList) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                view.showNewsWithAd("");
            }
        };
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position becomes its own view type, so a holder is reused only for the position it
        // was first made for, even though every row has the same class.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            holder.customNewsDefaultRow.initData(NewsData.removeRubbishFromTitle(newsList.get(position).getNewsTitle()), newsList.get(position).getImgUrl(), getOnClickListener(position), view.getActivity());
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        CustomNewsDefaultRow customNewsDefaultRow;

        public RecyclerViewHolder(final View itemView) {
            super(itemView);
                // onCreateViewHolder only passes default rows, and any other view would fail this
                // cast.
                customNewsDefaultRow = (CustomNewsDefaultRow) itemView;
        }
    }

}
