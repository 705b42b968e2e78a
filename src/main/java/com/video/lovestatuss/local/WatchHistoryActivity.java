/*
 * Lists the videos stored in the watch-history table of VideoDatabase and lets one be removed.
 * onCreate sets up the screen and calls loadHistoryList, which reads each row into a TrendingVideo
 * and installs a new WatchHistoryAdapter over videoList. removeFromHistory deletes the row matched
 * on id, category and title, then runs the same load again, so the screen shows the table as it
 * stands after the change.
 */
package com.video.lovestatuss.local;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.R;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.ErrorView;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.TrendingResponse;
import unnamed.VideoDatabase;

public class WatchHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.aVideoList_rvVideoList)
    public RecyclerView mAVideoListRvVideoList;
    public ArrayList<TrendingResponse.TrendingVideo> videoList;
    @BindView(R.id.aVideoList_srlVideoView)
    public SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loader)
    public Loader mLoader;
    @BindView(R.id.aVideoList_flView)
    public FrameLayout mAVideoMainView;
    public VideoDatabase database;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public TrendingResponse.TrendingVideo currentVideo;

    /**
     * Only the database row is removed; no file is touched. The whole list is then rebuilt from
     * the table.
     */
    public void removeFromHistory(TrendingResponse.TrendingVideo video) {

        database.deleteWatchHistory(String.valueOf(video.getId()), video.getCategory(), video.getTitle());
        loadHistoryList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        mAVideoMainView.setVisibility(View.GONE);
        setupToolbar(mToolbar, getString(R.string.watch_history));

        // VIEW INITIALIZATION

        mAVideoListSrlVideoView.setRefreshing(false);
        // Pull-to-refresh is off, so the list changes only through loadHistoryList.
        mAVideoListSrlVideoView.setEnabled(false);

        database = new VideoDatabase(this);
        videoList = new ArrayList<>();

        loadHistoryList();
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

    /**
     * Runs from onCreate and after each removal, and replaces the adapter each time.
     */
    public final void loadHistoryList() {

        // Clearing first keeps a reload from duplicating every row.
        videoList.clear();

        Cursor cursor = database.getWatchHistory();
        if (!(cursor.getCount() == 0)) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {


                currentVideo = new TrendingResponse.TrendingVideo();

                // Numeric columns are stored as text and parsed. A null or non-numeric value
                // throws NumberFormatException and aborts the load.
                currentVideo.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_id"))));
                currentVideo.setThumbnailPath(cursor.getString(cursor.getColumnIndex("v_thumbnail")));
                currentVideo.setPath(cursor.getString(cursor.getColumnIndex("v_path")));
                currentVideo.setFileSize(cursor.getString(cursor.getColumnIndex("v_size")));
                currentVideo.setViewCount(cursor.getString(cursor.getColumnIndex("v_view")));
                currentVideo.setCategory(cursor.getString(cursor.getColumnIndex("v_category")));
                currentVideo.setTitle(cursor.getString(cursor.getColumnIndex("v_title")));
                currentVideo.setLanguageTitle(cursor.getString(cursor.getColumnIndex("v_language")));
                currentVideo.setLanguageId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_language_id"))));
                currentVideo.setVideoOfDay(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_video_of_day"))));

                videoList.add(currentVideo);
                cursor.moveToNext();
            }

        } else {

            // With no rows, only a title is shown in the error view, and the empty adapter below
            // is still installed.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_watch_history_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(false);

        }
        cursor.close();

        adapter = new WatchHistoryAdapter(this, videoList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManager);
        // Added only once, so repeated reloads do not stack dividers on the same RecyclerView.
        if (mAVideoListRvVideoList.getItemDecorationCount() == 0)
            mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(adapter);
        runLayoutAnimation(mAVideoListRvVideoList);

    }


}
