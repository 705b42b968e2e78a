/*
 * Shows a paged list of videos fetched through Retrofit, with pull-to-refresh, and opens a detail
 * screen for a tapped row. loadVideos, resetAndLoad and appendNextPage all go through loadPage,
 * which fills the shared request object and hands it to fetchVideos. The response then lands in
 * onVideosLoaded or showError. pageIndex, isLoading and totalCount are shared with the scroll
 * listener built in onCreateView, which reads them to decide when to call appendNextPage.
 * pageIndex counts pages already added, so zero means the next response replaces the list, and a
 * higher value means it is appended below a loading footer.
 */
package com.video.lovestatuss.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.video.lovestatuss.R;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.category.adapter.VideoAdapter;
import com.video.lovestatuss.utils.LinearLayoutManagerWrapper;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;
import com.video.lovestatuss.widget.ErrorView;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.BaseActivity;
import unnamed.DividerItemDecoration;
import unnamed.NetworkUtils;
import unnamed.PaginationScrollListener;
import unnamed.PreferenceUtils;
import unnamed.SearchCallback;
import unnamed.TrendingResponse;
import unnamed.ApiService;
import unnamed.VideoListRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class HomeFragment extends Fragment implements SearchCallback {

    @BindView(R.id.aVideoList_rvVideoList)
    public RecyclerView mFHomeRvHomeList;

    @BindView(R.id.aVideoList_srlVideoView)
    public SwipeRefreshLayout mFHomeSrlHomeView;

    @BindView(R.id.error_view)
    public ErrorView mErrorView;

    @BindView(R.id.loader)
    public Loader mLoader;

    @BindView(R.id.fHome_rlMainView)
    public RelativeLayout mFHomeRlMainView;

    @BindView(R.id.aVideoList_fabHideShow)
    public FloatingActionButton mAVideoListFabHideShow;


    /**
     * Index of the next page to request; it only advances after a non-empty page has been added,
     * so a failed or empty response leaves it unchanged.
     */
    public int pageIndex;

    /**
     * One request object is reused for every call; loadPage overwrites all of its fields before
     * each fetch.
     */
    public VideoListRequest requestParams;

    /**
     * Total item count last reported by the server, compared with videoList's size to stop paging.
     */
    public int totalCount;

    /**
     * True from the moment a request starts until its response or error is handled; the scroll
     * listener reads it so the same page is not requested twice.
     */
    public boolean isLoading;

    public ArrayList<TrendingResponse.TrendingVideo> videoList;
    public boolean isLastPage;
    public Unbinder unbinder;
    public VideoAdapter adapter;
    public ApiService videoApi;

    public HomeFragment() {

        this.pageIndex = 0;
        this.requestParams = new VideoListRequest();
        this.isLoading = false;
        this.isLastPage = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the ButterKnife binding sets every bound view field back to null, which is why
        // the loading helpers check each view for null before touching it.
        this.unbinder.unbind();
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
     * Starts over from page 0 with an explicit sort type instead of the saved preference; with
     * pageIndex at 0 the response replaces the list rather than appending to it.
     */
    public void resetAndLoad(int sortType) {

        if (this.videoList != null) {
            this.videoList.clear();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        } else {
            this.videoList = new ArrayList<>();
        }
        this.pageIndex = 0;
        loadPage(sortType, this.pageIndex, false);
    }

    /**
     * Shows the full-screen loader and stops any swipe spinner, so only one progress indicator is
     * visible at a time.
     */
    public void showLoading(int messageResId) {
        if (this.mLoader != null) {
            this.mLoader.setVisibility(View.VISIBLE);
        }
        if (this.mFHomeSrlHomeView != null) {
            this.mFHomeSrlHomeView.setRefreshing(false);
        }
    }

    /**
     * Always requests page 0, using the sort type saved under "select_sort" with 1 passed as the
     * default; isSwiping only decides whether the full-screen loader appears.
     */
    public final void loadVideos(boolean isSwiping) {
        isLoading = true;

        this.pageIndex = 0;
        loadPage(PreferenceUtils.getInt(getActivity(), "video_details", "select_sort", 1), this.pageIndex, isSwiping);
    }

    /**
     * Clears the loader, the error view and the swipe spinner together, so a finished request
     * leaves none of them showing.
     */
    public void hideLoading() {
        if (this.mLoader != null) {
            this.mLoader.setVisibility(View.GONE);
        }
        if (this.mErrorView != null) {
            this.mErrorView.setVisibility(View.GONE);
        }
        if (this.mFHomeSrlHomeView != null) {
            this.mFHomeSrlHomeView.setRefreshing(false);
        }
    }

    /**
     * Loads the next page unless every item is already loaded, for example 40 of totalCount 40.
     * isLoading is set first so the scroll listener stops asking for more until a response
     * arrives.
     */
    public final void appendNextPage() {

        adapter.removeLoadingFooter();

        if (this.videoList == null || this.videoList.size() == this.totalCount) {
            return;
        }
        this.isLoading = true;
        // The footer is added through post, so the adapter change runs after the scroll callback
        // that called this method has returned.
        this.mFHomeRvHomeList.post(new Runnable() {
            public void run() {
                adapter.addLoadingFooter();
            }
        });
        // pageIndex already points at the next page here, for example 2 after pages 0 and 1 have
        // been added.
        loadPage(PreferenceUtils.getInt(getActivity(), "video_details", "select_sort", 1), this.pageIndex, true);
    }

    @OnClick(R.id.aVideoList_fabHideShow)
    public void onViewClicked() {
        scrollToTop();
    }

    /**
     * Paging is reset to page 0 and the list is emptied, so the error view is the only content and
     * a retry reloads from the first page.
     */
    public void showNoInternet() {
        this.isLoading = false;
        this.pageIndex = 0;
        hideLoading();
        videoList.clear();
        this.mErrorView.setVisibility(View.VISIBLE);
        this.mErrorView.setImage(R.drawable.no_internet_connection);
        this.mErrorView.setTitle(R.string.error_network_no_internet);
        this.mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        this.mErrorView.setRetryButtonText(R.string.error_view_retry);
        this.mErrorView.showRetryButton(true);
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        if (this.mFHomeRvHomeList != null) {
            this.mFHomeRvHomeList.scrollToPosition(0);
        }
    }


    /**
     * Shows the host's search action while this fragment is active; this callback only runs
     * because onCreate calls setHasOptionsMenu(true).
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.main_search);
        menuItem.setVisible(true);


    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    /**
     * Request code 501 must match the check in the result handler. position must be a valid index
     * in videoList.
     */
    public void openVideoDetails(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        // The detail screen gets the selected item and its index, and onActivityResult later looks
        // for an index under "POS".
        intent.putExtra("pass_video_data", this.videoList.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Binding must come first, because every view field used below is set by ButterKnife.bind.
        View inflate = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, inflate);
        this.videoApi = ApiClient.getApiService();
        this.videoList = new ArrayList<>();
        // The adapter receives the same list instance that this class later clears and refills.
        this.adapter = new VideoAdapter(getActivity(), this.videoList, this, null);
        LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false);
        this.mFHomeRvHomeList.setLayoutManager(linearLayoutManagerWrapper);
        this.mFHomeRvHomeList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        this.mFHomeRvHomeList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) this.mFHomeRvHomeList.getItemAnimator()).setSupportsChangeAnimations(false);
        this.mFHomeRvHomeList.setAdapter(this.adapter);
        // The overrides hand totalCount, isLastPage and isLoading to the listener on each call, so
        // it always sees the current field values, and loadMoreItems routes to appendNextPage.
        this.mFHomeRvHomeList.addOnScrollListener(new PaginationScrollListener(linearLayoutManagerWrapper) {
            public int getTotalCount() {
                return totalCount;
            }

            public boolean isLastPage() {
                return isLastPage;
            }

            public boolean isLoading() {
                return isLoading;
            }


            public void loadMoreItems() {
                appendNextPage();
            }

            // The scroll-to-top button hides while scrolling down and reappears on scrolling up.
            public void onScrolledDown() {
                if (mAVideoListFabHideShow != null) {
                    mAVideoListFabHideShow.hide();
                }
            }

            public void onScrolledUp() {
                if (mAVideoListFabHideShow != null) {
                    mAVideoListFabHideShow.show();
                }
            }
        });

        this.mFHomeSrlHomeView.setColorSchemeColors(new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.CYAN});
        // The recycled views are dropped and the list is emptied before page 0 is reloaded with
        // isSwiping true, so only the swipe spinner shows.
        this.mFHomeSrlHomeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                if (mFHomeRvHomeList != null && adapter != null) {
                    mFHomeRvHomeList.getRecycledViewPool().clear();
                    adapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    pageIndex = 0;
                    videoList.clear();
                    loadVideos(true);
                }
            }
        });

        // isSwiping is false here, so the full-screen loader shows while retrying.
        this.mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            public void onRetry() {

                mErrorView.setVisibility(View.GONE);
                mFHomeSrlHomeView.setRefreshing(false);
                loadVideos(false);
            }
        });
        // The first load starts as soon as the view is built, with the full-screen loader.
        loadVideos(false);
        return inflate;
    }

    /**
     * Category, language and user are always sent as -1; only sort type and page vary between
     * calls.
     */
    public final void loadPage(int sortType, int page, boolean isSwiping) {
        this.requestParams.setCategoryId(-1);
        this.requestParams.setLanguageId(-1);
        this.requestParams.setSortType(sortType);
        this.requestParams.setUserId(-1);
        this.requestParams.setPage(page);
        fetchVideos(this.requestParams, isSwiping);
    }

    /**
     * The network check runs before any request, and offline shows the error view instead. When
     * isSwiping is true the full-screen loader is skipped, because the swipe spinner or the list's
     * progress row is already showing.
     */
    public void fetchVideos(VideoListRequest requestParams, final boolean isSwiping) {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showNoInternet();
            return;
        }

        if (!isSwiping) {

            showLoading(R.string.please_wait);
        }

        // Retrofit delivers these callbacks on the Android main thread, so they may update views
        // directly.
        this.videoApi.getVideos(requestParams).enqueue(new Callback<TrendingResponse>() {


            public void onResponse(Call<TrendingResponse> apiCall, Response<TrendingResponse> apiResponse) {
                // A response without a parsed body, such as an HTTP error, shows a generic
                // message, while a body with success false shows the server's own message.
                if (apiResponse.body() != null) {
                    if (apiResponse.body().isSuccess()) {
                        onVideosLoaded(apiResponse.body());
                    } else {
                        showError(102, apiResponse.body().getMessage());
                    }
                } else {
                    showError(102, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<TrendingResponse> call, Throwable throwable) {
                showError(102, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
            }

        });
    }

    /**
     * Resetting isLoading lets the scroll listener request the same page again; a pageIndex above
     * 0 means the failed request was an append, so its loading footer is removed.
     */
    public void showError(int errorType, String message) {
        hideLoading();
        this.isLoading = false;
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(message);
        }
        if (this.pageIndex > 0) {
            this.adapter.removeLoadingFooter();
        }
    }

    public void onVideosLoaded(TrendingResponse trendingResponse) {

        hideLoading();
        this.isLoading = false;
        // totalCount is refreshed from every response, so paging stops against the latest server
        // count.
        this.totalCount = trendingResponse.getTotalCount();
        // A pageIndex above 0 means this response answers appendNextPage, so the footer is
        // removed; at 0 it answers a fresh load, and the old rows are cleared first.
        if (this.pageIndex > 0) {
            this.adapter.removeLoadingFooter();
        } else {
            this.videoList.clear();
        }
        // A zero total, a null list or an empty list all show the "no video found" view with retry
        // instead of adding rows, while the view is there.
        if (this.totalCount == 0 || trendingResponse.getVideos() == null || trendingResponse.getVideos().size() == 0) {

            if (this.mErrorView != null) {
                this.mErrorView.setVisibility(View.VISIBLE);
                this.mErrorView.setImageVisibility(View.GONE);
                this.mErrorView.setTitle(getString(R.string.no_video_found));
                this.mErrorView.setSubtitle("");
                this.mErrorView.showRetryButton(true);
            }
            return;
        }

        // Rows are added only for a non-empty page, and pageIndex then moves on, for example from
        // 0 to 1 after the first page.
        this.adapter.addVideos(trendingResponse.getVideos());
        this.pageIndex++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loop only matches when "POS" is an index inside videoList, so the default -1 or an
        // out-of-range value updates nothing. For example, POS 3 with 10 items stores the
        // "VIDEOPOS" string on row 3 and refreshes just that row.
        if (requestCode == 501 && data != null && this.adapter != null) {
            for (int i = 0; i < this.videoList.size(); i++) {
                if (data.getIntExtra("POS", -1) == i) {
                    this.videoList.get(i).setVideoPos(data.getStringExtra("VIDEOPOS"));
                    this.adapter.notifyItemChanged(data.getIntExtra("POS", -1));
                    return;
                }
            }
        }
    }
}
