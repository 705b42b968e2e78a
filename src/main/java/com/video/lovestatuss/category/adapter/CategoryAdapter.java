/*
 * RecyclerView adapter that inflates one layout per item and writes each item's name into its text
 * view. It keeps the caller's list and reads it directly on every bind and count, so the caller
 * changes the list and then notifies the adapter.
 */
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
 * One card per category in the grid. Taps are handled by the fragment's RecyclerItemClickListener.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    public Context context;
    /**
     * The wildcard lets a list of a subtype, such as LanguageAdapter's languages, be passed in
     * directly.
     */
    public List<? extends CategoryResponse.Category> categories;
    public int layout;

    /**
     * Uses the category card layout; the three-argument constructor lets a subclass choose another
     * layout that still has the name text view.
     */
    public CategoryAdapter(Context context, List<CategoryResponse.Category> categories) {
        this(context, categories, R.layout.list_item_category);
    }

    public CategoryAdapter(Context context, List<? extends CategoryResponse.Category> categories, int layout) {
        this.context = context;
        this.categories = categories;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(categories.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return categories == null ? 0 : categories.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.iCategory_txtName);
        }
    }
}
