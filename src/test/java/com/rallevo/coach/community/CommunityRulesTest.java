/*
 * Drives the community screens under Robolectric against the stub server and checks comment
 * paging, like, collect and join toggles, the percent-encoding of user text, and adapter binding.
 * Each screen test opens the community tab with openCommunity. It finds rows with list and row,
 * moves between screens with tap and next, and hands results back with result. It reads the
 * server's state of post 303 with post. A test may also seed data first through api.
 */
package com.rallevo.coach.community;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.rallevo.coach.R;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.community.channel.activity.ChannelActivity;
import com.rallevo.coach.community.channel.activity.ChannelDetailActivity;
import com.rallevo.coach.community.main.adapter.AttentionAdapter;
import com.rallevo.coach.community.main.fragment.RecommendFragment;
import com.rallevo.coach.community.main.model.RecommendTrendBean;
import com.rallevo.coach.community.trend.activity.TrendsDetailActivity;
import com.rallevo.coach.util.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the community jobs rest on: paging, toggles and their counts, the text encoding. */
public class CommunityRulesTest extends CommunityTestSupport {

    /** Comments come 8 to a page, the next page waits in a cache until the end is reached. */
    @Test
    public void commentsArePagedEightAtATime() {
        // Ten comments by user 102 are seeded on post 303 before the app opens, so they span two
        // pages of eight.
        for (int i = 1; i <= 10; i++) {
            api("saveDynamicComment", "dynamicId=303&userId=102&commentContent=c" + i);
        }
        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        tap(row(rv, 4).findViewById(R.id.ll_comment));
        TrendsDetailActivity d = next(main, TrendsDetailActivity.class);
        RecyclerView comments = d.findViewById(R.id.rl_pinglun);
        // Row 0 is the post's header, so nine rows hold the first page of eight comments.
        waitRows(comments, 9);
        assertEquals("10", text(row(comments, 0), R.id.tv_comment));
        // Eleven rows means the header plus all ten comments, the second page having been
        // appended.
        scrollToEnd(comments, 11);
        Set<String> shown = new HashSet<>();
        // The ten texts must be distinct, so no comment is repeated or lost where the two pages
        // meet.
        for (int i = 1; i <= 10; i++) {
            shown.add(text(row(comments, i), R.id.tv_content));
        }
        assertEquals(10, shown.size());

        handleReplies(); // let page 3 come first: a comment reloads from page 1
        ((EditText) d.findViewById(R.id.et_shuru)).setText("c11");
        tap(d.findViewById(R.id.tv_send_comment));
        // Sending reloads from page 1, so the list drops back to nine rows with the new comment on
        // top and the header count raised from 10 to 11.
        waitRows(comments, 9);
        assertEquals("c11", text(row(comments, 1), R.id.tv_content));
        assertEquals("11", text(row(comments, 0), R.id.tv_comment));
    }

