package com.video.lovestatuss.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lovestatuss.R;

import java.util.List;

import unnamed.CategoryResponse;

/**
 * One label per language in the horizontal list. Taps are handled by the fragment's
 * RecyclerItemClickListener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

    public Context context;
    public List<CategoryResponse.Language> languages;

    public LanguageAdapter(Context context, List<CategoryResponse.Language> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(languages.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return languages == null ? 0 : languages.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view;
        }
    }
}
