/*
 * Previews a video and lets the user mark a stretch of it with two seek bars counted in whole
 * seconds, then copies that stretch into a new file without re-encoding. initView sizes both bars
 * from the video's duration, and the seek listener keeps start no later than end and the gap
 * within MAX_SECONDS while moving the preview. The complete button runs cut on a worker thread
 * behind a progress dialog, then returns to the main thread to report the new path or show a
 * failure toast.
 */
package com.rallevo.coach.community.publish.activity;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.rallevo.coach.R;
import com.rallevo.coach.base.BaseActivity;
import com.rallevo.coach.community.msg.Constant;
import com.rallevo.coach.community.msg.MsgType;
import com.rallevo.coach.community.publish.util.StorageUtil;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.widget.CustomDialog;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频剪辑：从 "video-file-path" 的视频中截取一段（最长 60 秒），写入缓存目录，
 * 以 MsgType(5309, 新路径) 发出并返回 1003。
 */
public class CutVideoActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Caps both the end bar's starting position and the gap the drag rules allow.
     */
    private static final int MAX_SECONDS = 60;

    private VideoView video_view;
    private SeekBar sb_start, sb_end;
    private TextView tv_cut_time;
    private String videoPath;
    private CustomDialog dialog;

    @Override
    public int getLayout() {
        return R.layout.activity_cut_video;
    }

    @Override
    public void initView() {
        videoPath = getIntent().getExtras().getString("video-file-path");
        video_view = (VideoView) findViewById(R.id.video_view);
        sb_start = (SeekBar) findViewById(R.id.sb_start);
        sb_end = (SeekBar) findViewById(R.id.sb_end);
        tv_cut_time = (TextView) findViewById(R.id.tv_cut_time);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_complete).setOnClickListener(this);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // The metadata is in milliseconds and integer division drops the remainder, so "95400"
        // gives 95; missing metadata gives 0, leaving both bars with a maximum of 0.
        int seconds = TextUtils.isEmpty(duration) ? 0 : (int) (Long.parseLong(duration) / 1000);
        sb_start.setMax(seconds);
        sb_end.setMax(seconds);
        sb_start.setProgress(0);
        // A 95-second video starts with the end bar at 60; a 40-second one starts at 40.
        sb_end.setProgress(Math.min(seconds, MAX_SECONDS));
        sb_start.setOnSeekBarChangeListener(this);
        sb_end.setOnSeekBarChangeListener(this);
        showCutTime();
        video_view.setVideoPath(videoPath);
        video_view.start();
    }

    @Override
    public void getData() {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The setProgress calls below fire this listener again with fromUser false; returning here
        // stops them from clamping and seeking a second time.
        if (!fromUser) {
            return;
        }
        // 起点不晚于终点，且截取长度不超过 60 秒
        if (seekBar == sb_start) {
            // Dragging start past end pushes end along, e.g. end 30 and start dragged to 45 gives
            // end 45; start 10 with end 80 pulls end back to 70.
            if (sb_end.getProgress() < progress) {
                sb_end.setProgress(progress);
            } else if (sb_end.getProgress() - progress > MAX_SECONDS) {
                sb_end.setProgress(progress + MAX_SECONDS);
            }
        } else {
            // Mirror of the start rule: end dragged to 20 with start 30 pulls start to 20, and end
            // 90 with start 10 pulls start to 30.
            if (sb_start.getProgress() > progress) {
                sb_start.setProgress(progress);
            } else if (progress - sb_start.getProgress() > MAX_SECONDS) {
                sb_start.setProgress(progress - MAX_SECONDS);
            }
        }
        // Previews the position of whichever bar moved; VideoView seeks in milliseconds.
        video_view.seekTo(progress * 1000);
        showCutTime();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void showCutTime() {
        tv_cut_time.setText(formatTime(sb_start.getProgress()) + " - " + formatTime(sb_end.getProgress()));
    }

    private String formatTime(int seconds) {
        // Minutes and seconds, e.g. 75 gives "01:15".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_complete:
                // MediaExtractor works in microseconds; the long literal keeps the multiplication
                // from overflowing int.
                final long startUs = sb_start.getProgress() * 1000000L;
                final long endUs = sb_end.getProgress() * 1000000L;
                video_view.pause();
                if (dialog == null) {
                    // Created on the first press and reused on later ones.
                    dialog = new CustomDialog(this, R.style.CustomDialog, "视频剪辑中...", false);
                }
                dialog.show();
                // The timestamp gives each cut its own file name.
                final String newPath = StorageUtil.getCacheDir() + "/video_cut_" + System.currentTimeMillis() + ".mp4";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean ok = cut(videoPath, newPath, startUs, endUs);
                        // The dialog, EventBus post and finish run back on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if (ok) {
                                    EventBus.getDefault().post(new MsgType(Constant.SELECT_VIDEO, newPath));
                                    setResult(Constant.RESULT_CODE);
                                    finish();
                                } else {
                                    ToastUtils.showShort(CutVideoActivity.this, "视频剪辑失败");
                                }
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    // 不重新编码，按原样复制 [startUs, endUs] 之间的音视频样本（从起点前最近的关键帧开始）
    private static boolean cut(String src, String dst, long startUs, long endUs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(src);
            // The rotation is passed as the orientation hint so the new file plays upright; it has
            // to be set before the muxer starts.
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            if (!TextUtils.isEmpty(rotation)) {
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }
            // Every track is selected and added, so audio is copied along with video; tracks maps
            // an extractor track index to its muxer track index.
            int[] tracks = new int[extractor.getTrackCount()];
            // Starts at 1 MiB and grows to the largest maximum input size any track declares, so
            // each sample fits in the buffer.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < tracks.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                tracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // Started only after all tracks are added, since the muxer takes no new tracks once
            // started.
            muxer.start();
            // The copy begins at the keyframe at or before startUs, so the clip can start slightly
            // earlier than chosen.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                // A negative size means the end of the stream; the first sample later than endUs
                // also ends the copy.
                if (size < 0 || timeUs > endUs) {
                    break;
                }
                // The first sample copied becomes time zero: with a keyframe at 9.5 s, a sample at
                // 10.0 s is written at 0.5 s.
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                // The extractor's sample flags are passed on, so keyframes stay marked in the
                // output.
                info.set(0, size, timeUs - firstUs, extractor.getSampleFlags());
                muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
            return true;
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure from extraction or muxing reports false, which shows the
            // failure toast.
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    // An exception thrown by release is swallowed so it cannot replace the result
                    // already returned.
                    muxer.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the preview player when the screen goes away.
        video_view.stopPlayback();
    }
}
