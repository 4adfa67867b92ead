/*
 * Exercises the publish screen and forwarding end to end. Each test opens the community tab and
 * enters the publish screen from the pen, a channel page or a post's forward button. It then fills
 * text, media, place and channel, publishes, and checks the toast, the feed row and the server
 * record from newestOwnPost. addPicture, choosePlace and chooseChannel each work a picker and come
 * back to the same publish activity, so a later call replaces or clears an earlier choice. Picture
 * and video input come from files written into the cache directory and handed back as activity
 * results.
 */
package com.rallevo.coach.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.community.channel.activity.ChannelDetailActivity;
import com.rallevo.coach.community.publish.activity.MakeVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing from the community tab's pen and from a channel page, and forwarding a post. */
public class PublishForwardTest extends CommunityScreens {
    /**
     * The text of 李明's fixture post, which the tests use to find its feed row.
     */
    private static final String LI_MING_POST = "今天倒车入库一把过，感谢王教练！";

    /**
     * Reads row 0 of 101's own posts, 8 per page; the tests rely on the newest post being the
     * first entry.
     */
    private static JSONObject newestOwnPost() {
        return api("findSelfDynamicList", "userId=101&selfId=101&page=1&rows=8")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    private static void addPicture(Activity pub) throws Exception {
        // Writes an 8×8 PNG into the cache directory so that a file Uri can be returned as the
        // album choice.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RecyclerView photos = pub.findViewById(R.id.rl_photo);
        // The last cell of the photo grid is the add tile; with no pictures yet it is row 0.
        tap(row(photos, photos.getAdapter().getItemCount() - 1));
        chooseSheetItem(1); // 从相册选择
        // Answers the album request that the sheet item started, returning RESULT_OK with the
        // PNG's file Uri.
        shadowOf(pub).receiveResult(shadowOf(pub).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
    }

    /**
     * With a null keyword, no search runs and row 0 is tapped; the empty-post test shows this
     * clears the address.
     */
    private static void choosePlace(Activity pub, String keyword) {
        tap(pub.findViewById(R.id.rl_loaction));
        Activity place = open(pub);
        RecyclerView places = place.findViewById(R.id.rl_loaction);
        if (keyword != null) {
            ((EditText) place.findViewById(R.id.et_search)).setText(keyword);
            // Row 0 is tapped only after the search for the keyword has filled the list.
            waitUntil(() -> places.getAdapter().getItemCount() > 0);
        }
        tap(row(places, 0));
        // Confirming returns the chosen place to the publish screen.
        tap(place.findViewById(R.id.tv_confirm));
    }

    /** A channel from SelectChannelActivity; null taps its "全部" header. */
    private static void chooseChannel(Activity pub, String name) {
        tap(pub.findViewById(R.id.rl_channel_select));
        Activity channels = open(pub);
        RecyclerView list = channels.findViewById(R.id.rl_select_channel);
        // More than one item means the "全部" header plus at least one channel.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        tap(name == null ? row(list, 0).findViewById(R.id.ll_select_all) : rowWith(list, R.id.tv_channel_name, name));
    }

    @Test
    public void publishFromThePenShowsInTheFeedChannelAndAuthorPage() throws Exception {
        MainActivity main = communityTab();
        tap(main.findViewById(R.id.iv_write));
        Activity pub = open(main);
        ((EditText) pub.findViewById(R.id.et_content)).setText("周末练车 加油");
        addPicture(pub);
        // The counter shows pictures added out of a limit of 9.
        assertEquals("1/9", text(pub, R.id.tv_bottom));
        choosePlace(pub, "天安门");
        assertEquals("天安门广场", text(pub, R.id.tv_address));
        chooseChannel(pub, "科目二技巧");
        assertEquals("科目二技巧", text(pub, R.id.tv_channel));

        tap(pub.findViewById(R.id.tv_publish));
        waitUntil(pub::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        RecyclerView feed = main.findViewById(R.id.rl_recommend);
        // The new post lands at feed row 1, because row 0 of the feed holds the search bar (see
        // SearchTest.searchBox).
        waitUntil(() -> "周末练车 加油".equals(text(row(feed, 1), R.id.tv_content)));
        View post = row(feed, 1);
        assertEquals("天安门广场", text(post, R.id.tv_loaction));
        assertEquals("科目二技巧", text(post, R.id.tv_channel_name));
        assertTrue(shown(post, R.id.ll_one_picture));
        // The server stores the upload under upload/ with a .png extension.
        assertTrue(newestOwnPost().getString("pictureAddr").matches("upload/\\S+\\.png"));

        // Tapping the author's name opens the author page: the header plus 2 fixture posts and the
        // new one make 4 items.
        tap(post.findViewById(R.id.tv_name));
        Activity author = open(main);
        RecyclerView posts = author.findViewById(R.id.rl_user_trend);
        waitUntil(() -> posts.getAdapter().getItemCount() == 4);
        assertEquals("周末练车 加油", text(row(posts, 1), R.id.tv_content));
    }

    @Test
    public void publishAVideoFromAChannelPage() throws Exception {
        MainActivity main = communityTab();
        RecyclerView feed = main.findViewById(R.id.rl_recommend);
        tap(rowWith(feed, R.id.tv_content, LI_MING_POST).findViewById(R.id.ll_channel));
        Activity channel = open(main);
        waitUntil(() -> "科目二技巧".equals(text(channel, R.id.tv_sub)));
        // Publishing from a channel page starts the publish screen with that channel already set.
        tap(channel.findViewById(R.id.rl_publish));
        Activity pub = open(channel);
        assertEquals("科目二技巧", text(pub, R.id.tv_channel));

        tap(row((RecyclerView) pub.findViewById(R.id.rl_photo), 0));
        chooseSheetItem(2); // 拍摄视频
        // The camera sheet item opens a recording screen, and that screen's own result request is
        // answered below.
        Activity camera = open(pub);
        File mp4 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // Writes a few fixed bytes so that the file exists at the path the metadata is registered
        // for.
        Files.write(mp4.toPath(), "\0\0\0\30ftypmp42\0\0\0\0mp42isom".getBytes("US-ASCII"));
        // Registers an 8000 ms duration and a frame for this path, so MediaMetadataRetriever reads
        // them instead of decoding the file.
        ShadowMediaMetadataRetriever.addMetadata(mp4.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addFrame(mp4.getPath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(mp4)));
        // The returned video opens a preview; completing it closes the preview and puts the clip
        // on the publish screen.
        Activity preview = open(camera);
        tap(preview.findViewById(R.id.tv_complete));
        waitUntil(preview::isFinishing);
        assertTrue(shown(pub, R.id.fl_video));

        tap(pub.findViewById(R.id.tv_publish));
        waitUntil(pub::isFinishing);
        JSONObject post = newestOwnPost();
        // The channel set by the channel page reaches the server, as do the .mp4 path and a
        // first-frame URL.
        assertEquals("201", post.getString("channelId"));
        assertTrue(post.getString("pictureAddr").matches("upload/\\S+\\.mp4"));
        assertFalse(post.getString("firstFrameChartUrl").isEmpty());
        // A fresh channel page is built from the same intent so that its list is loaded anew and
        // includes the new post.
        Activity again = Robolectric.buildActivity(ChannelDetailActivity.class, channel.getIntent()).setup().get();
        RecyclerView latest = again.findViewById(R.id.rl_attention);
        // The newest post heads rl_attention, posted by 王教练 and shown with its video panel.
        waitUntil(() -> latest.getAdapter().getItemCount() > 0 && "王教练".equals(text(row(latest, 0), R.id.tv_name)));
        assertTrue(shown(row(latest, 0), R.id.ll_video));
    }

    /** The video preview opened without a video shows no cut panel, and survives a pause. */
    @Test
    public void videoPreviewWithoutAVideo() {
        // As on a device, an empty path is no data source.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(""), new IllegalArgumentException(" does not exist"));
        // An empty videoPath makes the retriever throw the exception registered above.
        ActivityController<MakeVideoActivity> preview = Robolectric.buildActivity(MakeVideoActivity.class,
                new Intent().putExtra("videoPath", "").putExtra("isShowPicture", true)).setup();
        // Neither cut panel is shown when there is no video.
        assertFalse(shown(preview.get(), R.id.rl_video_less) || shown(preview.get(), R.id.rl_video_more));
        // pause() must not throw without a video.
        preview.pause();
    }

    /** The place search lists the places of the keyword as last typed, and no row of one typed before. */
    @Test
    public void placeSearchKeepsToTheLastKeyword() {
        MainActivity main = communityTab();
        tap(main.findViewById(R.id.iv_write));
        Activity pub = open(main);
        tap(pub.findViewById(R.id.rl_loaction));
        Activity place = open(pub);
        RecyclerView places = place.findViewById(R.id.rl_loaction);
        EditText search = place.findViewById(R.id.et_search);
        search.setText("北");
        // Two keywords are typed one after the other; only the results for "北京西" remain after
        // idle().
        search.setText("北京西");
        idle();
        assertEquals(1, places.getAdapter().getItemCount());
        assertEquals("北京西站", text(row(places, 0), R.id.tv_address1));
        // "北京东" has no matching place in the fixture.
        search.setText("北京东");
        idle();
        row(places, 0);
        // getChildCount counts the rows bound on screen after the layout, so 0 means no "北京西" row
        // is left.
        assertEquals(0, places.getChildCount());
    }

    @Test
    public void forwardFromPostDetailShowsAsAForwardedCard() throws Exception {
        MainActivity main = communityTab();
        RecyclerView feed = main.findViewById(R.id.rl_recommend);
        // ll_detail opens the post's detail screen.
        tap(rowWith(feed, R.id.tv_content, LI_MING_POST).findViewById(R.id.ll_detail));
        Activity detail = open(main);
        // tv_content is checked for null first, because the detail's content view may not be
        // inflated yet.
        waitUntil(() -> detail.findViewById(R.id.tv_content) != null && LI_MING_POST.equals(text(detail, R.id.tv_content)));
        // The forward screen shows the original post as a card of its author and text.
        tap(detail.findViewById(R.id.ll_zhuanfa));
        Activity forward = open(detail);
        assertEquals("李明", text(forward, R.id.tv_zhuangfa_name));
        assertEquals(LI_MING_POST, text(forward, R.id.tv_zhuangfa_content));
        assertTrue(shown(forward, R.id.fl_zhuanfa));
        ((EditText) forward.findViewById(R.id.et_content)).setText("说得好");

        tap(forward.findViewById(R.id.tv_publish));
        waitUntil(forward::isFinishing);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        // The new post records 302, 李明's post, as the one it forwards.
        assertEquals("302", newestOwnPost().getString("forwardId"));
        // The forward shows at feed row 1 as the coach's text over a card of the original.
        waitUntil(() -> "说得好".equals(text(row(feed, 1), R.id.tv_content)));
        View card = row(feed, 1);
        assertTrue(shown(card, R.id.rl_zhuanfa));
        assertEquals("李明", text(card, R.id.tv_zhuangfa_name));
        assertEquals(LI_MING_POST, text(card, R.id.tv_zhuangfa_content));
    }

    @Test
    public void anEmptyPostIsRefusedAndPlaceChannelAndPictureCanBeTakenBack() throws Exception {
        MainActivity main = communityTab();
        tap(main.findViewById(R.id.iv_write));
        Activity pub = open(main);
        // With no content the publish is refused with a toast, and the screen stays open.
        tap(pub.findViewById(R.id.tv_publish));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(pub.isFinishing());

        addPicture(pub);
        // Tapping an added picture offers a delete dialog; deleting brings the counter back to
        // "0/9".
        tap(row((RecyclerView) pub.findViewById(R.id.rl_photo), 0));
        tapDialogButton("删除");
        assertEquals("0/9", text(pub, R.id.tv_bottom));
        choosePlace(pub, "外滩");
        assertEquals("外滩", text(pub, R.id.tv_address));
        choosePlace(pub, null); // 不显示位置
        assertEquals("", text(pub, R.id.tv_address));
        chooseChannel(pub, "学车日常");
        assertEquals("学车日常", text(pub, R.id.tv_channel));
        chooseChannel(pub, null); // 全部
        assertEquals("", text(pub, R.id.tv_channel));

        ((EditText) pub.findViewById(R.id.et_content)).setText("只有文字");
        tap(pub.findViewById(R.id.tv_publish));
        waitUntil(pub::isFinishing);
        JSONObject post = newestOwnPost();
        // The server holds the content URL-encoded, so it is decoded as UTF-8 before the
        // comparison.
        assertEquals("只有文字", URLDecoder.decode(post.getString("dynamicContent"), "UTF-8"));
        // A cleared place, channel and picture are each stored as an empty string.
        assertEquals("", post.getString("location"));
        assertEquals("", post.getString("channelId"));
        assertEquals("", post.getString("pictureAddr"));
    }
}
