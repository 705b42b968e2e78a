/*
 * Shows search results for a keyword passed in through the intent as a SearchItem, using two
 * stacked lists: keyword suggestions from the server and the videos matching a keyword. Each
 * onResume calls refresh, which loads the suggestion list; a successful load fills the suggestion
 * adapter and then searches videos with the starting keyword, so the two requests run in that
 * order. Typing filters the suggestion adapter, and the keyboard search action searches the typed
 * text. Tapping a suggestion opens another instance of this screen for it, while tapping a video
 * opens VideoDetailsActivity. The loader is shown before each request and hidden by whichever
 * result or error handler runs.
 */
package com.video.lovestatuss.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.video.lovestatuss.R;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.search.adapter.SearchVideoAdapter;
import com.video.lovestatuss.search.adapter.VideoSearchAdapter;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;
import com.video.lovestatuss.widget.CustomEditText;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.SearchCallback;
import unnamed.SearchRequest;
import unnamed.SearchResponse;
import unnamed.TrendingResponse;

public class SearchVideoActivity extends BaseActivity implements SearchCallback {

    /**
     * Adapter for the video list; showVideos replaces it with a new one each time it runs.
     */
    public SearchVideoAdapter searchAdapter;
    /**
     * Adapter for the suggestion list; it stays null until the first successful suggestion load,
     * which is why the text and focus listeners check it.
     */
    public VideoSearchAdapter videoSearchAdapter;
    /**
     * Item from the launching intent. Its keyword seeds the edit box, every video search started
     * after the suggestions load, and the filter applied on focus.
     */
    public SearchResponse.SearchItem searchData;

    @BindView(R.id.aSearch_ivBack)
    public ImageView mASearchIvBack;
    @BindView(R.id.aSearch_edtSearchKeyword)
    public CustomEditText mASearchEdtSearchKeyword;
    @BindView(R.id.aSearch_rvSearchList)
    public RecyclerView mASearchRvSearchList;
    @BindView(R.id.aSearch_rvVideoList)
    public RecyclerView mASearchRvVideoList;
    @BindView(R.id.aSearch_llSearchView)
    public RelativeLayout mASearchLlSearchView;
    @BindView(R.id.loader)
    public Loader mLoader;

    /**
     * Backing lists handed to the adapters; they are cleared and refilled in place, so the item
     * click listeners index into the lists the adapters were given.
     */
    public ArrayList<TrendingResponse.TrendingVideo> videos;
    public ArrayList<SearchResponse.SearchItem> searchResults;

