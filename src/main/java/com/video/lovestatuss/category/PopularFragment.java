/*
 * Shows a paged, pull-to-refresh list of popular videos loaded from the API service. reload, the
 * swipe refresh, the retry button and appendNextPage all go through fetchPage and requestVideos.
 * The asynchronous callback of requestVideos ends in onVideosLoaded or onLoadError, and with no
 * network requestVideos goes to showNoInternet instead. These methods share pageIndex, isLoading,
 * totalCount and videoList with the scroll listener that decides when to ask for more. Detail
 * screens opened by openVideoDetails report an updated position string back through
 * onActivityResult under request code 501.
 */
package com.video.lovestatuss.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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

import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ApiClient;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.NetworkUtils;
import unnamed.PageRequest;
import unnamed.PaginationScrollListener;
import unnamed.SearchCallback;
import unnamed.TrendingResponse;
import unnamed.ApiService;

public class PopularFragment extends Fragment implements SearchCallback {

    /**
     * These views are bound by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so late callbacks can find them null.
     */
    @BindView(R.id.fPopular_rvPopularList)
    public RecyclerView mFPopularRvPopularList;
    @BindView(R.id.fPopular_srlPopularView)
    public SwipeRefreshLayout mFPopularSrlPopularView;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loader)
    public Loader mLoader;
    @BindView(R.id.fPopular_rlMainView)
    public RelativeLayout mFPopularRlMainView;
    @BindView(R.id.fPopular_fabHideShow)
    public FloatingActionButton mAPopularFabHideShow;

    /**
     * isLoading is true from reload or appendNextPage until a response, a failure or the
     * no-network path clears it; the scroll listener reads both flags.
     */
    public boolean isLoading = false, isLastPage = false;
    public ArrayList<TrendingResponse.TrendingVideo> videoList;
    public VideoAdapter adapter;

    /**
     * Holds the total from the latest response and is 0 before the first one; appendNextPage stops
     * once videoList reaches this size.
     */
    public int totalCount;
    /**
     * Holds the next page to request: reload, refresh and showNoInternet reset it to 0, and it
     * grows only after a non-empty page.
     */
    public int pageIndex;
    public ApiService videoService;
    public Unbinder unbinder;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_popular, container, false);
        // Must run before any bound view field below is touched, since those fields are null until
        // bind fills them.
        unbinder = ButterKnife.bind(this, view);
        videoService = ApiClient.getApiService();

        videoList = new ArrayList<>();

        if (getActivity() != null) {
            ((BaseActivity) getActivity()).firebaseAnalytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.popular), null);
        }
        adapter = new VideoAdapter(getActivity(), videoList, null, this);
        final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false);
        mFPopularRvPopularList.setLayoutManager(layoutManager);
        mFPopularRvPopularList.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.line_divider));
        mFPopularRvPopularList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mFPopularRvPopularList.getItemAnimator()).setSupportsChangeAnimations(false);
        mFPopularRvPopularList.setAdapter(adapter);

        // The listener gets totalCount, isLastPage and isLoading from this fragment, and its
        // loadMoreItems leads to appendNextPage; scrolling down hides the back-to-top button and
        // scrolling up shows it again.
        mFPopularRvPopularList.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            public int getTotalCount() {
                return totalCount;
            }

            @Override
            public void onScrolledDown() {
                if (mAPopularFabHideShow != null)
                    mAPopularFabHideShow.hide();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadMoreItems() {
                appendNextPage();
            }

            @Override
            public void onScrolledUp() {
                if (mAPopularFabHideShow != null)
                    mAPopularFabHideShow.show();
            }
        });

        mFPopularSrlPopularView.setColorSchemeColors(
                Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFPopularSrlPopularView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (mFPopularRvPopularList != null && adapter != null) {

                            // Refresh items
                            mFPopularRvPopularList.getRecycledViewPool().clear();
                            adapter.notifyDataSetChanged();
                            mErrorView.setVisibility(View.GONE);
                            pageIndex = 0;

                            videoList.clear();
                            reload(true);
                        }
                    }
                }
        );

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                // Retry stops any swipe spinner and reloads with the full-screen loader, since
                // isSwiping is false.
                mFPopularSrlPopularView.setRefreshing(false);
                reload(false);
            }
        });

        reload(false);

        return view;
    }

    /**
     * Always restarts at page 0; the page number is passed as an argument because fetchPage's
     * parameter shadows the pageIndex field.
     */
    public final void reload(boolean isSwiping) {
        isLoading = true;
        pageIndex = 0;
        fetchPage(pageIndex, isSwiping);
    }


    public final void fetchPage(int pageIndex, boolean isSwiping) {
        PageRequest requestBody = new PageRequest();
        requestBody.setPage(pageIndex);
        requestVideos(requestBody, isSwiping);
    }

    public void requestVideos(PageRequest requestBody, boolean isSwiping) {
        // Without a network no request is sent; showNoInternet resets the paging state. The
        // full-screen loader is shown only for non-swipe loads, because refresh has its own
        // spinner and appended pages use the adapter's footer.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (!isSwiping)
                showLoading(R.string.please_wait);
            videoService
                    .getPopularVideos(requestBody)
                    .enqueue(new Callback<TrendingResponse>() {
                        @Override
                        public void onResponse(Call<TrendingResponse> call, Response<TrendingResponse> response) {
                            // There are three outcomes: a successful body goes to onVideosLoaded,
                            // a body flagged as failed shows its own message, and a null body
                            // (Retrofit gives one for non-2xx replies) shows a generic message;
                            // every error passes code 104, which onLoadError does not read.
                            if (response.body() != null)
                                if (response.body().isSuccess()) {
                                    onVideosLoaded(response.body());
                                } else {
                                    onLoadError(104, response.body().getMessage());
                                }
                            else
                                onLoadError(104, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                        }

                        @Override
                        public void onFailure(Call<TrendingResponse> call, Throwable t) {
                            // Retrofit calls this on network or conversion failures, where there
                            // is no response at all.
                            onLoadError(104, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                        }
                    });
        } else {
            showNoInternet();
        }
    }

    public void onVideosLoaded(final TrendingResponse tResponse) {
        hideLoading();
        isLoading = false;
        totalCount = tResponse.getTotalCount();
        // pageIndex above 0 marks an appended page, so the footer added by appendNextPage is
        // removed; page 0 replaces the list. For example, after two pages pageIndex is 2, so a
        // third page removes the footer, appends, and moves pageIndex to 3.
        if (pageIndex > 0) {
            adapter.removeLoadingFooter();
        } else {
            videoList.clear();
        }

        if (tResponse.getVideos() != null && tResponse.getVideos().size() != 0) {
            adapter.addVideos(tResponse.getVideos());
            // An empty page leaves pageIndex as it was, so the next request asks for the same page
            // again.
            pageIndex++;
        } else if (mErrorView != null) {
            // An empty or null page shows the "no popular video" error view with a retry button,
            // while the view is there.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_popular_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }
    }

    /**
     * Leaves videoList and pageIndex unchanged, so the next scroll or retry requests the same page
     * again.
     */
    public void onLoadError(int requestCode, String errorMessage) {
        hideLoading();
        isLoading = false;
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showMessage(errorMessage);
        if (pageIndex > 0)
            adapter.removeLoadingFooter();
    }

    /**
     * Also stops the swipe spinner, so only one progress indicator is visible at a time.
     */
    public void showLoading(int message) {
        if (mLoader != null)
            mLoader.setVisibility(View.VISIBLE);
        if (mFPopularSrlPopularView != null)
            mFPopularSrlPopularView.setRefreshing(false);
    }

    /**
     * Also hides the error view, which is why onVideosLoaded and showNoInternet call it before
     * they show an error.
     */
    public void hideLoading() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        if (mErrorView != null)
            mErrorView.setVisibility(View.GONE);
        if (mFPopularSrlPopularView != null)
            mFPopularSrlPopularView.setRefreshing(false);
    }

    /**
     * Resets paging and empties the list so that a retry starts again from page 0.
     */
    public void showNoInternet() {
        isLoading = false;
        pageIndex = 0;
        hideLoading();
        videoList.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void openVideoDetails(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        // position must be a valid index into videoList; the same index goes along so the result
        // can name the row to update.
        intent.putExtra("pass_video_data", videoList.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    public void scrollToTop() {
        if (mFPopularRvPopularList != null)
            mFPopularRvPopularList.scrollToPosition(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the row whose index equals the "POS" extra is updated, so a missing POS (-1) or one
        // past the end changes nothing. For example, POS 3 with ten items sets item 3's position
        // and redraws row 3.
        if (requestCode == 501 && data != null && adapter != null) {
            for (int i = 0; i < videoList.size(); i++) {
                if (data.getIntExtra("POS", -1) == i) {
                    videoList.get(i).setVideoPos(data.getStringExtra("VIDEOPOS"));
                    adapter.notifyItemChanged(data.getIntExtra("POS", -1));
                    break;
                }
            }
        }
    }



    /**
     * Any existing footer is removed first, so at most one is shown. Nothing is fetched once
     * videoList's size equals totalCount. For example, with totalCount 45 and 40 items, page
     * pageIndex is requested, and with 45 items nothing happens. Adding the footer is posted so
     * the adapter changes after the current scroll callback, since RecyclerView warns about
     * adapter updates made during one.
     */
    public final void appendNextPage() {
        adapter.removeLoadingFooter();
        if (videoList != null && videoList.size() != totalCount) {
            isLoading = true;
            mFPopularRvPopularList.post(new Runnable() {
                @Override
                public void run() {
                    adapter.addLoadingFooter();
                }
            });
            fetchPage(pageIndex, true);
        }
    }

    @OnClick(R.id.fPopular_fabHideShow)
    public void onViewClicked() {
        scrollToTop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu below is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The host's menu must contain main_search, or findItem returns null and this line throws.
        menu.findItem(R.id.main_search).setVisible(true);
    }
}
