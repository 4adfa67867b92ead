/*
 * Plays a video named by intent extras in a full-screen activity and shows a cover image until the
 * first frame renders. initView reads the path, the size strings and the cover name, sizes the
 * cover once the container is laid out, and hands the path to the VideoView. getData attaches the
 * prepared and completion listeners. Playback starts only when the video frame is tapped, and the
 * first such start shows a loading dialog. onPause saves the position and shows the cover again;
 * the info listener seeks back to that position when rendering starts.
 */
package com.rallevo.coach.community.publish.activity;

import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseActivity;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.widget.CustomDialog;

public class LookVideo extends BaseActivity {
    @BindView(R.id.video_play)
    VideoView video_play;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.layout_surface_view)
    LinearLayout mLinearVideo;
    private String videoPath;
    /**
     * Container size, measured inside the posted runnable in initView.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Video size as given by the width and height extras, not read from the file.
     */
    private int videoWidth;
    private int videoHeight;
    @BindView(R.id.iv_fisrt_image)
    ImageView iv_fisrt_image;
    private CustomDialog dialog;
    /**
     * Zero means no seek on render start, so a pause at position 0 also skips the seek.
     */
    private int mSeekPosition = 0;//暂停时记录的播放进度
    private String firstPicture;//视频第一帧图片

    /**
     * True until the first tap that starts playback. Only that tap shows the loading dialog.
     */
    private boolean firstLoading = true;

    @Override
    public int getLayout() {
        return R.layout.activity_video_look;
    }

    @Override
    public void initView() {
        // On KitKat and later the window is made full screen with a translucent status bar. Older
        // versions keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // getExtras() is dereferenced directly, so the launching intent must carry extras. Width
        // and height arrive as decimal strings, and parseInt throws NumberFormatException on
        // anything else, null included.
        videoPath = getIntent().getExtras().getString("videoPath");
        videoWidth = Integer.parseInt(getIntent().getExtras().getString("width"));
        videoHeight = Integer.parseInt(getIntent().getExtras().getString("height"));
        firstPicture = getIntent().getExtras().getString("firstPicture");
        if (!TextUtils.isEmpty(videoPath)) {
            iv_fisrt_image.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = iv_fisrt_image.getLayoutParams();
            // Posted so it runs after the container's layout pass, because before that getWidth
            // and getHeight return 0.
            mLinearVideo.post(new Runnable() {
                @Override
                public void run() {
                    screenWidth = mLinearVideo.getWidth();
                    screenHeight = mLinearVideo.getHeight();

                    // A portrait video fills the whole container. Otherwise the width fills it and
                    // the height keeps the aspect ratio. For example, 1280x720 in a 1080-wide
                    // container gets 1080 * 0.5625 = 607.5, which is truncated to 607. Equal width
                    // and height take the else branch and give a square.
                    if (videoHeight > videoWidth) {//高大于宽
                        layoutParams.width = screenWidth;
                        layoutParams.height = screenHeight;
                    } else {//宽大于高
                        layoutParams.width = screenWidth;
                        float multiplier = (float) videoHeight / (float) videoWidth;
                        layoutParams.height = (int) (layoutParams.width * multiplier);
                    }
                    iv_fisrt_image.setLayoutParams(layoutParams);
                    // The cover image is loaded with Glide from a fixed server base URL followed
                    // by firstPicture.
                    Glide.with(LookVideo.this).load("http://203.0.113.75:9001/" + firstPicture).into(iv_fisrt_image);
                }
            });
            // Only sets the source and focus; playback waits for the tap handled in viewClick.
            video_play.setVideoPath(videoPath);
            video_play.requestFocus();
        } else {
            video_play.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getData() {
        setUpListeners();
    }

    @OnClick(R.id.ll_back)
    public void videClick() {
        AppManager.getAppManager().finishActivity();
    }

    private void setUpListeners() {
        // Fires once the source can play. The video view is resized then, and the info listener is
        // attached to that same player.
        video_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPrepared();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        Log.i("zzzzz", "zzzzzz");
                        // The cover and loading dialog are removed only when a video frame has
                        // actually rendered, so the cover stays until there is a frame to replace
                        // it.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            //media player渲染第一帧回调
                            if (mSeekPosition != 0) {
                                // Returns playback to the position saved by onPause.
                                mp.seekTo(mSeekPosition);
                            }
                            hideDialog();
                            iv_fisrt_image.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        video_play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the play icon again when playback reaches the end.
                iv_play.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showDialog(String msg) {
        // The dialog is created once with the first message and reused. Later calls only change
        // its text and show it.
        if (dialog == null)
            dialog = new CustomDialog(this, R.style.CustomDialog,
                    msg, true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(msg);
        dialog.show();
    }

    private void hideDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Applies the same fit rule as the cover in initView, using the container size at the moment
     * the player is prepared, so the video view and the cover get the same dimensions.
     */
    private void videoPrepared() {
        ViewGroup.LayoutParams layoutParams = video_play.getLayoutParams();
        int viewWidth = mLinearVideo.getWidth();
        int viewHeight = mLinearVideo.getHeight();

        if (videoHeight > videoWidth) {//高大于宽
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
        } else {//宽大于高
            layoutParams.width = viewWidth;
            float multiplier = (float) videoHeight / (float) videoWidth;
            layoutParams.height = (int) (layoutParams.width * multiplier);
        }
        video_play.setLayoutParams(layoutParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both branches show the play icon. The position is then saved and the cover shown whether
        // or not playback was running.
        if (video_play.isPlaying()) {
            video_play.pause();
            iv_play.setVisibility(View.VISIBLE);
        } else {
            iv_play.setVisibility(View.VISIBLE);
        }
        // Read after pausing, so the stored value is where playback stopped.
        mSeekPosition = video_play.getCurrentPosition();
        iv_fisrt_image.setVisibility(View.VISIBLE);
        // Passing 0 for both animations turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and detaches the listeners before emptying the container, so the player
        // keeps no callbacks into this activity.
        if (video_play != null) {
            video_play.stopPlayback();
            video_play.setOnCompletionListener(null);
            video_play.setOnPreparedListener(null);
            mLinearVideo.removeAllViews();
            video_play = null;
        }
        overridePendingTransition(0, 0);
    }


    @OnClick(R.id.fl_video)
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.fl_video:
                if (video_play.isPlaying()) {
                    video_play.pause();
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    // The dialog opened here is closed by the info listener when rendering begins.
                    if (firstLoading) {
                        showDialog("视频加载中...");
                        firstLoading = false;
                    }
                    // Made visible again because initView hides the view when the path is empty.
                    video_play.setVisibility(View.VISIBLE);
                    video_play.start();
                    iv_play.setVisibility(View.GONE);
                }
                break;
        }
    }
}
