/*
 * Exercises the community tab end to end under Robolectric, moving from launch through the screens
 * as a user would. It checks both what the views show and what the server reports afterwards.
 * Extra posts, comments and channel members are written through api calls first, so that lists
 * gain further pages before the app loads them. Screens are followed with next(from, class), and
 * lists are read by row index and item count. The three paging tests share pageShownOnce: once the
 * app is offline, reaching a list's end again must not append a page that has already been shown.
 */
package com.rallevo.coach.community;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.rallevo.coach.R;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.community.channel.activity.ChannelActivity;
import com.rallevo.coach.community.channel.activity.ChannelDetailActivity;
import com.rallevo.coach.community.channel.fragment.ChannelDetailFragment;
import com.rallevo.coach.community.channel.fragment.ChannelDetailHotFragment;
import com.rallevo.coach.community.image.ImageLookActivity;
import com.rallevo.coach.community.main.fragment.AttentionFragment;
import com.rallevo.coach.community.main.fragment.RecommendFragment;
import com.rallevo.coach.community.personal.activity.PersonalActivity;
import com.rallevo.coach.community.publish.activity.ForwardActivity;
import com.rallevo.coach.community.publish.activity.LookVideo;
import com.rallevo.coach.community.report.ReportActivity;
import com.rallevo.coach.community.trend.activity.TrendsDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab's feeds, channels, posts, reports and viewers, each from the app's start as a person goes through it. */
public class CommunityJobsTest extends CommunityTestSupport {

    /** A prefetched page is shown once, though the end is reached again before the next page (here, offline). */
    @Test
    public void feedPagesAreNotRepeated() {
        for (int i = 0; i < 5; i++) {
            api("saveDynamic", "userId=102&dynamicContent=p" + i); // the followed feed gets a second page
        }
        // Called after the extra data is written and before the app is launched.
        requestsInline();
        MainActivity main = launchToCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        RecyclerView followed = list(main, AttentionFragment.class, R.id.rl_attention);
        // Both feeds must show their first 9 rows before going offline, so that the second page is
        // already requested while the server can still answer.
        waitRows(rv, 9);
        waitRows(followed, 9);
        goOffline();
        // The recommended feed grows from 9 rows to 16 once its waiting page is shown, and must
        // not grow again.
        pageShownOnce(rv, 16);
        // The TabLayout's first child is its tab strip; its child 0 is the followed tab.
        tap(((ViewGroup) ((TabLayout) main.findViewById(R.id.tb_communt)).getChildAt(0)).getChildAt(0));
        pageShownOnce(followed, 10);
    }

    /** A channel's two lists show a prefetched page once; back offline, all channels drop the rows they cleared. */
    @Test
    public void channelPagesAreNotRepeated() {
        for (int i = 0; i < 6; i++) {
            api("saveDynamic", "userId=103&channelId=201&dynamicContent=p" + i); // channel 201 gets a second page
        }
        requestsInline();
        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        // The first row of the recommended feed is the channel header, and it holds the link to
        // all channels.
        tap(row(rv, 0).findViewById(R.id.tv_all_channel));
        ChannelActivity all = next(main, ChannelActivity.class);
        RecyclerView channels = all.findViewById(R.id.rl_channel);
        waitRows(channels, 4);
        waitASecond();
        tap(row(channels, 0));
        ChannelDetailActivity page = next(all, ChannelDetailActivity.class);
        RecyclerView latest = list(page, ChannelDetailFragment.class, R.id.rl_attention);
        RecyclerView hot = list(page, ChannelDetailHotFragment.class, R.id.rl_attention);
        waitRows(latest, 8);
        waitRows(hot, 8);
        goOffline();
        pageShownOnce(latest, 9);
        // Child 1 of the channel page's tab strip selects the hot list.
        tap(((ViewGroup) ((TabLayout) page.findViewById(R.id.tb_channel)).getChildAt(0)).getChildAt(1));
        pageShownOnce(hot, 9);
        tap(page.findViewById(R.id.ll_back));
        // The channel page's result is handed back to the list of all channels; being offline,
        // that list cannot reload, so its first row must be gone.
        result(all, page);
        assertNull(channels.findViewHolderForAdapterPosition(0));
    }

    /** A post's prefetched page of comments is shown once, though the end is reached again (here, offline). */
    @Test
    public void commentPagesAreNotRepeated() {
        for (int i = 1; i <= 7; i++) {
            api("saveDynamicComment", "dynamicId=301&userId=101&commentContent=c" + i);
        }
        requestsInline();
        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        // Row 2 is post 301; its comment area opens the post's detail page with its comments.
        tap(row(rv, 2).findViewById(R.id.ll_comment));
        RecyclerView comments = next(main, TrendsDetailActivity.class).findViewById(R.id.rl_pinglun);
        // Post 301 starts with 2 comments (postDetail shows that count), so it has 9 in all. The
        // first page shows the header and 8 comments, 9 rows, and the next page adds the last
        // comment, making 10.
        waitRows(comments, 9);
        goOffline();
        pageShownOnce(comments, 10);
    }

