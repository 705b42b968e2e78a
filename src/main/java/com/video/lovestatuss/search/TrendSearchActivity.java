/*
 * Search screen that lists the trending keywords from the server and narrows them as the user
 * types, reusing the video-search layout with its video list hidden. trends holds every keyword
 * loaded; suggestions is the subset the adapter shows, rebuilt in place by filter after each text
 * change and after each load. Pressing the search key wraps the typed text in a new SearchItem,
 * while tapping a row passes that row's item, and both go through openSearch, which checks the
 * network before opening SearchVideoActivity.
 */
package com.video.lovestatuss.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lovestatuss.R;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.search.adapter.VideoSearchAdapter;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.CustomEditText;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.DividerItemDecoration;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.SearchResponse;

/**
 * A keyword box over the trending search keywords, on the search screen's layout. Typing filters
 * the keywords; the search key or a tapped keyword opens SearchVideoActivity for it.
 */
public class TrendSearchActivity extends BaseActivity {

    public CustomEditText mASearchEdtSearchKeyword;
    public RecyclerView mASearchRvSearchList;
    public Loader mLoader;

    /** All trending keywords, and those shown: the ones containing the typed text. */
    public ArrayList<SearchResponse.SearchItem> trends = new ArrayList<>();
    /**
     * The adapter holds this same list, so filter must clear and refill it rather than assign a
     * new one.
     */
    public ArrayList<SearchResponse.SearchItem> suggestions = new ArrayList<>();
    public VideoSearchAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearch);
        mASearchEdtSearchKeyword = findViewById(R.id.aSearch_edtSearchKeyword);
        mASearchRvSearchList = findViewById(R.id.aSearch_rvSearchList);
        mLoader = findViewById(R.id.loader);
        // Only the keyword list is used on this screen; the layout's video list stays hidden.
        findViewById(R.id.aSearch_rvVideoList).setVisibility(View.GONE);
        mASearchRvSearchList.setVisibility(View.VISIBLE);
        findViewById(R.id.aSearch_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mASearchRvSearchList.setLayoutManager(new LinearLayoutManager(this));
        mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        adapter = new VideoSearchAdapter(this, suggestions);
        mASearchRvSearchList.setAdapter(adapter);
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes suggestions, the adapter's list, not trends.
                openSearch(suggestions.get(position));
            }
        }));

        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-filters, including edits made while the keyword list is still
                // loading.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the text is blank; in that case nothing
                // opens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mASearchEdtSearchKeyword.getText().toString().trim();
                    if (!BaseActivity.isEmpty(keyword)) {
                        SearchResponse.SearchItem searchItem = new SearchResponse.SearchItem();
                        // A typed keyword gets id -1 and carries only the trimmed text.
                        searchItem.setId(-1);
                        searchItem.setKeyword(keyword);
                        // The keyboard is hidden before the next screen opens.
                        hideKeyboard(mASearchEdtSearchKeyword);
                        openSearch(searchItem);
                    }
                    return true;
                }
                return false;
            }
        });
        loadSearchList();
    }

    /**
     * Load the trending keywords from server
     */
    public void loadSearchList() {
        // Without a network the loader never shows and the keyword list stays empty until the
        // screen is opened again.
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showToast(R.string.error_network_no_internet);
            return;
        }
        mLoader.setVisibility(View.VISIBLE);
        apiService.getSearchList().enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // The loader is hidden on every outcome, success or not.
                mLoader.setVisibility(View.GONE);
                SearchResponse body = response.body();
                // Retrofit gives a null body for a non-2xx reply, which is reported with a generic
                // message.
                if (body == null) {
                    showSnackbar(mASearchRvSearchList, getString(R.string.something_went_wrong));
                } else if (!body.isSuccess()) {
                    showSnackbar(mASearchRvSearchList, body.getMessage());
                } else {
                    // Clearing first keeps a repeated load from duplicating keywords; a null data
                    // list leaves the list empty.
                    trends.clear();
                    if (body.getData() != null) {
                        trends.addAll(body.getData());
                    }
                    // Reapplies the text already typed, so the rows match the box once the
                    // keywords arrive.
                    filter(mASearchEdtSearchKeyword.getText().toString());
                }
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                mLoader.setVisibility(View.GONE);
                showSnackbar(mASearchRvSearchList, getString(R.string.error_network_client_error));
            }
        });
    }

    /**
     * Shows the keywords whose name contains the text; all of them for no text.
     */
    public void filter(String text) {
        // Both sides are lowercased and the text trimmed: "  Love " matches "Sad love songs".
        // Empty text matches every keyword, since any string contains ""; items with a null
        // keyword are never shown.
        text = text.trim().toLowerCase(Locale.getDefault());
        suggestions.clear();
        for (SearchResponse.SearchItem item : trends) {
            if (item.getKeyword() != null && item.getKeyword().toLowerCase(Locale.getDefault()).contains(text)) {
                suggestions.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the videos found for the keyword
     */
    public void openSearch(SearchResponse.SearchItem searchItem) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            Intent intent = new Intent(this, SearchVideoActivity.class);
            // The next screen reads the keyword from the "search_data" extra.
            intent.putExtra("search_data", searchItem);
            startActivity(intent);
        } else {
            showToast(getString(R.string.error_network_no_internet));
        }
    }
}
