/*
 * Covers community search from the feed and from inside a channel. searchBox opens the search box
 * from the feed's header row, and search types a keyword and opens the results screen that it
 * starts. That screen has a combined tab, a users tab and a posts tab, which are all refreshed by
 * one keyword. Tests check counts per tab, follow and unfollow against the server through api,
 * paging at the end of a list, and that replies for an earlier keyword or page never end up in a
 * newer search. Where reply order matters, requestsInline is called before any screen opens.
 */
package com.rallevo.coach.community;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rallevo.coach.R;
import com.rallevo.coach.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Search from the feed's search bar (综合, 用户, 动态) and inside a channel. */
public class SearchTest extends CommunityScreens {

    /**
     * The typed keyword is carried to the results screen that the search tap starts.
     */
    private static Activity search(Activity searchScreen, String keyword) {
        ((EditText) searchScreen.findViewById(R.id.et_search)).setText(keyword);
        tap(searchScreen.findViewById(R.id.tv_search));
        return open(searchScreen);
    }

    /** CommunitySearchActivity opened from the feed's search bar. */
    private static Activity searchBox() {
        MainActivity main = communityTab();
        // Row 0 of the feed is the header holding the search bar.
        tap(row((RecyclerView) main.findViewById(R.id.rl_recommend), 0).findViewById(R.id.ll_search));
        Activity box = open(main);
        // Each call takes one intent off the queue, so the loop stops once nothing more is queued
        // for the box.
        while (shadowOf(box).getNextStartedActivity() != null) {
            idle(); // the main screen's permission request
        }
        return box;
    }

    @Test
    public void searchFromTheFeedFindsUsersAndPostsAndFollowsAUser() {
        Activity box = searchBox();
        // An empty keyword gives a toast and starts no results screen.
        tap(box.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(box).getNextStartedActivity());
        Activity results = search(box, "赵");
        RecyclerView all = results.findViewById(R.id.rl_search_all);
        RecyclerView users = results.findViewById(R.id.rl_personal);
        RecyclerView posts = results.findViewById(R.id.rl_search_channel);
        // "赵" finds 1 user and 2 posts; the combined tab shows 3 items, a users header and the 2
        // posts.
        waitUntil(() -> all.getAdapter().getItemCount() == 3 && users.getAdapter().getItemCount() == 1
                && posts.getAdapter().getItemCount() == 2);
        View head = row(all, 0);
        assertEquals("用户", text(head, R.id.tv_user));
        LinearLayout people = head.findViewById(R.id.ll_personal);
        // The users header holds one person view per matching user, here only 赵强.
        assertEquals(1, people.getChildCount());
        assertEquals("赵强", text(people, R.id.tv_channel_name));
        assertEquals("转发学习，干货满满", text(row(all, 1), R.id.tv_content));
        assertEquals("科目三灯光模拟口诀分享", text(row(posts, 1), R.id.tv_content));

        View zhao = row(users, 0);
        assertEquals("赵强", text(zhao, R.id.tv_name));
        assertEquals("关注", text(zhao, R.id.tv_guanzhu));
        // The label flips to "已关注" at once; the server's fans list of user 105 then grows to 1.
        tap(zhao.findViewById(R.id.tv_guanzhu));
        assertEquals("已关注", text(row(users, 0), R.id.tv_guanzhu));
        waitUntil(() -> api("findFansList", "userId=105&selfId=101&page=1&rows=10").getJSONArray("data").size() == 1);
    }