    /** Reaches the list's end until the waiting page shows, then once more: the rows stay that many. */
    private static void pageShownOnce(RecyclerView rv, int rows) {
        // scrollToEnd waits until the list holds the given rows; reaching the end once more
        // offline must leave that count unchanged.
        scrollToEnd(rv, rows);
        reachEndAgain(rv);
        assertEquals(rows, rv.getAdapter().getItemCount());
    }

    /** Both feeds, like and collect kept by the server, share, paging, refresh. */
    @Test
    public void feeds() {
        MainActivity main = launchToCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        // The channel header row holds 4 channel views.
        assertEquals(4, ((LinearLayout) row(rv, 0).findViewById(R.id.ll_channel)).getChildCount());
        assertEquals("新版科目二考试要点整理，收藏起来慢慢看！", text(row(rv, 1), R.id.tv_zhuangfa_content));
        assertEquals(3, ((ViewGroup) row(rv, 2).findViewById(R.id.ll_image1)).getChildCount());
        assertEquals(View.VISIBLE, row(rv, 5).findViewById(R.id.ll_video).getVisibility());

        // The like count changes on screen at once, while the server's count is polled until it
        // catches up.
        tap(row(rv, 4).findViewById(R.id.iv_zan));
        assertEquals("1", text(row(rv, 4), R.id.tv_zan));
        waitUntil(() -> "1".equals(post("303").getString("agreeCount")));
        tap(row(rv, 4).findViewById(R.id.iv_shoucang));
        waitUntil(() -> "1".equals(post("303").getString("isCollection")));
        // A second tap takes the like back, and the server must clear both the count and the flag.
        tap(row(rv, 4).findViewById(R.id.iv_zan));
        assertEquals("0", text(row(rv, 4), R.id.tv_zan));
        waitUntil(() -> "0".equals(post("303").getString("agreeCount")) && "0".equals(post("303").getString("isAgree")));

        tap(row(rv, 4).findViewById(R.id.ll_zhuanfa));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        tap(share.getContentView().findViewById(R.id.activity_onepicture_wx));
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // The second page brings the feed to 11 rows, with the oldest post at index 10.
        scrollToEnd(rv, 11);
        assertEquals("科目三灯光模拟口诀分享", text(row(rv, 10), R.id.tv_content));
        api("saveDynamic", "userId=103&dynamicContent=new");
        // A pull to refresh replaces the list with a new first page of 9 rows, and the post just
        // written comes first after the channel header.
        pullToRefresh(fragment(main, RecommendFragment.class).getView());
        waitRows(rv, 9);
        assertEquals("new", text(row(rv, 1), R.id.tv_content));

        TabLayout tabs = main.findViewById(R.id.tb_communt);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        RecyclerView followed = list(main, AttentionFragment.class, R.id.rl_attention);
        waitRows(followed, 5);
        assertEquals("李明", text(row(followed, 2), R.id.tv_name));
        // This post is already liked, so a tap brings it from 1 to 0 on screen and on the server.
        tap(row(followed, 2).findViewById(R.id.iv_zan));
        assertEquals("0", text(row(followed, 2), R.id.tv_zan));
        waitUntil(() -> "0".equals(post("302").getString("agreeCount")));
    }

