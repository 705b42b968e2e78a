package com.video.lovestatuss.category.adapter;

import android.content.Context;

import com.video.lovestatuss.R;

import java.util.List;

import unnamed.CategoryResponse;

/**
 * One label per language in the horizontal list. Taps are handled by the fragment's
 * RecyclerItemClickListener.
 */
public class LanguageAdapter extends CategoryAdapter {

    public LanguageAdapter(Context context, List<CategoryResponse.Language> languages) {
        super(context, languages, R.layout.list_item_language);
    }
}