    @Test
    public void searchInsideAChannelKeepsToItsPostsAndPagesAtTheEnd() throws Exception {
        MainActivity main = communityTab();
        RecyclerView feed = main.findViewById(R.id.rl_recommend);
        // Opens the channel of 李明's post, channel 201.
        tap(rowWith(feed, R.id.tv_content, "今天倒车入库一把过，感谢王教练！").findViewById(R.id.ll_channel));
        Activity channel = open(main);
        tap(channel.findViewById(R.id.ll_search));
        // Searching "李明" inside the channel finds only his one post there.
        Activity results = search(open(channel), "李明");
        RecyclerView list = results.findViewById(R.id.rl_search_channel);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("今天倒车入库一把过，感谢王教练！", text(row(list, 0), R.id.tv_content));

        // Seeds 10 posts by user 103 in channel 201, each holding "雨刷", URL-encoded because the
        // form is sent as a string.
        for (int i = 0; i < 10; i++) {
            api("saveDynamic", "userId=103&channelId=201&dynamicContent=" + i + URLEncoder.encode("雨刷", "UTF-8"));
        }
        ((EditText) results.findViewById(R.id.et_search)).setText("雨刷");
        tap(results.findViewById(R.id.tv_search));
        // The first page of 8 is shown and the results screen's cashList field holds the other 2,
        // read by reflection: 8+2=10.
        waitUntil(() -> list.getAdapter().getItemCount() == 8 && ((List<?>) getField(results, "cashList")).size() == 2);
        list.smoothScrollBy(0, 60); // a small drag at the top shows no more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(8, list.getAdapter().getItemCount());
        // Scrolling to the last row reaches the end, so the 2 held rows are appended once: 10.
        list.smoothScrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(10, list.getAdapter().getItemCount());
        handleReplies(); // page 3, asked for at the end, must not come as the next search's first

        // Repeating the same keyword starts over at the same 8 shown and 2 held.
        searchAgain(results, "雨刷");
        waitUntil(() -> list.getAdapter().getItemCount() == 8 && ((List<?>) getField(results, "cashList")).size() == 2);
        ((EditText) results.findViewById(R.id.et_search)).setText("考场");
        tap(results.findViewById(R.id.tv_search));
        // "考场" has no post in this channel, so the toast appears and the list is emptied.
        waitUntil(() -> "查不到结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        list.smoothScrollBy(0, 60); // a drag on the emptied list shows none of the earlier search's rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, list.getAdapter().getItemCount());

        searchAgain(results, "雨刷");
        waitUntil(() -> list.getAdapter().getItemCount() == 8 && ((List<?>) getField(results, "cashList")).size() == 2);
        goOffline(); // the end reached twice before page 3 shows page 2 once
        reachEndAgain(list);
        reachEndAgain(list);
        // The 2 held rows are added once, not twice: 8+2=10.
        assertEquals(10, list.getAdapter().getItemCount());
    }

    private static void searchAgain(Activity results, String keyword) {
        ((EditText) results.findViewById(R.id.et_search)).setText(keyword);
        tap(results.findViewById(R.id.tv_search));
    }

    @Test
    public void theUserAndPostTabsShowEachPageOnceAndEachAccountsOwnFields() throws Exception {
        // Seeds 9 accounts and 9 posts named 学员0 to 学员8, so each tab gets a full page of 8 and one
        // row left over.
        for (int i = 0; i < 9; i++) {
            String name = URLEncoder.encode("学员" + i, "UTF-8");
            api("saveAccount", "type=1&account=1370000000" + i + "&nickName=" + name); // no location, sex or constellation
            api("saveDynamic", "userId=103&dynamicContent=" + name);
        }
        requestsInline();
        Activity results = search(searchBox(), "学员");
        RecyclerView users = results.findViewById(R.id.rl_personal);
        RecyclerView posts = results.findViewById(R.id.rl_search_channel);
        waitUntil(() -> users.getAdapter().getItemCount() == 8 && posts.getAdapter().getItemCount() == 8);
        // Accounts saved without a location hide the location label.
        assertFalse(shown(row(users, 0), R.id.tv_loaction));
        EditText box = results.findViewById(R.id.et_search);
        box.setText("李明");
        // The keyboard's search action runs a search just like the search button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> users.getAdapter().getItemCount() == 1);
        View li = row(users, 0);
        // 李明 has a location, a sex and a constellation, so all three labels show.
        assertTrue(shown(li, R.id.tv_loaction) && shown(li, R.id.tv_sex) && shown(li, R.id.tv_xingzuo));

        box.setText("学员");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> users.getAdapter().getItemCount() == 8 && posts.getAdapter().getItemCount() == 8);
        goOffline(); // the end reached twice before page 3 shows page 2 once
        for (RecyclerView rv : new RecyclerView[]{users, posts}) {
            reachEndAgain(rv);
            reachEndAgain(rv);
            // Each tab grows by the one held row only: 8+1=9.
            assertEquals(9, rv.getAdapter().getItemCount());
        }
    }

    @Test
    public void aNewSearchRefreshesEveryTabRecommendsUsersAndUnfollows() {
        // Requests run on the caller's thread, so replies come in the order they were asked: the
        // first search's prefetch of page 2 cannot land after the second search's page 1.
        requestsInline();
        Activity results = search(searchBox(), "王");
        RecyclerView all = results.findViewById(R.id.rl_search_all);
        RecyclerView users = results.findViewById(R.id.rl_personal);
        RecyclerView posts = results.findViewById(R.id.rl_search_channel);
        // "王" finds the coach's own account and 3 posts; the combined tab shows the users header
        // plus the 3 posts.
        waitUntil(() -> all.getAdapter().getItemCount() == 4 && users.getAdapter().getItemCount() == 1
                && posts.getAdapter().getItemCount() == 3);
        assertEquals("王教练", text(row(users, 0), R.id.tv_name));
        assertFalse(shown(row(users, 0), R.id.tv_guanzhu)); // one's own account
        EditText box = results.findViewById(R.id.et_search);
        box.setText("考场");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no user matching "考场", the combined tab's header becomes "推荐用户", followed by the
        // one matching post, and the users tab is empty.
        waitUntil(() -> all.getAdapter().getItemCount() == 2 && "推荐用户".equals(text(row(all, 0), R.id.tv_user))
                && users.getAdapter().getItemCount() == 0 && posts.getAdapter().getItemCount() == 1);
        assertEquals("下月起部分考场调整考试时间，请留意通知。", text(row(posts, 0), R.id.tv_content));
        LinearLayout people = row(all, 0).findViewById(R.id.ll_personal);
        // The first recommended user is 驾考小助手.
        assertEquals("驾考小助手", text(people.getChildAt(0), R.id.tv_channel_name));

        box.setText("李明");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> users.getAdapter().getItemCount() == 1 && "李明".equals(text(row(users, 0), R.id.tv_name)));
        assertTrue(shown(row(users, 0), R.id.tv_guanzhu));
        assertEquals("已关注", text(row(users, 0), R.id.tv_guanzhu));
        // Unfollowing 李明 flips the label at once; the server's fans list of 102, seen by 101, then
        // becomes empty.
        tap(row(users, 0).findViewById(R.id.tv_guanzhu));
        assertEquals("关注", text(row(users, 0), R.id.tv_guanzhu));
        waitUntil(() -> api("findFansList", "userId=102&selfId=101&page=1&rows=10").getJSONArray("data").isEmpty());
    }
}
