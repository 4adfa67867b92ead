/*
 * Drives the coach's personal pages and collection through Robolectric against the stub backend,
 * checking both the rendered rows and the server state that api reads back. Each test signs in and
 * opens the "我的" tab through meTab. Most then reach the own page through ownPage and tap on from
 * its header to channels, the edit screen, fans, following or another user's page. meTab has to
 * run first, because ownPage taps the avatar on the MainActivity it returns. The paging test seeds
 * extra fans, posts and collections and calls requestsInline before any screen opens.
 */
package com.rallevo.coach.community;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.LoginActivity;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal pages (profile, follow, channels, fans and following, posts, edit) and my collection. */
public class PersonalCollectionTest extends CommunityScreens {

    /** The "我的" tab once the coach's header has loaded. */
    private MainActivity meTab() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        tap(main.findViewById(R.id.my_content));
        // Waiting for the coach's name means the header has been loaded before any test taps into
        // it.
        waitUntil(() -> "王建国".equals(text(main, R.id.my_content_name)));
        return main;
    }

    private Activity ownPage(MainActivity main) {
        tap(main.findViewById(R.id.userhead));
        Activity me = open(main);
        RecyclerView list = me.findViewById(R.id.rl_user_trend);
        // Returns only once the list holds three items and the header's fan counter reads "3", so
        // callers can treat row 0 as a loaded header.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && "3".equals(text(row(list, 0), R.id.tv_add_feisi)));
        return me;
    }

    @Test
    public void ownPageShowsProfileChannelsAndPostsAndEditingChangesIt() {
        Activity me = ownPage(meTab());
        RecyclerView list = me.findViewById(R.id.rl_user_trend);
        // Row 0 of rl_user_trend is the profile header; the posts follow from row 1.
        View head = row(list, 0);
        assertEquals("王教练", text(head, R.id.tv_name));
        assertTrue(shown(head, R.id.iv_bj));
        assertFalse(shown(head, R.id.tv_guanzhu));
        assertEquals("2", text(head, R.id.tv_add_channel));
        assertEquals("个性签名 安全第一，耐心教学", text(head, R.id.tv_qianming));
        assertEquals("科目三直线行驶示范，注意看方向盘的微调。", text(row(list, 1), R.id.tv_content));

        // The channel counter of "2" in the header matches the two joined channels that this
        // screen lists.
        tap(head.findViewById(R.id.ll_add_channel));
        Activity channels = open(me);
        RecyclerView joined = channels.findViewById(R.id.rl_channel);
        waitUntil(() -> joined.getAdapter().getItemCount() == 2);
        assertEquals("科目二技巧", text(row(joined, 0), R.id.tv_sub));

        // head still refers to the header row that was read before the channel screen opened.
        tap(head.findViewById(R.id.iv_bj));
        Activity edit = open(me);
        waitUntil(() -> "王教练".equals(text(edit, R.id.et_name)));
        ((EditText) edit.findViewById(R.id.et_name)).setText("王大教练");
        ((EditText) edit.findViewById(R.id.et_signature)).setText("耐心 细致");
        ((EditText) edit.findViewById(R.id.et_location)).setText("");
        tap(edit.findViewById(R.id.tv_sex));
        // Index 1 of the sheet is the entry that the next assertion reads as "女".
        chooseSheetItem(1);
        assertEquals("女", text(edit, R.id.tv_sex));
        tap(edit.findViewById(R.id.tv_save));
        waitUntil(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After saving, row 0 is read again rather than through head, because the reloaded list
        // may bind a different view for the header.
        waitUntil(() -> "王大教练".equals(text(row(list, 0), R.id.tv_name)));
        assertEquals("女", text(row(list, 0), R.id.tv_sex));
        // The location was set to an empty string, so the location label is hidden rather than
        // shown blank.
        assertFalse(shown(row(list, 0), R.id.tv_loaction));
        assertEquals("个性签名 耐心 细致", text(row(list, 0), R.id.tv_qianming));
        JSONObject saved = api("editAccount", "userId=101").getJSONObject("data");
        // The server stores sex as "1" for the "女" chosen in the sheet.
        assertEquals("王大教练 1", saved.getString("nickName") + " " + saved.getString("sex"));
    }

    @Test
    public void fansAndFollowingListsAndAnotherUsersPageFollowAndUnfollow() {
        Activity me = ownPage(meTab());
        // ll_add_fans in the own header opens the fans list.
        tap(row((RecyclerView) me.findViewById(R.id.rl_user_trend), 0).findViewById(R.id.ll_add_fans));
        Activity fans = open(me);
        assertEquals("粉丝列表", text(fans, R.id.common_det_title));
        RecyclerView fanList = fans.findViewById(R.id.rl_personal);
        waitUntil(() -> fanList.getAdapter().getItemCount() == 3);
        // 李明 is a fan whom the coach already follows back.
        assertEquals("已关注", text(rowWith(fanList, R.id.tv_name, "李明"), R.id.tv_guanzhu));
        tap(rowWith(fanList, R.id.tv_name, "张丽").findViewById(R.id.tv_guanzhu));
        assertEquals("已关注", text(rowWith(fanList, R.id.tv_name, "张丽"), R.id.tv_guanzhu));
        waitUntil(() -> api("findAttentionList", "userId=101&selfId=101&page=1&rows=10").getJSONArray("data").size() == 3);

        // Tapping a fan's row opens that user's page.
        tap(rowWith(fanList, R.id.tv_name, "李明"));
        Activity li = open(fans);
        RecyclerView liList = li.findViewById(R.id.rl_user_trend);
        waitUntil(() -> "李明".equals(text(row(liList, 0), R.id.tv_name)));
        View head = row(liList, 0);
        assertFalse(shown(head, R.id.iv_bj));
        assertEquals("已关注", text(head, R.id.tv_guanzhu));
        assertEquals("1", text(head, R.id.tv_add_feisi));
        tap(head.findViewById(R.id.tv_guanzhu));
        waitUntil(() -> "关注".equals(text(row(liList, 0), R.id.tv_guanzhu)));
        assertTrue(api("findFansList", "userId=102&selfId=101&page=1&rows=10").getJSONArray("data").isEmpty());

        // head is still 李明's header row, so this opens his following list, not the coach's.
        tap(head.findViewById(R.id.ll_add_attention));
        Activity following = open(li);
        assertEquals("关注列表", text(following, R.id.common_det_title));
        RecyclerView followed = following.findViewById(R.id.rl_personal);
        waitUntil(() -> followed.getAdapter().getItemCount() == 2);
        assertEquals("已关注", text(rowWith(followed, R.id.tv_name, "驾考小助手"), R.id.tv_guanzhu));
        // The row for the signed-in coach's own account has no follow button.
        assertFalse(shown(rowWith(followed, R.id.tv_name, "王教练"), R.id.tv_guanzhu));
    }

    /** The own posts, fans and collection each show a prefetched page once, though the end is reached again (here, offline). */
    @Test
    public void pagedListsShowEachPageOnce() {
        // Seeds 8 new fans of 101 and, through the i < 8 guard, 7 new posts that 101 collects.
        for (int i = 1; i <= 8; i++) {
            String fan = api("saveAccount", "account=fan" + i + "&type=2&nickName=fan" + i).getJSONObject("data").getString("userId");
            api("clickAttention", "selfId=" + fan + "&userId=101");
            if (i < 8) {
                api("saveDynamicCollection", "userId=101&dynamicId=" + api("saveDynamic", "userId=101&dynamicContent=p" + i).getJSONObject("data").getString("dynamicId"));
            }
        }
        // Called before any screen opens, so every request made from here on is already inline.
        requestsInline();
        MainActivity main = meTab();
        tap(main.findViewById(R.id.userhead));
        Activity me = open(main);
        RecyclerView posts = me.findViewById(R.id.rl_user_trend);
        // 9 items are the header plus a first page of 8 posts; with the 2 fixture posts there are
        // 9 posts in all, so one remains for page 2.
        waitUntil(() -> posts.getAdapter().getItemCount() == 9);
        tap(row(posts, 0).findViewById(R.id.ll_add_fans));
        RecyclerView fans = open(me).findViewById(R.id.rl_personal);
        // The 3 fixture fans plus 8 new ones make 11; the first page shows 10.
        waitUntil(() -> fans.getAdapter().getItemCount() == 10);
        tap(main.findViewById(R.id.rl_collection));
        RecyclerView collected = open(main).findViewById(R.id.rl_collection);
        // The 2 fixture collections plus 7 new ones make 9; the first page shows 8.
        waitUntil(() -> collected.getAdapter().getItemCount() == 8);
        // Reaching the end twice while offline may add at most the one prefetched page, so the
        // totals become 1+9=10, 11 and 9.
        goOffline();
        for (RecyclerView list : new RecyclerView[]{posts, fans, collected}) {
            reachEndAgain(list);
            reachEndAgain(list);
        }
        assertEquals("10 11 9", posts.getAdapter().getItemCount() + " " + fans.getAdapter().getItemCount() + " " + collected.getAdapter().getItemCount());
    }

    @Test
    public void collectionListsLikesAndDropsAnUncollectedPostOnReload() {
        MainActivity main = meTab();
        tap(main.findViewById(R.id.rl_collection));
        Activity collection = open(main);
        RecyclerView list = collection.findViewById(R.id.rl_collection);
        // The fixture collection holds two posts.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("坡道起步练习记录", text(row(list, 0), R.id.tv_content));
        assertEquals("0", text(row(list, 0), R.id.tv_zan));

        tap(row(list, 0).findViewById(R.id.iv_zan));
        assertEquals("1", text(row(list, 0), R.id.tv_zan));
        waitUntil(() -> "1".equals(api("veiwDynamic", "id=308&userId=101&page=1&rows=1").getJSONObject("data").getString("isAgree")));
        // Un-collecting is sent to the server at once, but the row stays until the list reloads.
        tap(row(list, 0).findViewById(R.id.iv_shoucang));
        waitUntil(() -> api("findDynamicCollectionList", "userId=101&page=1&rows=8").getJSONObject("data").getJSONArray("list").size() == 1);
        ((SmartRefreshLayout) collection.findViewById(R.id.smart_refresh)).autoRefresh();
        // Idling the main looper for 2 s lets the refresh animation finish and the reload start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新版科目二考试要点整理，收藏起来慢慢看！", text(row(list, 0), R.id.tv_content));

        // Without a stored phone a like opens the login screen.
        SharedPreferencesUtil.getInstance().putString("phone", "");
        // With the stored phone emptied, a like opens the login screen and leaves the count at
        // "3".
        tap(row(list, 0).findViewById(R.id.iv_zan));
        assertEquals(LoginActivity.class.getName(), nextScreen(collection).getComponent().getClassName());
        assertEquals("3", text(row(list, 0), R.id.tv_zan));
    }
}
