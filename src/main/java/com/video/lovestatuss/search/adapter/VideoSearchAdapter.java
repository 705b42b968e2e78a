/*
 * Shows search suggestions as a list of name rows and filters them in place. The constructor keeps
 * a private copy of every item, and filter refills the shown list from that copy. After each
 * filter it reports the new count to the hosting activity, then redraws the rows. Rows with an
 * empty name are drawn blank with no icon.
 */
package com.video.lovestatuss.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.R;
import com.video.lovestatuss.search.SearchVideoActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseActivity;
import unnamed.SearchResponse;

public class VideoSearchAdapter extends RecyclerView.Adapter<VideoSearchAdapter.MyViewHolder> {

    public List<SearchResponse.SearchItem> items;
    public Context context;
    /**
     * Snapshot taken once in the constructor; items added to the shown list later never appear in
     * it, so filter cannot bring them back.
     */
    public List<SearchResponse.SearchItem> allItems = null;

    public VideoSearchAdapter(Context context,
                              List<SearchResponse.SearchItem> items) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so the clear and add calls in filter also
        // change the caller's list.
        this.items = items;
        this.allItems = new ArrayList<SearchResponse.SearchItem>();
        this.allItems.addAll(items);
    }

    @Override
    public VideoSearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new VideoSearchAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VideoSearchAdapter.MyViewHolder holder, final int position) {
        // Rows whose name is empty show neither a name nor the search icon.
        if (!BaseActivity.isEmpty(items.get(position).getKeyword())) {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_gray, 0, 0, 0);
            holder.mSearchTxtSearchName.setText(items.get(position).getKeyword());
        } else {
            holder.mSearchTxtSearchName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.mSearchTxtSearchName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.search_txtSearchName)
        public TextView mSearchTxtSearchName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // Rebuilds the shown list from the full copy, keeping names that contain the text
    public void filter(String charText) {
        // The query and each name are lowercased with the same locale, so matching ignores case:
        // "SO" keeps "Love Song" and drops "Sad".
        charText = charText.toLowerCase(Locale.getDefault());
        // An empty query leaves the list empty rather than restoring every item, and reports a
        // count of 0.
        items.clear();
        if (charText.length() == 0) {
            ((SearchVideoActivity) context).setSearchListVisible(items.size());
        } else {
            // Each name in the copy must be non-null here, because toLowerCase is called on it
            // directly.
            for (SearchResponse.SearchItem item : allItems) {
                if (item.getKeyword().toLowerCase(Locale.getDefault()).contains(charText)) {
                    items.add(item);
                }
            }
        }
        // A query with no matches reports a count of 0 too.
        if (charText.length() != 0) {
            ((SearchVideoActivity) context).setSearchListVisible(items.size());
        }
        // Redraws every row, because both removals and additions can happen in one pass.
        notifyDataSetChanged();
    }

}
