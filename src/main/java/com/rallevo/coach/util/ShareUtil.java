/*
 * Shows a bottom share sheet and turns a tap on one of its platform buttons into a web-link share.
 * communityShare builds and shows the popup, and each button handler calls share with its own
 * platform before dismissing the sheet. share builds the link from the community page address plus
 * the post id, and decodes the stored text for the description. It adds a thumbnail only when a
 * picture path is given, and reports the outcome with a toast.
 */
package com.rallevo.coach.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rallevo.coach.R;
import com.rallevo.coach.contents.Contents;
import com.rallevo.coach.popupwindow.CommonPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a community post as a web link through Umeng: the pop_share sheet offers WeChat moments,
 * WeChat, QQ and QZone. The link is the community H5 page (Contents.COMMUNITY_URL, fetched at
 * start) for the post's dynamicId; the thumbnail is the post's first picture.
 */
public class ShareUtil {
    private static final String IMAGE_HOST = "http://203.0.113.10:9001/";

    /**
     * @param content the post text as stored (stringToUtf8-encoded)
     * @param imgPath server-relative path of the first picture, or ""
     */
    public static void communityShare(final Activity activity, final String title, final String content,
                                      final String imgPath, final String dynamicId) {
        // A one-element array lets the click handlers reach the popup once it is assigned, because
        // they are created inside the builder chain before create() returns. A plain local would
        // not yet be assigned there, so it could not be captured.
        final CommonPopupWindow[] popup = new CommonPopupWindow[1];
        popup[0] = new CommonPopupWindow.Builder(activity).setView(R.layout.pop_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.anim_menu_pop)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // Each of these four ids of pop_share maps to one platform, and each goes
                        // through bind, so every click shares and then closes the sheet in the
                        // same way.
                        bind(view, R.id.activity_onepicture_wxpy, SHARE_MEDIA.WEIXIN_CIRCLE);
                        bind(view, R.id.activity_onepicture_wx, SHARE_MEDIA.WEIXIN);
                        bind(view, R.id.activity_onepicture_qq, SHARE_MEDIA.QQ);
                        bind(view, R.id.activity_onepicture_kj, SHARE_MEDIA.QZONE);
                    }

                    private void bind(View view, int id, final SHARE_MEDIA platform) {
                        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                share(activity, platform, title, content, imgPath, dynamicId);
                                // The sheet can only be clicked after showAtLocation, so popup[0]
                                // is always set by the time this runs.
                                popup[0].dismiss();
                            }
                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Anchored to the activity's content root at the bottom edge with no offset, so the
        // full-width sheet sits along the bottom of the screen.
        popup[0].showAtLocation(activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    private static void share(final Activity activity, SHARE_MEDIA platform, String title, String content,
                              String imgPath, String dynamicId) {
        // For example, dynamicId "42" gives COMMUNITY_URL followed by "?dynamicId=42".
        UMWeb web = new UMWeb(Contents.COMMUNITY_URL + "?dynamicId=" + dynamicId);
        web.setTitle(title);
        // The content is stored encoded, so it is turned back into readable text before it becomes
        // the link's description.
        web.setDescription(CommonUtil.utf8ToString(content));
        // With a null or empty imgPath the link is shared with no thumbnail. Otherwise the
        // server-relative path is appended to IMAGE_HOST; for example, "a/b.jpg" becomes the host
        // followed by "a/b.jpg".
        if (!TextUtils.isEmpty(imgPath)) {
            web.setThumb(new UMImage(activity, IMAGE_HOST + imgPath));
        }
        new ShareAction(activity).withMedia(web)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    // onStart does nothing; only the three outcome callbacks show a short toast on
                    // the activity.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ToastUtils.showShort(activity, "分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ToastUtils.showShort(activity, "分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showShort(activity, "分享取消");
                    }
                })
                .share();
    }
}
