/*
 * Bridges a web page's JavaScript to native sharing. The page calls shareLinkUrl, which hops to
 * the UI thread and shows a bottom popup with four share buttons. Each button passes its platform
 * and the page's title, description, image path and link to WXshowShare, then dismisses the popup.
 * WXshowShare wraps these into a web-link share sent through the share library, and
 * umShareListener reports the outcome as a toast. The activity given at construction serves the
 * thread hop, the popup, the share and the toasts.
 */
package com.rallevo.coach.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.rallevo.coach.R;
import com.rallevo.coach.popupwindow.CommonPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 *  自定义工具类
 */

public class AndroidtoJsUtil {
    /**
     * Holds the popup shown last; each button's click handler dismisses whatever this field holds
     * at click time.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Gives feedback only for success, failure and cancellation; onStart shows nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(activity, "分享成功");

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(activity, "分享失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(activity, "分享取消");
        }
    };
    private Activity activity;
    public AndroidtoJsUtil(Activity activity) {
        this.activity=activity;
    }

    /**
     * WebView calls JavaScript interface methods on a background thread, so all popup work is
     * posted to the UI thread. The arguments are final so the click handlers can capture them.
     */
    @JavascriptInterface
    public void shareLinkUrl(final String title, final String content, final String imageUrl, final String linkUrl){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // One popup at a time: the clicks below close the one built last.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The popup is full width and content height, and the activity behind it is dimmed
                // to half. Touches outside are allowed, and the popup is shown at the bottom of
                // the window.
                popupWindow = new CommonPopupWindow.Builder(activity).setView(R.layout.pop_share)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                        //设置背景是否变暗，变暗程度0.0~1.0
                        .setBackGroundLevel(0.5f)
                        //进场动画（并不是内部设置方法，而是调用系统样式）
                        .setAnimationStyle(R.style.anim_menu_pop)
                        .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                            @Override
                            public void getChildView(View view, int layoutResId) {
                                view.findViewById(R.id.activity_onepicture_wxpy).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WXshowShare(SHARE_MEDIA.WEIXIN_CIRCLE,title,content,imageUrl,linkUrl);
                                        // The share is started before the popup closes; the result
                                        // arrives later through umShareListener.
                                        popupWindow.dismiss();
                                    }
                                });
                                view.findViewById(R.id.activity_onepicture_wx).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WXshowShare(SHARE_MEDIA.WEIXIN,title,content,imageUrl,linkUrl);
                                        popupWindow.dismiss();
                                    }
                                });

                                view.findViewById(R.id.activity_onepicture_qq).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WXshowShare(SHARE_MEDIA.QQ,title,content,imageUrl,linkUrl);
                                        popupWindow.dismiss();
                                    }
                                });

                                view.findViewById(R.id.activity_onepicture_kj).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        WXshowShare(SHARE_MEDIA.QZONE,title,content,imageUrl,linkUrl);
                                        popupWindow.dismiss();
                                    }
                                });


                            }
                        })
                        //设置外部是否可点击
                        .setOutsideTouchable(true )
                        //开始构建
                        .create();
                //弹出popupWindow
                //这里也可以用popupWindow.showAsDropDown()等方法
                popupWindow.showAtLocation(activity.findViewById(android.R.id.content), Gravity.BOTTOM,0,0);
            }
        });

    }

    /**
     * The thumbnail URL is a fixed server prefix followed by imageUrl, so the page has to pass a
     * path relative to that server.
     */
    private void WXshowShare(SHARE_MEDIA platform,String title,String content,String imageUrl,String linkUrl){

         // Only a NullPointerException raised while building or starting the share is caught,
         // printed and swallowed, and the user then sees no toast. Other exceptions reach the
         // click handler.
         try{
             UMWeb web = new UMWeb(linkUrl);
             web.setTitle(title);//标题

             web.setThumb(new UMImage(activity, "http://203.0.113.1:9001/" +imageUrl));  //缩略图

             web.setDescription(content);//描述
             new ShareAction(activity).withMedia( web )
                     .setPlatform(platform)
                     .setCallback(umShareListener).share();

         } catch (NullPointerException e){
             e.printStackTrace();
         }

    }
}
