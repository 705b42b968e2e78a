/*
 * Shows a paged, sortable list of videos for one category or language: onCreate reads the ids from
 * the intent, wires up the RecyclerView, swipe-to-refresh, retry and search, then calls
 * applySortAndReload to fetch the first page. Every fetch goes through requestVideos and
 * sendVideoRequest, whose callback ends in showVideos, showError or showNoInternet; each of these
 * clears isLoading. Scrolling calls loadNextPage, which requests the page that pageIndex points
 * to, so pageIndex, isLoading, totalVideoCount and videoList are the state that every path reads
 * and resets. Sort taps, refreshes and retries reset pageIndex to 0, so the next response replaces
 * the list instead of appending to it.
 */
package com.video.lovestatuss.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.video.lovestatuss.R;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.category.adapter.VideoAdapter;
import com.video.lovestatuss.search.SearchVideoActivity;
import com.video.lovestatuss.utils.LinearLayoutManagerWrapper;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;
import com.video.lovestatuss.widget.ErrorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.NetworkUtils;
import unnamed.PaginationScrollListener;
import unnamed.SearchCallback;
import unnamed.SearchResponse;
import unnamed.TrendingResponse;
import unnamed.VideoListRequest;

public class VideoListActivity extends BaseActivity implements SearchCallback {

    public int languageId;
    public int categoryId;
    /**
     * Sort type sent with each request; always one of the four sort codes declared below.
     */
    public int sortMode;

