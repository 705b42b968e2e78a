/*
 * Full-screen viewer for one saved status, chosen from the "videos" or "images" intent extra.
 * onCreate sets path from whichever item it shows and either plays the video with playback
 * controls or loads the image, hiding the other view. The buttons all act on that path: share,
 * send to a messaging app when it is installed, save (as a video or as a status, depending on
 * which extra arrived) or go back.
 */
package com.video.lovestatuss.status;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.video.lovestatuss.R;

import java.io.File;

import unnamed.BaseActivity;
import unnamed.StatusItem;
import unnamed.VideoItem;

/**
 * Shows one status full screen: the image from the "images" extra, or plays the video from the
 * "videos" extra. It can be sent, sent to WhatsApp or saved.
 */
public class DisplayActivity extends BaseActivity {

    @BindView(R.id.aGallery_ivThumbnail)
    public ImageView mAGalleryIvThumbnail;
    @BindView(R.id.aGallery_vvThumbnailVideo)
    public VideoView mAGalleryVvThumbnailVideo;

    public StatusItem image;
    public VideoItem video;
    /** Path of the file shown, image or video. */
    public String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        ButterKnife.bind(this);
        image = (StatusItem) getIntent().getSerializableExtra("images");
        video = (VideoItem) getIntent().getSerializableExtra("videos");
        // The video extra is checked first, so if both extras are present the video is shown.
        if (video != null) {
            path = video.getPath();
            mAGalleryIvThumbnail.setVisibility(View.GONE);
            mAGalleryVvThumbnailVideo.setMediaController(new MediaController(this));
            mAGalleryVvThumbnailVideo.setVideoPath(path);
            mAGalleryVvThumbnailVideo.start();
        } else {
            // Without a video extra the "images" extra must be present.
            path = image.getPath();
            mAGalleryVvThumbnailVideo.setVisibility(View.GONE);
            BaseActivity.loadImage(this, mAGalleryIvThumbnail, path, R.drawable.status_placeholder,
                    R.drawable.status_placeholder);
        }
    }

    /**
     * One handler serves the four buttons, switching on the clicked view's id.
     */
    @OnClick({R.id.aGallery_ivSend, R.id.aGallery_ivWhatsapp, R.id.aGallery_ivSave, R.id.aGallery_ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aGallery_ivSend:
                shareFile(new File(path));
                break;
            case R.id.aGallery_ivWhatsapp:
                // The target app's package is checked before sharing; if it is not installed a
                // toast asks the user to install it.
                if (ImageAdapter.isAppInstalled(this, "com.whatsapp")) {
                    shareToWhatsapp(path);
                } else {
                    showToast(R.string.install_app_first);
                }
                break;
            case R.id.aGallery_ivSave:
                // The save method follows the extra that was used: videos go to saveVideo, images
                // to saveStatus.
                if (video != null) {
                    saveVideo(path);
                } else {
                    saveStatus(path);
                }
                break;
            case R.id.aGallery_ivBack:
                onBackPressed();
                break;
        }
    }
}
