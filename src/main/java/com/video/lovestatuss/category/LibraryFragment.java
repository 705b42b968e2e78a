/*
 * Library screen with four entries that each open another activity through the host BaseActivity,
 * plus an optional native ad. ButterKnife routes taps on the four entries to onViewClicked, which
 * picks the activity by view id.
 */
package com.video.lovestatuss.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.ads.nativetemplates.TemplateView;
import com.video.lovestatuss.R;
import com.video.lovestatuss.SplashActivity;
import com.video.lovestatuss.StatusActivity;
import com.video.lovestatuss.local.DownloadActivity;
import com.video.lovestatuss.local.WatchHistoryActivity;
import com.video.lovestatuss.upload_video.UploadActivity;

import unnamed.BaseActivity;
import unnamed.AdLoader;
import unnamed.AdRequest;

/**
 * Static list of library entries that open other screens. The unbinder set in onCreateView(...) is released
 * in onDestroyView().
 */
public class LibraryFragment extends Fragment {
    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click listeners set by the binding; a second unbind would throw.
        this.unbinder.unbind();
    }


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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The ad is requested only when SplashActivity.bannerId holds an id; otherwise the
        // template view stays as inflated.
        if (!SplashActivity.bannerId.equals("")) {
            TemplateView template = view.findViewById(R.id.my_template);
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), SplashActivity.bannerId);
            // Each native ad the loader receives is handed straight to the template view for
            // display.
            builder.forNativeAd(template::setNativeAd);
            AdLoader adLoader = builder.build();
            // Loading starts here, after the builder has been given the template callback.
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        return view;
    }

    /**
     * The host must be a BaseActivity, since each branch casts to it. Each branch also checks getActivity()
     * for null first, so a click without a host opens nothing.
     */
    @OnClick({R.id.whatsapp_status_library, R.id.upload_video_from_library, R.id.fLibrary_lblDownload, R.id.fLibrary_lblWatchHistory})
    public void onViewClicked(View view) {
        // The switch matches the four ids listed in @OnClick; any other id leaves the method
        // without action.
        switch (view.getId()) {
            case R.id.fLibrary_lblWatchHistory:
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openActivity(WatchHistoryActivity.class);
                }
                break;
            case R.id.fLibrary_lblDownload:
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openActivity(DownloadActivity.class);
                }
                break;
            case R.id.upload_video_from_library:

                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openActivity(UploadActivity.class);
                }

                break;
            case R.id.whatsapp_status_library:

                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).openActivity(StatusActivity.class);
                }

                break;
        }
    }


}
