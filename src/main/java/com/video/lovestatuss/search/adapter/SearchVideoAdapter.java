package com.video.lovestatuss.search.adapter;

import android.content.Context;

import com.video.lovestatuss.category.adapter.VideoAdapter;

import java.util.ArrayList;

import unnamed.TrendingResponse;

/**
 * The found videos, in the same rows as the other video lists. SearchVideoActivity handles taps
 * itself through a RecyclerItemClickListener.
 */
public class SearchVideoAdapter extends VideoAdapter {

    public SearchVideoAdapter(Context context, ArrayList<TrendingResponse.TrendingVideo> videos) {
        super(context, videos, null, null);
    }
}