    /**
     * Search a video from by keyword
     */
    public void searchVideos(final SearchRequest mSearch) {

        // Without a network no request is made, and showNoNetwork empties the video list instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {

            showLoader(R.string.please_wait);

            apiService
                    .getSearchVideos(mSearch)
                    .enqueue(new Callback<TrendingResponse>() {
                        @Override
                        public void onResponse(Call<TrendingResponse> call, Response<TrendingResponse> response) {
                            // A null body, which Retrofit gives for non-2xx responses, gets the
                            // generic message; a body marked unsuccessful shows the server's own
                            // message.
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    showVideos(response.body());
                                } else {
                                    String error = response.body().getMessage();
                                    showError(106, error);
                                }
                            } else {
                                showError(106, getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<TrendingResponse> call, Throwable error) {
                            // Transport failures take their message string from the application
                            // instance rather than from this activity.
                            showError(106, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });

        } else {
            showNoNetwork();
        }
    }

    /**
     * Back button click
     */
    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * Set Search listing visibility
     */
    public void setSearchListVisible(int count) {
        // A count of zero shows only the video list, and any other count shows only the suggestion
        // list.
        if (count == 0) {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
        } else {
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvVideoList.setVisibility(View.GONE);
        }
    }

    /**
     * Show loader to user for api call
     */
    public void showLoader(int content) {
        mLoader.setVisibility(View.VISIBLE);
    }

    /**
     * On back press action
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearch);
        ButterKnife.bind(this);

        // The intent must carry a SearchItem under this key, because the next line reads its
        // keyword without a null check.
        searchData = (SearchResponse.SearchItem) getIntent().getSerializableExtra("search_data");

        mASearchEdtSearchKeyword.setText(searchData.getKeyword());

        videos = new ArrayList<>();
        searchResults = new ArrayList<>();

        firebaseAnalytics.setCurrentScreen(this, getResources().getString(R.string.search_video), null);

        //init search list recycler view
        LinearLayoutManager llmSearchList = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(llmSearchList);

        // A tapped suggestion opens a new SearchVideoActivity for that item without a transition
        // animation, rather than searching in place.
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {

            @Override
            public void onItemClick(View view, int position) {

                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {

                    Intent mIntent = new Intent(SearchVideoActivity.this, SearchVideoActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The position indexes searchResults, the list the suggestion adapter was
                    // built on.
                    mIntent.putExtra("search_data", searchResults.get(position));
                    startActivity(mIntent);
                } else {
                    showToast(getString(R.string.error_network_no_internet));
                }
            }
        }));

        //init video list recycler view
        LinearLayoutManager llmVideoList = new LinearLayoutManager(getApplicationContext());
        mASearchRvVideoList.setLayoutManager(llmVideoList);

        mASearchRvVideoList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {

            @Override
            public void onItemClick(View view, int position) {

                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent mIntent = new Intent(SearchVideoActivity.this, VideoDetailsActivity.class);
                    // The position indexes videos, the list the current searchAdapter was built
                    // on.
                    mIntent.putExtra("pass_video_data", videos.get(position));
                    startActivity(mIntent);
                } else {
                    showToast(getString(R.string.error_network_no_internet));
                }
            }
        }));

        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // filter your list from your input
                if(videoSearchAdapter!=null) {
                    // The typed text is lowercased in the device locale before filtering, so the
                    // filter always receives lowercase input.
                    videoSearchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed even when the trimmed text is empty and nothing is
                // sent; every other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchRequest mSearch = new SearchRequest();
                    // The text is trimmed both for the check and for the request, so leading and
                    // trailing spaces never reach the server.
                    if (!BaseActivity.isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        mSearch.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        searchVideos(mSearch);
                        hideKeyboard(mASearchEdtSearchKeyword);
                    }
                    return true;
                }
                return false;
            }
        });
        mASearchEdtSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On focus, the keyboard is forced visible and the suggestions are filtered by the
                // starting keyword from the intent, not by the current text. Losing focus switches
                // back to the video list.
                if (hasFocus) {
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    if(videoSearchAdapter!=null) {
                        videoSearchAdapter.filter(searchData.getKeyword().toLowerCase(Locale.getDefault()));
                    }
                } else {

                    mASearchRvSearchList.setVisibility(View.GONE);
                    mASearchRvVideoList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // This runs before super.onResume, so every return to the screen, including the first,
        // reloads the suggestions and then the videos.
        refresh();
        super.onResume();
    }

    /**
     * Refresh screen
     */
    public final void refresh() {
        // Only the suggestions are loaded here; the videos follow from showSearchResults once that
        // load succeeds.
        loadSearchList();
        hideKeyboard(mASearchEdtSearchKeyword);
    }

    /**
     * Load Search list from server
     */
    public void loadSearchList() {

        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {

            showLoader(R.string.please_wait);

            apiService
                    .getSearchList()
                    .enqueue(new Callback<SearchResponse>() {

                        @Override
                        public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                            if (response.body() != null) {
                                if (response.body().isSuccess()) {
                                    showSearchResults(response.body());
                                } else {
                                    String error = response.body().getMessage();
                                    showError(105, error);
                                }
                            } else {
                                showError(105, getString(R.string.something_went_wrong));
                            }
                        }

                        @Override
                        public void onFailure(Call<SearchResponse> call, Throwable error) {
                            showError(105, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });

        } else {
            showNoNetwork();
        }
    }

    /**
     * Hide laoder from user screen after data loaded
     */
    public void hideLoader() {
        // Guards against the loader field having been cleared, as the view binding's unbind does.
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Show no network message to user if no network error
     */
    public void showNoNetwork() {
        hideLoader();
        // Clearing videos and notifying the existing adapter, which was given this same list,
        // empties the video list on screen.
        videos.clear();
        showToast(R.string.error_network_no_internet);
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Show error message to user if something went wrong
     */
    public void showError(int typeOfError, String error) {
        // Callers pass 105 for suggestion loads and 106 for video searches.
        hideLoader();
        showSnackbar(mASearchLlSearchView, error);
    }

    /**
     * Set Search results loaded from server
     * @param mSearchResponse search api response
     */
    public void showSearchResults(SearchResponse mSearchResponse) {
        // The loader is hidden here but shown again at once by searchVideos, so it stays visible
        // until the video search finishes.
        hideLoader();
        SearchRequest mSearch = new SearchRequest();
        mSearch.setKeyword(searchData.getKeyword());
        hideKeyboard(mASearchEdtSearchKeyword);
        // The video search always uses the keyword from the intent, not any text typed since.
        searchVideos(mSearch);

        searchResults.clear();

        // A null or empty response leaves searchResults empty, so the suggestion list is shown
        // with no rows.
        if (mSearchResponse == null || mSearchResponse.getData()== null|| mSearchResponse.getData() .size() == 0) {
        }else {
            searchResults.addAll(mSearchResponse.getData());
        }

        //init search list adapter
        videoSearchAdapter = new VideoSearchAdapter(this, searchResults);

        // A new adapter is built on every load; the filter listeners reach it through the field,
        // so they always use the latest one.
        mASearchRvSearchList.setAdapter(videoSearchAdapter);

        //add divider, once: the list keeps it across loads
        if (mASearchRvSearchList.getItemDecorationCount() == 0)
            mASearchRvSearchList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));

        videoSearchAdapter.notifyDataSetChanged();
    }

    /**
     * set search video list loaded from server
     *
     * @param mVideoResponse search video api response
     */
    public void showVideos(TrendingResponse mVideoResponse) {
        hideLoader();
        videos.clear();

        if (mVideoResponse == null || mVideoResponse.getVideos() == null || mVideoResponse.getVideos().size() == 0) {
            // On an empty result only a toast appears; the list visibility is left as it was, and
            // an empty adapter is still set below.
            showToast("No data found");
        } else {

            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);

            videos.addAll(mVideoResponse.getVideos());
        }

        //init video list adapter
        searchAdapter = new SearchVideoAdapter(this, videos);

        ((SimpleItemAnimator) mASearchRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);

        // Change animations are turned off just before this so that replaced rows do not
        // cross-fade. The cast assumes the list's item animator is a SimpleItemAnimator, as
        // RecyclerView's default animator is.
        mASearchRvVideoList.setAdapter(searchAdapter);

        //add divider, once: the list keeps it across results
        if (mASearchRvVideoList.getItemDecorationCount() == 0)
            mASearchRvVideoList.addItemDecoration(new DividerItemDecoration(this,R.drawable.line_divider));
        BaseActivity.runLayoutAnimation(mASearchRvVideoList);
    }
}