    /** All channels, join and leave, a channel's page with its two lists, someone's channels. */
    @Test
    public void channels() {
        api("saveDynamicComment", "dynamicId=308&commentContent=x&userId=102");
        api("saveDynamicComment", "dynamicId=308&commentContent=y&userId=105");
        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        tap(row(rv, 0).findViewById(R.id.tv_all_channel));
        ChannelActivity all = next(main, ChannelActivity.class);
        assertEquals("全部频道", text(all, R.id.common_det_title));
        RecyclerView channels = all.findViewById(R.id.rl_channel);
        waitRows(channels, 4);
        // The join button toggles its label on the spot; the user's channel count on the server
        // goes from 2 to 3 and back.
        tap(row(channels, 1).findViewById(R.id.tv_is_add));
        assertEquals("已加入", text(row(channels, 1), R.id.tv_is_add));
        waitUntil(() -> myChannels() == 3);
        tap(row(channels, 1).findViewById(R.id.tv_is_add));
        assertEquals("加入", text(row(channels, 1), R.id.tv_is_add));
        waitUntil(() -> myChannels() == 2);

        tap(row(channels, 0));
        ChannelDetailActivity page = next(all, ChannelDetailActivity.class);
        // The channel page fills its header asynchronously, so the subtitle is polled before the
        // member count is read.
        waitUntil(() -> "科目二技巧".equals(text(page, R.id.tv_sub)));
        assertEquals("2", text(page, R.id.tv_add_count));
        RecyclerView latest = list(page, ChannelDetailFragment.class, R.id.rl_attention);
        RecyclerView hot = list(page, ChannelDetailHotFragment.class, R.id.rl_attention);
        waitRows(latest, 3);
        waitRows(hot, 3);
        assertEquals("坡道起步练习记录", text(row(hot, 0), R.id.tv_content));
        // Post 302 appears in the latest list too, and unliking it there changes the same server
        // count as in the feeds.
        tap(row(latest, 0).findViewById(R.id.iv_zan));
        assertEquals("0", text(row(latest, 0), R.id.tv_zan));
        waitUntil(() -> "0".equals(post("302").getString("agreeCount")));

        waitASecond();
        // The author picture in row 3 opens that person's page; from there the channel link lists
        // their channels, with the join state seen from the current user.
        tap(row(rv, 3).findViewById(R.id.iv_user));
        PersonalActivity li = next(main, PersonalActivity.class);
        waitASecond();
        tap(li.findViewById(R.id.ll_add_channel));
        ChannelActivity his = next(li, ChannelActivity.class);
        assertEquals("他的频道", text(his, R.id.common_det_title));
        RecyclerView hisChannels = his.findViewById(R.id.rl_channel);
        waitRows(hisChannels, 2);
        assertEquals("已加入", text(row(hisChannels, 0), R.id.tv_is_add));
        assertEquals("加入", text(row(hisChannels, 1), R.id.tv_is_add));
    }

    private static int myChannels() {
        // With owner=1 the list holds only the channels that user 101 has joined.
        return api("findAllChannelList", "userId=101&owner=1").getJSONObject("data").getJSONArray("list").size();
    }

    /** A post's page: follow, comment, like and delete a comment, forward; delete one's own post. */
    @Test
    public void postDetail() {
        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        tap(row(rv, 2).findViewById(R.id.ll_comment));
        TrendsDetailActivity d = next(main, TrendsDetailActivity.class);
        RecyclerView comments = d.findViewById(R.id.rl_pinglun);
        waitRows(comments, 3);
        View head = row(comments, 0);
        assertEquals("驾考小助手", text(head, R.id.tv_name));
        // Only the current user's own comment, row 1, offers delete.
        assertEquals(View.VISIBLE, row(comments, 1).findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, row(comments, 2).findViewById(R.id.tv_delete).getVisibility());

        TextView follow = head.findViewById(R.id.tv_guanzhu);
        assertEquals("已关注", follow.getText().toString());
        RecyclerView followed = list(main, AttentionFragment.class, R.id.rl_attention);
        waitRows(followed, 5);
        handleReplies(); // the second page, asked for at once, rebinds the post's header when it comes
        // Following is toggled from the post header; the server flag for user 104 and the followed
        // feed's size, 5 or 3 rows, both follow it.
        tap(follow);
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertEquals("0", api("userOtherPage", "userId=104&selfId=101").getJSONObject("data").getString("isAttention"));
        waitRows(followed, 3);
        handleReplies(); // the list's second page, asked for at once, must not come as the next reload's first
        tap(follow);
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("1", api("userOtherPage", "userId=104&selfId=101").getJSONObject("data").getString("isAttention"));
        waitRows(followed, 5);

        EditText box = d.findViewById(R.id.et_shuru);
        // A blank comment and a comment of 501 characters are both sent; the unchanged count of 2
        // below shows that neither reached the server, and the long one is refused with a toast.
        box.setText("  ");
        tap(d.findViewById(R.id.tv_send_comment));
        box.setText(new String(new char[501]).replace('\0', '好'));
        tap(d.findViewById(R.id.tv_send_comment));
        assertEquals("评论过长", ShadowToast.getTextOfLatestToast());
        assertEquals("2", post("301").getString("commentCount"));
        box.setText("看完了");
        tap(d.findViewById(R.id.tv_send_comment));
        waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        waitRows(comments, 4);
        // The new comment is listed first, right under the post header.
        assertEquals("看完了", text(row(comments, 1), R.id.tv_content));
        assertEquals("3", post("301").getString("commentCount"));

        assertEquals("很实用，已收藏", text(row(comments, 3), R.id.tv_content));
        tap(row(comments, 3).findViewById(R.id.iv_zan));
        assertEquals("0", text(row(comments, 3), R.id.tv_zan));
        // The oldest comment, row 3 on screen, is entry 2 of the server's commentList.
        waitUntil(() -> "0".equals(post("301").getJSONArray("commentList").getJSONObject(2).getString("agreeCount")));

        waitASecond();
        tap(row(comments, 1).findViewById(R.id.tv_delete));
        // Deleting asks for confirmation; the count on the server goes back to 2.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确认"));
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitRows(comments, 3);
        assertEquals("2", post("301").getString("commentCount"));

        waitASecond();
        tap(head.findViewById(R.id.ll_zhuanfa));
        // Forwarding starts ForwardActivity with the post id as a string extra.
        Intent forward = shadowOf(d).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals("301", forward.getStringExtra("forwardId"));

        waitASecond();
        // Row 5 is the current user's own video post 304; its page hides the follow button, and
        // its menu offers delete, after which the server's flg for it reads 0.
        tap(row(rv, 5).findViewById(R.id.ll_detail));
        TrendsDetailActivity own = next(main, TrendsDetailActivity.class);
        RecyclerView ownRows = own.findViewById(R.id.rl_pinglun);
        waitRows(ownRows, 2);
        assertEquals(View.GONE, row(ownRows, 0).findViewById(R.id.tv_guanzhu).getVisibility());
        tap(own.findViewById(R.id.iv_right));
        assertEquals("删除", sheet().getAdapter().getItem(0));
        sheet().performItemClick(null, 0, 0);
        waitUntil(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, api("veiwDynamic", "id=304&userId=101").getIntValue("flg"));
    }

