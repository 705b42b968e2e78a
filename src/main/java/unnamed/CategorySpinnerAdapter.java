/*
 * One list feeds both the closed spinner row and the dropdown rows. Each goes through row with a
 * different platform layout, and item ids are the server ids from the list. The wildcard type lets
 * the same adapter take a list of categories or of languages.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Category names for the upload screen's spinner; the selected position indexes the same list.
 */
public class CategorySpinnerAdapter extends BaseAdapter {

    public Context context;
    public List<? extends CategoryResponse.Category> categories;

    public CategorySpinnerAdapter(Context context, List<? extends CategoryResponse.Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the spinner can be built before the data arrives;
        // the other methods run only for positions below this count.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the server id, so the spinner's selected item id is the category or language id
        // itself.
        return categories.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_item, position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_spinner_dropdown_item, position, convertView, parent);
    }

    public View row(int layout, int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given; the cast holds because the root of both
        // platform layouts is a TextView.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false));
        view.setText(categories.get(position).getName());
        return view;
    }
}
