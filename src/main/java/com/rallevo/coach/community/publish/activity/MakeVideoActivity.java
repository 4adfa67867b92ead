/*
 * Previews a video from a path extra, can open a trim screen, and compresses the video when the
 * user confirms. initView sets the path on the ZVideoView and shows a first-frame cover sized to
 * the container. It then picks one of two trim panels depending on whether the duration is under
 * 60 seconds. Tapping the video toggles play and pause. The trim buttons start CutVideoActivity
 * for a result, and a Constant.RESULT_CODE result finishes this screen too. Completion compresses
 * into the cache directory, posts the new path over EventBus and finishes. The isShowPicture extra
 * controls whether going back posts ALERT_PICTURE and whether a result is set.
 */
package com.rallevo.coach.community.publish.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseActivity;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.publish.util.StorageUtil;
import com.rallevo.coach.community.widgets.ZVideoView;
import com.rallevo.coach.util.AppManager;
import com.rallevo.coach.widget.CustomDialog;
import com.vincent.videocompressor.VideoCompress;

import org.greenrobot.eventbus.EventBus;

public class MakeVideoActivity extends BaseActivity {
    /**
     * Key under which the path is handed to CutVideoActivity.
     */
    private static final String VIDEO_PATH_KEY = "video-file-path";
    @BindView(R.id.detail_player)
    ZVideoView detail_player;
    @BindView(R.id.fl_video)
    FrameLayout fl_video;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.layout_surface_view)
    LinearLayout mLinearVideo;
    private String videoPath;
    private int screenHeight;
    private int screenWidth;

    @BindView(R.id.iv_fisrt_image)
    ImageView iv_fisrt_image;
    @BindView(R.id.rl_video_less)
    RelativeLayout rl_video_less;
    @BindView(R.id.rl_video_more)
    RelativeLayout rl_video_more;
    private CustomDialog dialog;

    @Override
    public int getLayout() {
        return R.layout.activity_make_video;
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        videoPath = getIntent().getExtras().getString("videoPath");
        // Listeners are attached before the URI is set, so they are in place when preparation
        // finishes.
        setUpListeners();
        // With no path the player is hidden, and the return skips the duration lookup, which needs
        // a data source.
        if (!TextUtils.isEmpty(videoPath)) {
            detail_player.setVideoURI(Uri.parse(videoPath));
            detail_player.requestFocus();
            iv_fisrt_image.setVisibility(View.VISIBLE);
            setImageViewWidth(videoPath);
        } else {
            detail_player.setVisibility(View.INVISIBLE);
            return;
        }
        // Duration metadata is in milliseconds, and getVideoDuration returns a double, so
        // fractions are kept. For example, 59,900 ms gives 59.9 seconds and still counts as under
        // 60.
        double duration = getVideoDuration(videoPath) / 1000;
        if (duration < 60) {
            rl_video_less.setVisibility(View.VISIBLE);
            rl_video_more.setVisibility(View.GONE);
        } else {
            rl_video_less.setVisibility(View.GONE);
            rl_video_more.setVisibility(View.VISIBLE);
        }
    }

    private void setUpListeners() {
        detail_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Scale-to-fit stretches frames into the view. videoPrepared then resizes the view
                // to the video's own aspect ratio.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                videoPrepared(mp);
            }
        });
        detail_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_play.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Uses the decoded size the player reports, while the cover uses the bitmap's size. For
     * example, 720x1280 is portrait and fills the container in both dimensions.
     */
    private void videoPrepared(MediaPlayer mp) {
        ViewGroup.LayoutParams layoutParams = detail_player.getLayoutParams();
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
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
        detail_player.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.ll_back, R.id.fl_video, R.id.tv_jianji_less, R.id.tv_jianji_more, R.id.tv_complete})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Going back posts ALERT_PICTURE with an empty payload only when isShowPicture is
                // true. onKeyDown repeats this for the hardware back key.
                if (getIntent().getExtras().getBoolean("isShowPicture", false)) {
                    EventBus.getDefault().post(new MsgType(Constant.ALERT_PICTURE, ""));
                }
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.fl_video:
                if (detail_player.isPlaying()) {
                    detail_player.pause();
                    iv_play.setVisibility(View.VISIBLE);
                } else {
                    // The cover is hidden 500 ms after start rather than at once. Pausing keeps
                    // the cover hidden until onPause shows it.
                    iv_fisrt_image.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iv_fisrt_image.setVisibility(View.GONE);
                        }
                    }, 500);
                    detail_player.setVisibility(View.VISIBLE);
                    detail_player.start();
                    iv_play.setVisibility(View.GONE);
                }
                break;
            // Both trim buttons open the same screen; the duration decides which of their panels
            // is visible.
            case R.id.tv_jianji_less:
                intentCutActivity();
                break;
            case R.id.tv_jianji_more:
                intentCutActivity();
                break;
            case R.id.tv_complete:
                showDialog("视频压缩中...");
                // The new name keeps the last four characters of the source path as its extension,
                // so "clip.mp4" becomes video_<millis>.mp4 in the cache directory. A path shorter
                // than four characters makes substring throw.
                String newPath = StorageUtil.getCacheDir() + "/video_" + System.currentTimeMillis() + videoPath.substring(videoPath.length() - 4, videoPath.length());
                // onSuccess posts SELECT_VIDEO with the output path, sets a result only when
                // isShowPicture is false, and finishes. onFail only closes the dialog and leaves
                // the screen open.
                VideoCompress.compressVideoLow(videoPath, newPath, new VideoCompress.CompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        hideDialog();
                        EventBus.getDefault().post(new MsgType(Constant.SELECT_VIDEO, newPath));
                        if (!getIntent().getExtras().getBoolean("isShowPicture", false)) {
                            setResult(Constant.RESULT_CODE, new Intent(MakeVideoActivity.this, MyCameraActivity.class));
                        }
                        finish();
                    }

                    @Override
                    public void onFail() {
                        hideDialog();
                    }

                    @Override
                    public void onProgress(float percent) {
                    }
                });
                break;
        }
    }

    private void showDialog(String msg) {
        // Created once and reused. Unlike LookVideo's dialog, it is not set to cancel on an
        // outside touch.
        if (dialog == null)
            dialog = new CustomDialog(this, R.style.CustomDialog,
                    msg, false);
        dialog.setMessage(msg);
        dialog.show();
    }

    private void hideDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void intentCutActivity() {
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_PATH_KEY, videoPath);
        Intent intent = new Intent(this, CutVideoActivity.class);
        intent.putExtras(bundle);
        // Request code 1 is what onActivityResult matches when trimming returns.
        startActivityForResult(intent, 1);
    }

    //获取视频某一帧图片
    private Bitmap getVideoThumb(String path) {
        // getFrameAtTime with no argument returns whatever frame the retriever considers
        // representative, not necessarily the first.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }

    //设置视频首图宽度
    private void setImageViewWidth(String videoUrl) {
        // Decodes one frame synchronously on the calling thread to learn the video's pixel size.
        // If the file cannot be decoded, the bitmap is null and getWidth throws.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(videoUrl);//获取第一张图片
        final Bitmap bm = mmr.getFrameAtTime();
        final int videoWidth = bm.getWidth();
        final int videoHeight = bm.getHeight();
        final ViewGroup.LayoutParams layoutParams = iv_fisrt_image.getLayoutParams();
        // Posted so the container has been laid out and reports its real size. The fit rule is the
        // same as in videoPrepared; for example, 1920x1080 in a 1080-wide container gives a height
        // of 607.
        mLinearVideo.post(new Runnable() {
            @Override
            public void run() {
                screenWidth = mLinearVideo.getWidth();
                screenHeight = mLinearVideo.getHeight();
                if (videoHeight > videoWidth) {
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeight;
                } else {//宽大于高
                    layoutParams.width = screenWidth;
                    float multiplier = (float) videoHeight / (float) videoWidth;
                    layoutParams.height = (int) (layoutParams.width * multiplier);
                }
                iv_fisrt_image.setLayoutParams(layoutParams);
                iv_fisrt_image.setImageBitmap(bm);
            }
        });

    }

    private double getVideoDuration(String path) {

        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        // METADATA_KEY_DURATION is a string of milliseconds, and parseDouble throws if the
        // retriever returns null.
        return Double.parseDouble(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (detail_player.isPlaying()) {
            detail_player.pause();
            iv_play.setVisibility(View.VISIBLE);
        }
        // The cover is shown over the paused video whether or not it was playing.
        iv_fisrt_image.setVisibility(View.VISIBLE);
        // The cover is reloaded from the file with a fresh frame whenever the activity pauses with a
        // video.
        if (!TextUtils.isEmpty(videoPath)) {
            iv_fisrt_image.setImageBitmap(getVideoThumb(videoPath));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and detaches the listeners before emptying the container, so the player
        // keeps no callbacks into this activity.
        if (detail_player != null) {
            detail_player.stopPlayback();
            detail_player.setOnCompletionListener(null);
            detail_player.setOnPreparedListener(null);
            mLinearVideo.removeAllViews();
            detail_player = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key like the on-screen back, but finishes with finish()
        // instead of AppManager. It returns true, which consumes the event so default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("fanhui", "success");
            if (getIntent().getExtras().getBoolean("isShowPicture", false)) {
                EventBus.getDefault().post(new MsgType(Constant.ALERT_PICTURE, ""));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When trimming returns RESULT_CODE, this screen passes the same result on (unless
        // isShowPicture is true) and closes. Any other result leaves it open.
        if (requestCode == 1 && resultCode == Constant.RESULT_CODE) {
            if (!getIntent().getExtras().getBoolean("isShowPicture", false)) {
                setResult(Constant.RESULT_CODE, new Intent(this, MyCameraActivity.class));
            }
            finish();
        }
    }

    @Override
    public void getData() {

    }
}
