/*
 * Shows a horizontal row of languages and a two-column grid of categories. Both come from the
 * static lists MainActivity.languageList and MainActivity.categoryList, which this fragment clears
 * and refills. onCreateView binds the views, starts loadCategories and attaches adapters over
 * those lists. The Retrofit callback then calls populateCategories or showError, which notify the
 * adapters. Swipe-to-refresh and the error view's retry button both call loadCategories again, and
 * tapping either list opens VideoListActivity for the chosen item. onDestroyView unbinds and nulls
 * the view fields, so hideLoadingViews checks them for null.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.video.lovestatuss.R;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.category.adapter.CategoryAdapter;
import com.video.lovestatuss.category.adapter.LanguageAdapter;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.ErrorView;

import unnamed.BaseActivity;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.SearchCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.CategoryResponse;
import unnamed.ApiService;
import unnamed.ApiClient;
import unnamed.GridSpacingItemDecoration;

public class CategoryFragment extends Fragment implements SearchCallback {
    public CategoryAdapter categoryAdapter;
    /**
     * Set in onCreateView before the first loadCategories call, which dereferences it.
     */
    public ApiService categoryService;
    public LanguageAdapter languageAdapter;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.fCategory_rlMainView)
    public RelativeLayout mFCategoryRlMainView;
    @BindView(R.id.fCategory_rvCategory)
    public RecyclerView mFCategoryRvCategory;
    @BindView(R.id.fCategory_rvLanguage)
    public RecyclerView mFCategoryRvLanguage;
    @BindView(R.id.aCategory_srlVideoView)
    public SwipeRefreshLayout mFCategorySRLVideoView;
    @BindView(R.id.loader)
    public Loader mLoader;
    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a response still in flight finds the view fields null, which is why the
        // loading and error helpers test them.
        this.unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_category, viewGroup, false);
        // Must run before any use of the view fields, which stay null until bind fills them.
        this.unbinder = ButterKnife.bind(this, inflate);
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).firebaseAnalytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.categories), null);
        }
        this.categoryService = ApiClient.getApiService();
        // Starts the request before the adapters exist. On the network path this works because
        // enqueue reports back later on the main thread. The no-network path calls
        // showNoInternetError at once, which is why that method checks the adapters for null.
        loadCategories(true);
        // Both adapters wrap the static lists themselves, so populateCategories only changes the
        // lists and calls notifyDataSetChanged.
        this.categoryAdapter = new CategoryAdapter(getActivity(), MainActivity.categoryList);
        this.languageAdapter = new LanguageAdapter(getActivity(), MainActivity.languageList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.mFCategoryRvLanguage.setLayoutManager(linearLayoutManager);
        this.mFCategoryRvLanguage.setNestedScrollingEnabled(true);
        this.mFCategoryRvLanguage.setAdapter(this.languageAdapter);
        this.languageAdapter.notifyDataSetChanged();
        this.mFCategoryRvCategory.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i indexes MainActivity.categoryList, the same list the grid's adapter
                // shows, and the language id is sent as -1 next to the chosen category's name and
                // id. Without a connection a message is shown and no screen is opened.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(CategoryFragment.this.getActivity(), VideoListActivity.class);
                    intent.putExtra("category_name", MainActivity.categoryList.get(i).getName());
                    intent.putExtra("category_id", MainActivity.categoryList.get(i).getId());
                    intent.putExtra("language_id", -1);
                    CategoryFragment.this.startActivity(intent);
                    return;
                }
                ((BaseActivity) CategoryFragment.this.getActivity()).showMessage(CategoryFragment.this.getString(R.string.error_network_no_internet));
            }
        }));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
        this.mFCategoryRvCategory.setLayoutManager(gridLayoutManager);
        this.mFCategoryRvCategory.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
        this.mFCategoryRvCategory.setNestedScrollingEnabled(true);
        this.mFCategoryRvCategory.setAdapter(this.categoryAdapter);
        this.categoryAdapter.notifyDataSetChanged();
        this.mFCategoryRvLanguage.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int i) {
                // Mirrors the category handler: position i indexes MainActivity.languageList and
                // the category id is sent as -1.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(CategoryFragment.this.getActivity(), VideoListActivity.class);
                    intent.putExtra("language_name", MainActivity.languageList.get(i).getName());
                    intent.putExtra("language_id", MainActivity.languageList.get(i).getId());
                    intent.putExtra("category_id", -1);
                    CategoryFragment.this.startActivity(intent);
                    return;
                }
                ((BaseActivity) CategoryFragment.this.getActivity()).showMessage(CategoryFragment.this.getString(R.string.error_network_no_internet));
            }
        }));
        this.mFCategorySRLVideoView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        this.mFCategorySRLVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the recycled view pool so rows are rebuilt rather than reused. It reloads
                // with showLoader false because the swipe spinner already shows progress.
                if (CategoryFragment.this.mFCategoryRvCategory != null && CategoryFragment.this.categoryAdapter != null) {
                    CategoryFragment.this.mFCategoryRvCategory.getRecycledViewPool().clear();
                    CategoryFragment.this.categoryAdapter.notifyDataSetChanged();
                    CategoryFragment.this.mErrorView.setVisibility(View.GONE);
                    CategoryFragment.this.loadCategories(false);
                }
            }
        });
        this.mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Stops any swipe spinner and reloads with the full loader, since the retry comes
                // from the error view and not from a pull gesture.
                CategoryFragment.this.mFCategorySRLVideoView.setRefreshing(false);
                CategoryFragment.this.mErrorView.setVisibility(View.GONE);
                CategoryFragment.this.loadCategories(true);
            }
        });
        return inflate;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Android calls this only because onCreate sets setHasOptionsMenu(true); it makes the
        // search item visible.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    /**
     * Shows the loader overlay and stops the swipe spinner, so only one progress indicator is
     * visible.
     */
    public void showLoader(int messageResId) {
        this.mLoader.setVisibility(View.VISIBLE);
        SwipeRefreshLayout swipeRefreshLayout = this.mFCategorySRLVideoView;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void loadCategories(boolean showLoader) {
        // Without a connection no request is made and the no-internet error view is shown instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (showLoader) {
                showLoader(R.string.please_wait);
            }
            this.categoryService.getCategories().enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> apiCall, Response<CategoryResponse> apiResponse) {
                    // Three outcomes: a body with success true is populated; a body with success
                    // false shows the server's message; a null body, as Retrofit returns for
                    // non-2xx responses, shows a generic message. All pass error type 101.
                    if (apiResponse.body() != null) {
                        if (apiResponse.body().isSuccess()) {
                            CategoryFragment.this.populateCategories(apiResponse.body());
                        } else {
                            CategoryFragment.this.showError(101, apiResponse.body().getMessage());
                        }
                    } else {
                        CategoryFragment.this.showError(101, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> apiCall, Throwable throwable) {
                    // Transport failures, such as a timeout or an unreachable host, show the
                    // client-error message.
                    CategoryFragment.this.showError(101, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
            return;
        }
        showNoInternetError();
    }

    /**
     * Each view is checked for null because this runs from network callbacks that can arrive after
     * onDestroyView has unbound the fields.
     */
    public void hideLoadingViews() {
        RelativeLayout relativeLayout = this.mLoader;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(View.GONE);
        }
        ErrorView errorView = this.mErrorView;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        SwipeRefreshLayout swipeRefreshLayout = this.mFCategorySRLVideoView;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reached synchronously from loadCategories, so the view fields are still bound, but on the
     * first call from onCreateView the adapters do not exist yet.
     */
    public void showNoInternetError() {
        hideLoadingViews();
        this.mErrorView.setVisibility(View.VISIBLE);
        this.mErrorView.setImage(R.drawable.no_internet_connection);
        this.mErrorView.setTitle(R.string.error_network_no_internet);
        this.mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        this.mErrorView.setRetryButtonText(R.string.error_view_retry);
        this.mErrorView.showRetryButton(true);
        if (this.languageAdapter != null) {
            this.languageAdapter.notifyDataSetChanged();
        }
        if (this.categoryAdapter != null) {
            this.categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both static lists are emptied first, so the response replaces the old data and does not
     * append to it. For example, a response with 0 categories and 3 languages leaves an empty grid
     * under the no-category title and a language row of 3.
     */
    public void populateCategories(CategoryResponse response) {
        hideLoadingViews();
        MainActivity.languageList.clear();
        MainActivity.categoryList.clear();
        if (response != null) {
            // A missing or empty category list shows an in-place "no category found" message with
            // no retry button, while the view is there. Languages are still filled independently
            // below.
            if (response.getCategories() == null || response.getCategories().size() == 0) {
                if (this.mErrorView != null) {
                    this.mErrorView.setVisibility(View.VISIBLE);
                    this.mErrorView.setImageVisibility(View.GONE);
                    this.mErrorView.setTitle(getString(R.string.no_category_found));
                    this.mErrorView.setSubtitle("");
                    this.mErrorView.showRetryButton(false);
                }
            } else {
                MainActivity.categoryList.addAll(response.getCategories());
            }
            // Notified even when the list stayed empty, so the grid drops the rows it showed
            // before.
            this.categoryAdapter.notifyDataSetChanged();
            if (!(response.getLanguages() == null || response.getLanguages().size() == 0)) {
                MainActivity.languageList.addAll(response.getLanguages());
            }
            this.languageAdapter.notifyDataSetChanged();
        }
    }

    public void showError(int errorType, String message) {
        // Hides every loading indicator first, so the screen keeps whatever lists it had before
        // the failed load.
        hideLoadingViews();
        // The message is shown only while getActivity() returns non-null.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(message);
        }
    }
}