    @BindView(R.id.imgArrowDownload)
    public ImageView imgArrowDownload;
    @BindView(R.id.imgArrowNewAndOld)
    public ImageView imgArrowNewAndOld;
    @BindView(R.id.txtSortDownload)
    public TextView txtSortDownload;
    @BindView(R.id.txtSortNewAndOld)
    public TextView txtSortNewAndOld;
    @BindView(R.id.layoutSortByDownload)
    public LinearLayout layoutSortByDownload;
    @BindView(R.id.layoutSortByNewAndOld)
    public LinearLayout layoutSortByNewAndOld;
    @BindView(R.id.aVideoList_rvVideoList)
    public RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.aVideoList_srlVideoView)
    public SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loader)
    public Loader mLoader;
    @BindView(R.id.search_view)
    public MaterialSearchView searchView;
    @BindView(R.id.aVideoList_rlMainView)
    public RelativeLayout mAVideoListRlMainView;
    @BindView(R.id.aVideoList_fabHideShow)
    public FloatingActionButton mAVideoListFabHideShow;
    public ArrayList<TrendingResponse.TrendingVideo> videoList = new ArrayList<>();
    public VideoAdapter videoAdapter;
    /**
     * Page to request next: 0 means the next response replaces the list, and a value above 0 means
     * it is appended after the loading footer is removed.
     */
    public int pageIndex;
    public int startPage;
    public VideoListRequest requestParams;
    /**
     * Last mode chosen in each sort group, so that a tap on a group flips between that group's two
     * modes; downloadSortMode starts at 0, so the first download tap picks most popular.
     */
    public int newAndOldSortMode;
    public int downloadSortMode;
    /**
     * Sort codes sent as the request's sort type.
     */
    public int sortOldToNew = 2;
    public int sortNewToOld = 1;
    public int sortLeastPopular = 4;
    public int sortMostPopular = 3;
    /**
     * Set when a request starts and cleared by showVideos, showError or showNoInternet; reported
     * to the scroll listener through isLoading().
     */
    public boolean isLoading = false;
    public boolean isEndReached = false;
    /**
     * Total reported by the last successful response; loadNextPage stops once videoList holds this
     * many.
     */
    public int totalVideoCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        // Both ids default to 0 when the intent lacks the extra.
        categoryId = getIntent().getIntExtra("category_id", 0);
        languageId = getIntent().getIntExtra("language_id", 0);

        // The title uses the category name when one is given, otherwise the language name.
        if (!isEmpty(getIntent().getStringExtra("category_name")))
            setupToolbar(mToolbar, getIntent().getStringExtra("category_name"));
        else
            setupToolbar(mToolbar, getIntent().getStringExtra("language_name"));

        firebaseAnalytics.setCurrentScreen(this, getResources().getString(R.string.video_list), null);

        videoAdapter = new VideoAdapter(VideoListActivity.this, videoList, null, null);
        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(VideoListActivity.this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(linearLayoutManager);

        mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(VideoListActivity.this, R.drawable.line_divider));
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);

        // Turning off change animations stops notifyItemChanged (as in onActivityResult) from
        // cross-fading the row.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        mAVideoListRvVideoList.setAdapter(videoAdapter);

        // Starts newest-first and records that as the date group's mode, so the first date tap
        // switches to oldest-first.
        sortMode = sortNewToOld;
        newAndOldSortMode = sortMode;

        // Paints the sort controls and loads page 0 with the full-screen loader, before the scroll
        // listener is attached.
        applySortAndReload();

        // The listener reads the paging state through these callbacks and calls loadMoreItems to
        // get more rows; its scroll-direction callbacks hide the scroll-to-top button on the way
        // down and show it on the way up.
        mAVideoListRvVideoList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public int getTotalCount() {
                return totalVideoCount;
            }

            @Override
            public boolean isLastPage() {
                return isEndReached;
            }

            @Override
            public boolean isLoading() {
                return VideoListActivity.this.isLoading;
            }


            @Override
            public void loadMoreItems() {
                loadNextPage();
            }

            @Override
            public void onScrolledDown() {
                if (mAVideoListFabHideShow != null)
                    mAVideoListFabHideShow.hide();
            }

            @Override
            public void onScrolledUp() {
                if (mAVideoListFabHideShow != null)
                    mAVideoListFabHideShow.show();
            }
        });

        mAVideoListSrlVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        // Pull-to-refresh drops the cached row views and the list and restarts at page 0; passing
        // true keeps the full-screen loader hidden, because the swipe spinner is already showing.
        mAVideoListSrlVideoView.setOnRefreshListener(() -> {
            if (mAVideoListRvVideoList == null || videoAdapter == null)
                return;
            mAVideoListRvVideoList.getRecycledViewPool().clear();
            videoAdapter.notifyDataSetChanged();
            mErrorView.setVisibility(View.GONE);
            // pageIndex 0 makes showVideos clear the list rather than append to it.
            pageIndex = 0;
            videoList.clear();
            reloadFirstPage(true);
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry hides the error view and stops the spinner, then reloads page 0 with the
                // full-screen loader.
                mErrorView.setVisibility(View.GONE);
                mAVideoListSrlVideoView.setRefreshing(false);
                startPage = 0;
                reloadFirstPage(false);
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // With a connection, the query is wrapped in a SearchItem with id -1 and handed to
                // SearchVideoActivity under "search_data"; without one, only the no-internet
                // message is shown and the list is untouched.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    SearchResponse.SearchItem searchItem = new SearchResponse.SearchItem();
                    searchItem.setId(-1);
                    searchItem.setKeyword(query);

                    Intent intent = new Intent(VideoListActivity.this, SearchVideoActivity.class);
                    intent.putExtra("search_data", searchItem);
                    startActivity(intent);
                } else {
                    showError(getString(R.string.error_network_no_internet));
                }
                return false;
            }
        });
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {

            }
        });
    }

    /**
     * Colours the active sort group dark and the other grey, flips that group's arrow with scaleY
     * -1 for the reversed order, announces the mode through showError, then empties the list and
     * reloads page 0. Example: sortMode 4 colours the download group, turns its arrow upside down
     * and shows the least-popular text.
     */
    public final void applySortAndReload() {
        int selectedSortColor = Color.parseColor("#152227");
        int unselectedSortColor = Color.parseColor("#9fa4a6");

        txtSortDownload.setTextColor(unselectedSortColor);
        txtSortNewAndOld.setTextColor(unselectedSortColor);

        if (sortMode == sortMostPopular) {
            txtSortDownload.setTextColor(selectedSortColor);
            imgArrowDownload.setColorFilter(selectedSortColor);
            imgArrowDownload.setScaleY(1f);

            txtSortNewAndOld.setTextColor(unselectedSortColor);
            imgArrowNewAndOld.setColorFilter(unselectedSortColor);

            showError(getString(R.string.most_popular));
        } else if (sortMode == sortLeastPopular) {
            txtSortDownload.setTextColor(selectedSortColor);
            imgArrowDownload.setColorFilter(selectedSortColor);
            imgArrowDownload.setScaleY(-1f);

            txtSortNewAndOld.setTextColor(unselectedSortColor);
            imgArrowNewAndOld.setColorFilter(unselectedSortColor);
            showError(getString(R.string.least_popular));
        } else if (sortMode == sortNewToOld) {
            // Only the date group rewrites its label, because that label names the current
            // direction.
            txtSortNewAndOld.setText(R.string.new_to_old);
            txtSortNewAndOld.setTextColor(selectedSortColor);
            imgArrowNewAndOld.setColorFilter(selectedSortColor);
            imgArrowNewAndOld.setScaleY(1f);

            txtSortDownload.setTextColor(unselectedSortColor);
            imgArrowDownload.setColorFilter(unselectedSortColor);
            showError(getString(R.string.new_to_old));
        } else if (sortMode == sortOldToNew) {
            txtSortNewAndOld.setText(getString(R.string.old_to_new));
            txtSortNewAndOld.setTextColor(selectedSortColor);
            imgArrowNewAndOld.setColorFilter(selectedSortColor);
            imgArrowNewAndOld.setScaleY(-1f);

            txtSortDownload.setTextColor(unselectedSortColor);
            imgArrowDownload.setColorFilter(unselectedSortColor);
            showError(getString(R.string.old_to_new));
        }

        // The list is cleared before reloadFirstPage, so the old order is not shown while the new
        // one loads.
        videoList.clear();
        videoAdapter.notifyDataSetChanged();
        reloadFirstPage(false);
    }

    /**
     * Marks a load as in progress and requests page 0; isRefresh true skips the full-screen
     * loader.
     */
    public final void reloadFirstPage(boolean isRefresh) {
        isLoading = true;
        pageIndex = 0;
        requestVideos(categoryId, languageId, sortMode, -1, pageIndex, isRefresh);
    }

    // Requests the next page unless every video is already listed
    public final void loadNextPage() {
        // The footer is removed first, so an early return leaves no spinner behind. Example: with
        // totalVideoCount 25 and 20 rows listed, page pageIndex is requested; with 25 rows listed,
        // the method returns and no request is made.
        videoAdapter.removeLoadingFooter();
        if (videoList == null || videoList.size() == totalVideoCount)
            return;
        isLoading = true;
        // The footer is added in a posted runnable, so the adapter change runs on a later pass of
        // the main thread rather than inside the caller.
        mAVideoListRvVideoList.post(new Runnable() {
            @Override
            public void run() {
                videoAdapter.addLoadingFooter();
            }
        });
        // Passing true skips the full-screen loader, because the footer serves as the progress
        // indicator.
        requestVideos(categoryId, languageId, sortMode, -1, pageIndex, true);
    }

    @OnClick({R.id.aVideoList_fabHideShow, R.id.layoutSortByDownload, R.id.layoutSortByNewAndOld})
    public void onClick(View v) {
        switch (v.getId()) {
            // Each group toggles from its own last mode, not from the current sortMode. Example:
            // most popular, then new-to-old, then a download tap gives least popular.
            case R.id.layoutSortByDownload:
                if (downloadSortMode == sortMostPopular)
                    sortMode = sortLeastPopular;
                else
                    sortMode = sortMostPopular;
                downloadSortMode = sortMode;
                applySortAndReload();
                break;
            case R.id.layoutSortByNewAndOld:
                if (newAndOldSortMode == sortNewToOld)
                    sortMode = sortOldToNew;
                else
                    sortMode = sortNewToOld;

                newAndOldSortMode = sortMode;
                applySortAndReload();
                break;
            case R.id.aVideoList_fabHideShow:
                scrollToTop();
                break;
        }
    }

    /**
     * Builds a fresh request from the arguments and sends it; the user id is set to -1, and
     * isFromSwipe only decides whether the loader is shown.
     */
    public final void requestVideos(int categoryId, int languageId, int sortMode, int userId, int pageIndex, boolean isFromSwipe) {
        requestParams = new VideoListRequest();
        requestParams.setCategoryId(categoryId); //category_id
        requestParams.setLanguageId(languageId);     //language_id
        requestParams.setUserId(-1);
        requestParams.setSortType(sortMode);  //sort
        requestParams.setPage(pageIndex);
        sendVideoRequest(requestParams, isFromSwipe);
    }

    public void sendVideoRequest(VideoListRequest requestParams, boolean isFromSwipe) {
        // Without a connection nothing is sent, and showNoInternet resets the list. Otherwise the
        // call is enqueued, and its callback goes to showVideos for a successful body, or to
        // showError with the server's message, a generic message for a missing body, or a
        // client-error message on failure.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (!isFromSwipe) showLoader(R.string.please_wait);
            apiService.getVideoList(requestParams).enqueue(new Callback<TrendingResponse>() {
                @Override
                public void onResponse(Call<TrendingResponse> call, Response<TrendingResponse> response) {
                    if (response.body() != null) {
                        if (response.body().isSuccess())
                            showVideos(response.body());
                        else
                            showError(102, response.body().getMessage());
                    } else
                        showError(102, getString(R.string.something_went_wrong));
                }

                @Override
                public void onFailure(Call<TrendingResponse> call, Throwable t) {
                    showError(102, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }

    /**
     * Stores the total, then either removes the footer (a later page) or clears the list (page 0)
     * before adding the videos. pageIndex advances only when videos arrive. Example: page 0 with
     * 10 videos leaves 10 rows and pageIndex 1.
     */
    public void showVideos(TrendingResponse response) {
        hideLoading();
        isLoading = false;
        totalVideoCount = response.getTotalCount();
        if (pageIndex > 0) {
            videoAdapter.removeLoadingFooter();
        } else {
            videoList.clear();
        }
        // A missing or empty video list shows the error view with a no-videos title and a retry
        // button.
        if (response.getVideos() == null || response.getVideos().size() == 0) {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        } else {
            videoAdapter.addVideos(response.getVideos());
            pageIndex = pageIndex + 1;
        }
    }

    /**
     * Shows the full-screen loader and stops the swipe spinner, so only one indicator is visible.
     */
    public void showLoader(int title) {
        if (mLoader != null)
            mLoader.setVisibility(View.VISIBLE);
        if (mAVideoListSrlVideoView != null)
            mAVideoListSrlVideoView.setRefreshing(false);
    }

    /**
     * Hides both indicators and the error view; showVideos may show the error view again
     * afterwards.
     */
    public void hideLoading() {
        if (mLoader != null) mLoader.setVisibility(View.GONE);
        if (mErrorView != null) mErrorView.setVisibility(View.GONE);
        if (mAVideoListSrlVideoView != null) mAVideoListSrlVideoView.setRefreshing(false);
    }

    /**
     * Reports the message in a snackbar on the main layout; on a failed later page the footer is
     * removed, and pageIndex stays unchanged, so the same page is requested next time.
     */
    public void showError(int typeOfError, String error) {
        hideLoading();
        isLoading = false;
        showSnackbar(mAVideoListRlMainView, error);
        if (pageIndex > 0) videoAdapter.removeLoadingFooter();
    }

    /**
     * Resets paging and empties the list, then fills the error view with the no-internet image,
     * texts and retry button, whose listener reloads page 0.
     */
    public void showNoInternet() {
        hideLoading();
        isLoading = false;
        pageIndex = 0;
        videoList.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        if (videoAdapter != null) videoAdapter.notifyDataSetChanged();
    }

    public void scrollToTop() {
        if (mAVideoListRvVideoList != null) mAVideoListRvVideoList.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search before leaving the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Links the search view to the toolbar's search item, so that the item opens it.
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.search);
        searchView.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the video and its row position; the detail screen's result comes back under request
     * code 501 and is read in onActivityResult.
     */
    public void openVideoDetails(int position) {
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", videoList.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 501 that carry data are handled.
        if (requestCode != 501 || data == null ||
                videoAdapter == null) {
            return;
        }

        // The loop matches only a "POS" inside the current list, so -1 (a missing extra) or a
        // position past the end is ignored. Example: POS 3 in a 10-row list sets row 3's
        // "VIDEOPOS" value and redraws that row.
        for (int i = 0; i < videoList.size(); i++) {
            if (data.getIntExtra("POS", -1) == i) {
                videoList.get(i).setVideoPos(data.getStringExtra("VIDEOPOS"));
                videoAdapter.notifyItemChanged(data.getIntExtra("POS", -1));
                break;
            }
        }
    }

}
