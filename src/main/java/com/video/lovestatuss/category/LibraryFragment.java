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
import com.video.lovestatuss.local.DownloadActivity;
import com.video.lovestatuss.local.WatchHistoryActivity;
import com.video.lovestatuss.upload_video.UploadActivity;

import unnamed.BaseActivity;
import unnamed.s30;
import unnamed.t30;
import unnamed.t40;

/**
 * Static list of library entries that open other screens. The unbinder set in a(...) is released
 * in S().
 */
public class LibraryFragment extends Fragment {
    public Unbinder unbinder;

    @Override
    public void S() {
        super.S();
        this.unbinder.unbind();
    }


    /**
     * main_search must exist in the menu, or findItem returns null and setVisible throws.
     */
    @Override
    public void b(Menu menu) {
        super.b(menu);
        MenuItem menuItem = menu.findItem(R.id.main_search);
        menuItem.setVisible(true);


    }

    @Override
    public void c(Bundle bundle) {
        super.c(bundle);
        g(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Skipped when bannerId is empty. Otherwise the native ad is loaded once per inflate and
        // placed straight into the TemplateView.
        if (!SplashActivity.bannerId.equals("")) {
            TemplateView template = view.findViewById(R.id.my_template);
            s30.a builder = new s30.a(g(), SplashActivity.bannerId);
            builder.a((t40.a) template::setNativeAd);
            s30 adLoader = builder.a();
            adLoader.a(new t30.a().a());
        }

        return view;
    }

    /**
     * The host must be a BaseActivity, since each branch casts to it. Each branch also checks g()
     * for null first, so a click without a host opens nothing.
     */
    @OnClick({R.id.whatsapp_status_library, R.id.upload_video_from_library, R.id.fLibrary_lblDownload, R.id.fLibrary_lblWatchHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fLibrary_lblWatchHistory:
                if (g() != null) {
                    ((BaseActivity) g()).openActivity(WatchHistoryActivity.class);
                }
                break;
            case R.id.fLibrary_lblDownload:
                if (g() != null) {
                    ((BaseActivity) g()).openActivity(DownloadActivity.class);
                }
                break;
            case R.id.upload_video_from_library:

                if (g() != null) {
                    ((BaseActivity) g()).openActivity(UploadActivity.class);
                }

                break;
            case R.id.whatsapp_status_library:

                break;
        }
    }


}