    /** Likes, collections and joins made on one screen are kept and show on the screen before it. */
    @Test
    public void togglesAreKeptAndShownAfterGoingBack() {
        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        tap(row(rv, 4).findViewById(R.id.ll_detail));
        TrendsDetailActivity d = next(main, TrendsDetailActivity.class);
        RecyclerView comments = d.findViewById(R.id.rl_pinglun);
        // Waits until the header row is bound with the post's author before tapping its icons.
        waitUntil(() -> "张丽".equals(text(row(comments, 0), R.id.tv_name)));
        handleReplies(); // the second page, asked for at once, rebinds the post's header when it comes
        tap(row(comments, 0).findViewById(R.id.iv_zan));
        tap(row(comments, 0).findViewById(R.id.iv_shoucang));
        assertEquals("1", text(row(comments, 0), R.id.tv_zan));
        // The server must hold both toggles, read as the seeded coach (userId 101), before going
        // back.
        waitUntil(() -> "1".equals(post("303").getString("agreeCount")) && "1".equals(post("303").getString("isCollection")));
        tap(d.findViewById(R.id.ll_back));
        // Main only updates feed row 4 from the result the detail screen finished with, so that
        // result is handed back here.
        result(main, d);
        waitUntil(() -> "1".equals(text(row(rv, 4), R.id.tv_zan)));
        assertEquals(R.mipmap.ic_dianzan_yes, icon(row(rv, 4), R.id.iv_zan));
        assertEquals(R.mipmap.ic_shoucang_yes, icon(row(rv, 4), R.id.iv_shoucang));

        tap(row(rv, 0).findViewById(R.id.tv_all_channel));
        ChannelActivity all = next(main, ChannelActivity.class);
        RecyclerView channels = all.findViewById(R.id.rl_channel);
        waitRows(channels, 4);
        // The next tap is guarded by Utils.isNotFastClick, and the tap before it came less than a
        // second earlier.
        waitASecond();
        tap(row(channels, 0));
        ChannelDetailActivity page = next(all, ChannelDetailActivity.class);
        // The channel starts out joined, so one tap leaves it and the button text turns to "加入".
        waitUntil(() -> "已加入".equals(text(page, R.id.tv_is_add)));
        tap(page.findViewById(R.id.tv_is_add));
        waitUntil(() -> "加入".equals(text(page, R.id.tv_is_add)));
        tap(page.findViewById(R.id.ll_back));
        result(all, page);
        waitRows(channels, 4);
        // The channel list shows the count and state that the detail page passed back.
        assertEquals("1", text(row(channels, 0), R.id.tv_add_count));
        assertEquals("加入", text(row(channels, 0), R.id.tv_is_add));
    }

    /** User text goes to the server percent-encoded (stringToUtf8) and is shown decoded (utf8ToString). */
    @Test
    public void userTextIsSentEncodedAndShownDecoded() throws Exception {
        String text = "100% 好+👍 a&b";
        // stringToUtf8 must match URLEncoder, e.g. a space becomes "+", "+" becomes "%2B" and "%"
        // becomes "%25".
        assertEquals(URLEncoder.encode(text, "UTF-8"), CommonUtil.stringToUtf8(text));
        assertEquals(text, CommonUtil.utf8ToString(CommonUtil.stringToUtf8(text)));
        // Text with no escapes, a lone "%" that forms no escape, and null must all decode without
        // failing, null giving "".
        assertEquals("很实用，已收藏", CommonUtil.utf8ToString("很实用，已收藏"));
        assertEquals("100%", CommonUtil.utf8ToString("100%"));
        assertEquals("", CommonUtil.utf8ToString(null));

        MainActivity main = openCommunity();
        RecyclerView rv = list(main, RecommendFragment.class, R.id.rl_recommend);
        waitRows(rv, 9);
        tap(row(rv, 4).findViewById(R.id.ll_comment));
        TrendsDetailActivity d = next(main, TrendsDetailActivity.class);
        RecyclerView comments = d.findViewById(R.id.rl_pinglun);
        waitUntil(() -> "张丽".equals(text(row(comments, 0), R.id.tv_name)));
        handleReplies(); // let page 2 (asked for at once) come first: a comment reloads from page 1
        ((EditText) d.findViewById(R.id.et_shuru)).setText(text);
        tap(d.findViewById(R.id.tv_send_comment));
        // Two rows are the header and the single comment just sent.
        waitRows(comments, 2);
        assertEquals(text, text(row(comments, 1), R.id.tv_content));
        // The server stores the encoded form, while the screen shows the decoded one.
        assertEquals(CommonUtil.stringToUtf8(text),
                post("303").getJSONArray("commentList").getJSONObject(0).getString("commentContent"));
    }

    /** A feed adapter binds the list it holds, also one handed to it after it was built without one. */
    @Test
    public void feedCardsBindTheListTheAdapterHolds() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        // The adapter is built with a null list and receives its data only later through
        // setNewData, the case this test covers.
        AttentionAdapter<RecommendTrendBean.DataBean.ListBean> adapter = new AttentionAdapter<>(null);
        rv.setAdapter(adapter);
        a.setContentView(rv);
        adapter.setNewData(new ArrayList<>(Collections.singletonList(new RecommendTrendBean.DataBean.ListBean())));
        idle();
        assertNotNull(rv.findViewHolderForAdapterPosition(0));
    }

    /**
     * Reads, through the Robolectric shadow, which resource the image's drawable was created from,
     * so it can be compared with the mipmap ids.
     */
    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
