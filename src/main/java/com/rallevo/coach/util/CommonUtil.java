package com.rallevo.coach.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rallevo.coach.community.channel.activity.ChannelDetailActivity;
import com.rallevo.coach.community.image.ImageLookActivity;
import com.rallevo.coach.community.publish.activity.LookVideo;
import com.rallevo.coach.community.trend.activity.TrendsDetailActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Small helpers shared by the screens and the community lists.
 */
public class CommonUtil {
    private static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".mov", ".avi", ".mkv", ".flv", ".wmv", ".rmvb"};

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Sex code of a community profile: "0" 男, "1" 女; anything else is shown as it is.
     */
    public static String formatSex(String sex) {
        if ("0".equals(sex)) {
            return "男";
        } else if ("1".equals(sex)) {
            return "女";
        }
        return sex;
    }

    /**
     * Encodes user text (posts, comments) for sending: UTF-8 percent-encoding, which also carries
     * emoji safely. utf8ToString turns it back.
     */
    public static String stringToUtf8(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * Decodes text encoded by stringToUtf8. Text that is not percent-encoded comes back unchanged
     * (a "+" reads as a space); null gives "".
     */
    public static String utf8ToString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /**
     * Whether the path names a video file, judged by its extension.
     */
    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.trim().toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the video box of a post and lets a tap on it play the video full screen (LookVideo).
     * width and height are the video's size as decimal strings; firstFrame is the server-relative
     * path of its first-frame picture.
     */
    public static void toLookVideoActivity(final Context context, FrameLayout videoBox, final String width,
                                           final String height, final String videoUrl, final String firstFrame) {
        videoBox.setVisibility(View.VISIBLE);
        videoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LookVideo.class);
                intent.putExtra("videoPath", videoUrl);
                intent.putExtra("width", width);
                intent.putExtra("height", height);
                intent.putExtra("firstPicture", firstFrame);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Opens the picture viewer on the index-th of the comma-separated pictures.
     */
    public static void lookImageDetail(Context context, int index, String pictureAddr) {
        Intent intent = new Intent(context, ImageLookActivity.class);
        intent.putExtra("imageUrl", pictureAddr);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Opens the detail page of a forwarded post.
     */
    public static void forwardDetail(Context context, String forwardId, String forwardUserId) {
        Intent intent = new Intent(context, TrendsDetailActivity.class);
        intent.putExtra("id", forwardId);
        intent.putExtra("personalId", forwardUserId);
        context.startActivity(intent);
    }

    /**
     * Lets a tap on the channel label of a post open that channel's page.
     */
    public static void toChannelDetailActivity(LinearLayout channelView, final Context context,
                                               final String channelId, final String userId) {
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChannelDetailActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("channelId", channelId);
                intent.putExtra("userId", userId);
                context.startActivity(intent);
            }
        });
    }
}