    /** The post menu's report, refused without a type or a reason, then accepted by the server. */
    @Test
    public void report() {
        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        tap(row(rv, 3).findViewById(R.id.ll_detail));
        TrendsDetailActivity d = next(main, TrendsDetailActivity.class);
        waitRows((RecyclerView) d.findViewById(R.id.rl_pinglun), 2);
        tap(d.findViewById(R.id.iv_right));
        // For another user's post the menu's first entry is report, which opens the report screen.
        assertEquals("举报", sheet().getAdapter().getItem(0));
        sheet().performItemClick(null, 0, 0);
        ReportActivity r = next(d, ReportActivity.class);
        assertEquals("举报", text(r, R.id.common_det_title));
        RecyclerView types = r.findViewById(R.id.rl_report);
        // The report list has 6 rows; the last holds the reason box and the send button, and
        // sending needs both a chosen type and a reason.
        waitRows(types, 6);
        View send = row(types, 5).findViewById(R.id.btn_report);
        tap(send);
        assertEquals("选择举报类型", ShadowToast.getTextOfLatestToast());
        tap(row(types, 2).findViewById(R.id.ll_item));
        assertEquals(View.VISIBLE, row(types, 2).findViewById(R.id.iv_has_select).getVisibility());
        tap(send);
        assertEquals("输入举报内容", ShadowToast.getTextOfLatestToast());
        ((EditText) row(types, 5).findViewById(R.id.et_report_content)).setText("冒用他人照片");
        tap(send);
        waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.isFinishing());
    }

    /** A post's pictures in the viewer from the one tapped; its video played from the server. */
    @Test
    public void viewers() throws Exception {
        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        ViewGroup thumb = (ViewGroup) ((ViewGroup) row(rv, 2).findViewById(R.id.ll_image1)).getChildAt(1);
        // Tapping the second of the three thumbnails opens the viewer at picture 2 of 3.
        tap(thumb.getChildAt(0));
        ImageLookActivity look = next(main, ImageLookActivity.class);
        assertEquals("2", text(look, R.id.fragment_image_tv1));
        assertEquals("3", text(look, R.id.fragment_image_tv2));
        ((ViewPager) look.findViewById(R.id.activity_iamge_vp)).setCurrentItem(2);
        idle();
        assertEquals("3", text(look, R.id.fragment_image_tv1));
        tap(look.findViewById(R.id.activity_image_menu));
        assertEquals("保存图片", sheet().getAdapter().getItem(0));
        tap(look.findViewById(R.id.activity_iamge_back));
        assertTrue(look.isFinishing());

        tap(row(rv, 5).findViewById(R.id.ll_video));
        LookVideo video = next(main, LookVideo.class);
        VideoView player = video.findViewById(R.id.video_play);
        // The player gets the video's URL on the server instead of a local file.
        String url = shadowOf(player).getVideoPath();
        assertEquals("http://203.0.113.10:9001/upload/video/304.mp4", url);
        tap(video.findViewById(R.id.fl_video));
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        // Bytes 4 to 7 of an MP4 file hold the "ftyp" box type, so reading them shows that the
        // server serves a real MP4 at that path.
        assertEquals("ftyp", new String(get("upload/video/304.mp4", false), 4, 4, "ISO-8859-1"));
    }
}
