package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

/**
 * Community endpoints of the stub API server (stand-in, not the real backend): accounts, feeds,
 * channels, posts with pictures or a video, comments, likes, follows, collections, search and
 * reports. Every flag in a reply (isAgree, isCollection, isJoin, isAttention, isFollowd) is seen
 * from the asking user; "-1" marks the user's own account.
 */
final class CommunityEndpoints {
    private final Store s;

    CommunityEndpoints(Store store) {
        this.s = store;
    }

    void register(Map<String, StubServer.Handler> h) {
        h.put("saveAccount", this::saveAccount);
        h.put("findRecommendDynamicList", this::recommend);
        h.put("findAttentionDynamicList", this::attentionFeed);
        h.put("findAllChannelList", this::channels);
        h.put("findChannelNewList", this::othersChannels);
        h.put("findChannelDynamicList", r -> channelPosts(r, false));
        h.put("findChannelHotDynamicList", r -> channelPosts(r, true));
        h.put("clickJoin", r -> toggle(r, true, "join"));
        h.put("cancelJoin", r -> toggle(r, false, "join"));
        h.put("clickAttention", r -> toggle(r, true, "follow"));
        h.put("cancelAttention", r -> toggle(r, false, "follow"));
        h.put("saveDynamicCollection", r -> toggle(r, true, "collect"));
        h.put("cancelDynamicCollection", r -> toggle(r, false, "collect"));
        h.put("saveDynamicAgree", r -> toggle(r, true, "agree"));
        h.put("cancelDynamicAgree", r -> toggle(r, false, "agree"));
        h.put("veiwDynamic", this::viewPost);
        h.put("saveDynamicComment", this::saveComment);
        h.put("deleteDynamicComment", this::deleteComment);
        h.put("deleteDynamic", this::deletePost);
        h.put("saveDynamic", this::publish);
        h.put("findTipOffTypeList", this::tipOffTypes);
        h.put("saveDynamicTipOff", this::tipOff);
        h.put("doDynamicInfoSearch", this::search);
        h.put("userOtherPage", this::userPage);
        h.put("editAccount", this::editAccount);
        h.put("saveAccountInfo", this::saveAccountInfo);
        h.put("findDynamicCollectionList", this::collectionList);
        h.put("findSelfDynamicList", this::userPosts);
        h.put("findFansList", r -> people(r, true));
        h.put("findAttentionList", r -> people(r, false));
    }

    private static String str(JSONObject o, String key) {
        String v = o == null ? null : o.getString(key);
        return v == null ? "" : v;
    }

    private static JSONObject list(List<JSONObject> rows) {
        return new JSONObject(true).fluentPut("list", rows);
    }

    // ---- accounts

    /** The community user of an account (certNo for coaches); a first visit creates it. */
    private JSONObject saveAccount(StubServer.Req r) {
        String account = r.p("account").trim();
        if (account.isEmpty()) {
            return fail("账号不能为空");
        }
        JSONObject u = Store.find(s.users, "account", account);
        if (u == null) {
            JSONObject coach = s.coach(account);
            u = new JSONObject(true);
            u.put("userId", s.newId());
            u.put("account", account);
            u.put("type", r.p("type"));
            String nick = r.p("nickName").trim();
            u.put("nickName", !nick.isEmpty() ? nick : coach != null ? coach.getString("coachName")
                    : "用户" + account.substring(Math.max(0, account.length() - 4)));
            u.put("photo", coach != null ? coach.getString("photo") : "");
            for (String k : new String[]{"sex", "birthday", "constellation", "signature", "location", "authName", "authPicture"}) {
                u.put(k, "");
            }
            s.users.add(u);
        }
        return ok("操作成功", new JSONObject(true).fluentPut("userId", u.getString("userId")));
    }

    private String attention(String viewer, String userId) {
        return viewer.equals(userId) ? "-1" : s.follows(viewer, userId) ? "1" : "0";
    }

    /** A user as the search, fans and profile lists show one. */
    private JSONObject userRow(JSONObject u, String viewer) {
        JSONObject row = new JSONObject(true);
        String id = u.getString("userId");
        row.put("id", id);
        row.put("userId", id);
        row.put("fansId", id);
        for (String k : new String[]{"nickName", "photo", "authName", "authPicture", "sex", "birthday", "constellation", "location"}) {
            row.put(k, str(u, k));
        }
        row.put("authPic", str(u, "authPicture"));
        row.put("signature", str(u, "signature"));
        row.put("isAttention", attention(viewer, id));
        row.put("isFollowd", attention(viewer, id));
        return row;
    }

    private JSONObject userPage(StubServer.Req r) {
        JSONObject u = s.user(r.p("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        String id = u.getString("userId");
        JSONObject d = userRow(u, r.p("selfId"));
        d.put("channel", String.valueOf(s.countPrefix(s.joins, id + "|")));
        d.put("attention", String.valueOf(s.countPrefix(s.follows, id + "|")));
        d.put("fans", String.valueOf(s.countSuffix(s.follows, "|" + id)));
        return ok("查询成功", d);
    }

    private JSONObject editAccount(StubServer.Req r) {
        JSONObject u = s.user(r.p("userId"));
        if (u == null) {
            return fail("用户不存在");
        }
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"userId", "nickName", "photo", "sex", "birthday", "constellation", "signature", "location"}) {
            d.put(k, str(u, k));
        }
        return ok("查询成功", d);
    }

    /** Changes the fields that were sent; photo is a stored path, base64 picture data or a file part. */
    private JSONObject saveAccountInfo(StubServer.Req r) {
        JSONObject u = s.user(r.p("userId"));
        if (u == null) {
            return fail("用户不存在");
        } else if (r.has("nickName") && r.p("nickName").trim().isEmpty()) {
            return fail("昵称不能为空");
        } else if (r.has("sex") && !r.p("sex").matches("[01]?")) {
            return fail("性别不正确");
        } else if (r.has("birthday") && !r.p("birthday").isEmpty() && CoachEndpoints.day(r.p("birthday")) == null) {
            return fail("生日格式不正确");
        }
        String photo = null;
        if (!r.uploads.isEmpty()) {
            photo = s.saveFile("photo", r.uploads.get(0).data, r.uploads.get(0).fileName);
        } else if (r.has("photo") && !r.p("photo").isEmpty()) {
            List<String> paths = new ArrayList<>();
            String error = files(r.p("photo"), "photo", paths);
            if (error != null || paths.size() != 1 || paths.get(0).endsWith(".mp4")) {
                return fail(error != null ? error : "头像格式不正确");
            }
            photo = paths.get(0);
        }
        if (photo != null) {
            u.put("photo", photo);
        }
        for (String k : new String[]{"nickName", "sex", "signature", "location"}) {
            if (r.has(k)) {
                u.put(k, r.p(k).trim());
            }
        }
        if (r.has("birthday")) {
            String day = CoachEndpoints.day(r.p("birthday"));
            u.put("birthday", day == null ? "" : day);
            u.put("constellation", day == null ? "" : constellation(LocalDate.parse(day)));
        }
        return ok("保存成功", new JSONObject(true).fluentPut("photo", str(u, "photo")));
    }

    private static String constellation(LocalDate d) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] starts = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int m = d.getMonthValue();
        return d.getDayOfMonth() < starts[m - 1] ? names[m - 1] : names[m];
    }

    private JSONObject people(StubServer.Req r, boolean fans) {
        String id = r.p("userId");
        if (s.user(id) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String f : s.follows) {
            String[] pair = f.split("\\|");
            if (fans ? pair[1].equals(id) : pair[0].equals(id)) {
                rows.add(0, userRow(s.user(fans ? pair[0] : pair[1]), r.p("selfId")));
            }
        }
        return ok("查询成功", Store.page(rows, r.p("page"), r.p("rows")));
    }

    // ---- posts

    /** A post as every feed, search and detail shows it, seen by the viewer. */
    private JSONObject dyn(JSONObject p, String viewer) {
        String id = p.getString("dynamicId");
        JSONObject u = s.user(p.getString("userId"));
        JSONObject row = new JSONObject(true);
        row.put("dynamicId", id);
        row.put("userId", p.getString("userId"));
        row.put("nickName", str(u, "nickName"));
        row.put("userPhoto", str(u, "photo"));
        row.put("authName", str(u, "authName"));
        row.put("authPicture", str(u, "authPicture"));
        row.put("viewTime", Store.viewTime(p.getLongValue("time")));
        for (String k : new String[]{"location", "dynamicContent", "pictureAddr", "firstFrameChartUrl", "width", "height", "channelId"}) {
            row.put(k, str(p, k));
        }
        row.put("channelName", str(s.channel(str(p, "channelId")), "channelName"));
        row.put("agreeCount", String.valueOf(s.countPrefix(s.likes, "0|" + id + "|")));
        row.put("commentCount", String.valueOf(commentsOf(id).size()));
        int forwards = 0;
        for (JSONObject other : s.posts) {
            forwards += id.equals(other.getString("forwardId")) ? 1 : 0;
        }
        row.put("forwardCount", String.valueOf(forwards));
        row.put("isAgree", s.likes.contains("0|" + id + "|" + viewer) ? "1" : "0");
        row.put("isCollection", s.collections.contains(viewer + "|" + id) ? "1" : "0");
        row.put("isAttention", attention(viewer, p.getString("userId")));
        String forwardId = str(p, "forwardId");
        row.put("forwardId", forwardId);
        if (!forwardId.isEmpty()) {
            JSONObject original = s.post(forwardId);
            row.put("forwardUserId", str(original, "userId"));
            row.put("forwardNickName", original == null ? "" : str(s.user(original.getString("userId")), "nickName"));
            row.put("forwardContent", original == null ? "该动态已删除" : str(original, "dynamicContent"));
            row.put("forwardPicAddr", str(original, "pictureAddr").split(",")[0]);
        }
        return row;
    }

    private List<JSONObject> rows(List<JSONObject> posts, String viewer, String page, String rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : Store.page(posts, page, rows)) {
            out.add(dyn(p, viewer));
        }
        return out;
    }

    private List<JSONObject> newest() {
        List<JSONObject> all = new ArrayList<>(s.posts);
        all.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return all;
    }

    private List<JSONObject> commentsOf(String dynamicId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.comments) {
            if (c.getString("dynamicId").equals(dynamicId)) {
                out.add(c);
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("time"), a.getLongValue("time")));
        return out;
    }

    private JSONObject recommend(StubServer.Req r) {
        List<JSONObject> channels = new ArrayList<>(s.channels);
        channels.sort(Comparator.comparingInt(c -> -s.countSuffix(s.joins, "|" + c.getString("channelId"))));
        List<JSONObject> channelList = new ArrayList<>();
        for (JSONObject c : channels) {
            channelList.add(channelRow(c, r.p("userId")));
        }
        JSONObject d = list(rows(newest(), r.p("userId"), r.p("page"), r.p("rows")));
        d.put("channelList", channelList);
        return ok("查询成功", d);
    }

    private JSONObject attentionFeed(StubServer.Req r) {
        String id = r.p("userId");
        if (s.user(id) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> followed = new ArrayList<>();
        for (JSONObject p : newest()) {
            if (s.follows(id, p.getString("userId"))) {
                followed.add(p);
            }
        }
        return ok("查询成功", list(rows(followed, id, r.p("page"), r.p("rows"))));
    }

    private JSONObject userPosts(StubServer.Req r) {
        String id = r.p("userId");
        if (s.user(id) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject p : newest()) {
            if (p.getString("userId").equals(id)) {
                own.add(p);
            }
        }
        String viewer = r.p("selfId").isEmpty() ? id : r.p("selfId");
        return ok("查询成功", list(rows(own, viewer, r.p("page"), r.p("rows"))));
    }

    private JSONObject collectionList(StubServer.Req r) {
        String id = r.p("userId");
        if (s.user(id) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> kept = new ArrayList<>();
        for (String c : s.collections) {
            JSONObject p = c.startsWith(id + "|") ? s.post(c.substring(id.length() + 1)) : null;
            if (p != null) {
                kept.add(0, p);
            }
        }
        return ok("查询成功", list(rows(kept, id, r.p("page"), r.p("rows"))));
    }

    /** The post with its comments, newest first, page by page. */
    private JSONObject viewPost(StubServer.Req r) {
        JSONObject p = s.post(r.p("id"));
        if (p == null) {
            return fail("动态不存在");
        }
        String viewer = r.p("userId");
        JSONObject d = dyn(p, viewer);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : Store.page(commentsOf(p.getString("dynamicId")), r.p("page"), r.p("rows"))) {
            JSONObject u = s.user(c.getString("userId"));
            JSONObject row = new JSONObject(true);
            row.put("commentId", c.getString("commentId"));
            row.put("dynamicId", c.getString("dynamicId"));
            row.put("userId", c.getString("userId"));
            row.put("nickName", str(u, "nickName"));
            row.put("userPhoto", str(u, "photo"));
            row.put("authName", str(u, "authName"));
            row.put("authPicture", str(u, "authPicture"));
            row.put("viewTime", Store.viewTime(c.getLongValue("time")));
            row.put("commentContent", c.getString("commentContent"));
            row.put("agreeCount", String.valueOf(s.countPrefix(s.likes, "1|" + c.getString("commentId") + "|")));
            row.put("isAgree", s.likes.contains("1|" + c.getString("commentId") + "|" + viewer) ? "1" : "0");
            list.add(row);
        }
        d.put("commentList", list);
        return ok("查询成功", d);
    }

    private JSONObject saveComment(StubServer.Req r) {
        String content = r.p("commentContent").trim();
        if (s.post(r.p("dynamicId")) == null) {
            return fail("动态不存在");
        } else if (s.user(r.p("userId")) == null) {
            return fail("用户不存在");
        } else if (content.isEmpty()) {
            return fail("评论内容不能为空");
        }
        JSONObject c = new JSONObject(true);
        c.put("commentId", s.newId());
        c.put("dynamicId", r.p("dynamicId"));
        c.put("userId", r.p("userId"));
        c.put("commentContent", content);
        c.put("time", System.currentTimeMillis());
        s.comments.add(c);
        return ok("评论成功", new JSONObject(true).fluentPut("commentId", c.getString("commentId")));
    }

    private JSONObject deleteComment(StubServer.Req r) {
        JSONObject c = s.comment(r.p("id"));
        if (c == null) {
            return fail("评论不存在");
        }
        s.comments.remove(c);
        s.likes.removeIf(l -> l.startsWith("1|" + c.getString("commentId") + "|"));
        return ok("删除成功", null);
    }

    private JSONObject deletePost(StubServer.Req r) {
        JSONObject p = s.post(r.p("id"));
        if (p == null) {
            return fail("动态不存在");
        }
        String id = p.getString("dynamicId");
        s.posts.remove(p);
        for (JSONObject c : commentsOf(id)) {
            s.comments.remove(c);
            s.likes.removeIf(l -> l.startsWith("1|" + c.getString("commentId") + "|"));
        }
        s.likes.removeIf(l -> l.startsWith("0|" + id + "|"));
        s.collections.removeIf(c -> c.endsWith("|" + id));
        return ok("删除成功", null);
    }

    /**
     * Publishes a post. Query: dynamicContent, location, channelId, userId, forwardId, position.
     * Pictures or one video come in the multipart field "images" (comma-separated entries, each a
     * path this server gave out or the file's bytes in base64) and/or as multipart file parts.
     */
    private JSONObject publish(StubServer.Req r) {
        String userId = r.p("userId"), channelId = r.p("channelId"), forwardId = r.p("forwardId");
        if (s.user(userId) == null) {
            return fail("用户不存在");
        } else if (!channelId.isEmpty() && s.channel(channelId) == null) {
            return fail("频道不存在");
        } else if (!forwardId.isEmpty() && s.post(forwardId) == null) {
            return fail("转发的动态不存在");
        }
        List<String> paths = new ArrayList<>();
        String error = files(r.p("images"), "pic", paths);
        if (error != null) {
            return fail(error);
        }
        for (StubServer.Upload u : r.uploads) {
            paths.add(s.saveFile(Media.isMp4(u.data) ? "video" : "pic", u.data, u.fileName));
        }
        String video = null;
        for (String p : paths) {
            video = p.endsWith(".mp4") ? p : video;
        }
        if (video != null && paths.size() > 1) {
            return fail("视频不能和图片一起发布");
        } else if (paths.size() > 9) {
            return fail("最多上传9张图片");
        } else if (paths.isEmpty() && forwardId.isEmpty() && r.p("dynamicContent").trim().isEmpty()) {
            return fail("请输入内容");
        }
        JSONObject p = new JSONObject(true);
        p.put("dynamicId", s.newId());
        p.put("userId", userId);
        p.put("channelId", channelId);
        p.put("time", System.currentTimeMillis());
        p.put("location", r.p("location"));
        p.put("position", r.p("position"));
        p.put("dynamicContent", r.p("dynamicContent").trim());
        p.put("pictureAddr", String.join(",", paths));
        if (video != null) {
            int[] size = Media.mp4Size(s.file(video));
            p.put("firstFrameChartUrl", s.saveFile("video", Media.png(size[0] > 0 ? size[0] / 4 : 160, size[1] > 0 ? size[1] / 4 : 90, video.hashCode()), "frame.png"));
            p.put("width", String.valueOf(size[0]));
            p.put("height", String.valueOf(size[1]));
        }
        if (!forwardId.isEmpty()) {
            String root = str(s.post(forwardId), "forwardId");
            p.put("forwardId", root.isEmpty() ? forwardId : root);
        }
        s.posts.add(p);
        return ok("发布成功", new JSONObject(true).fluentPut("dynamicId", p.getString("dynamicId")));
    }

    /** Resolves comma-separated entries (known paths or base64 file data) into stored paths. */
    private String files(String value, String dir, List<String> paths) {
        String text = value.trim();
        if (text.startsWith("\"") && text.endsWith("\"") && text.length() > 1) {
            text = JSON.parseObject("{\"v\":" + text + "}").getString("v");
        }
        for (String entry : text.split(",")) {
            entry = entry.trim();
            if (entry.isEmpty() || entry.equals("null")) {
                continue;
            }
            if (s.fileExists(entry)) {
                paths.add(entry);
                continue;
            }
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(entry);
            } catch (IllegalArgumentException e) {
                return "图片不存在";
            }
            String ext = Media.extension(data, null);
            if (!ext.matches("png|jpg|gif|mp4")) {
                return "文件格式不正确";
            }
            paths.add(s.saveFile(ext.equals("mp4") ? "video" : dir, data, null));
        }
        return null;
    }

    // ---- likes, follows, joins, collections

    private JSONObject toggle(StubServer.Req r, boolean on, String what) {
        String key, done, notDone;
        String userId = what.equals("follow") ? r.p("selfId") : r.p("userId");
        if (s.user(userId) == null) {
            return fail("用户不存在");
        }
        switch (what) {
            case "join":
                if (s.channel(r.p("channelId")) == null) {
                    return fail("频道不存在");
                }
                key = userId + "|" + r.p("channelId");
                done = "已加入该频道";
                notDone = "未加入该频道";
                break;
            case "follow":
                if (s.user(r.p("userId")) == null) {
                    return fail("用户不存在");
                } else if (r.p("userId").equals(userId)) {
                    return fail("不能关注自己");
                }
                key = userId + "|" + r.p("userId");
                done = "已关注";
                notDone = "未关注";
                break;
            case "collect":
                if (s.post(r.p("dynamicId")) == null) {
                    return fail("动态不存在");
                }
                key = userId + "|" + r.p("dynamicId");
                done = "已收藏";
                notDone = "未收藏";
                break;
            default:
                String type = r.p("type");
                if (!(type.equals("0") ? s.post(r.p("agreeTypeId")) != null : type.equals("1") && s.comment(r.p("agreeTypeId")) != null)) {
                    return fail("点赞对象不存在");
                }
                key = type + "|" + r.p("agreeTypeId") + "|" + userId;
                done = "已点赞";
                notDone = "未点赞";
        }
        java.util.Set<String> set = what.equals("join") ? s.joins : what.equals("follow") ? s.follows
                : what.equals("collect") ? s.collections : s.likes;
        if (on ? !set.add(key) : !set.remove(key)) {
            return fail(on ? done : notDone);
        }
        return ok("操作成功", null);
    }

    // ---- channels

    private JSONObject channelRow(JSONObject c, String viewer) {
        String id = c.getString("channelId");
        JSONObject row = new JSONObject(true);
        row.put("channelId", id);
        row.put("channelName", c.getString("channelName"));
        row.put("icon", c.getString("icon"));
        row.put("introduce", c.getString("introduce"));
        row.put("channelCount", String.valueOf(s.countSuffix(s.joins, "|" + id)));
        row.put("isJoin", s.joins.contains(viewer + "|" + id) ? "1" : "0");
        return row;
    }

    /** owner 1 = the channels the user joined, 2 = all channels. */
    private JSONObject channels(StubServer.Req r) {
        String id = r.p("userId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : s.channels) {
            if (!r.p("owner").equals("1") || s.joins.contains(id + "|" + c.getString("channelId"))) {
                rows.add(channelRow(c, id));
            }
        }
        return ok("查询成功", list(rows));
    }

    /** The channels userId joined, flagged for selfId. */
    private JSONObject othersChannels(StubServer.Req r) {
        if (s.user(r.p("userId")) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : s.channels) {
            if (s.joins.contains(r.p("userId") + "|" + c.getString("channelId"))) {
                rows.add(channelRow(c, r.p("selfId")));
            }
        }
        return ok("查询成功", list(rows));
    }

    /** The channel and its posts: newest first, or hot (likes, comments and forwards) first. */
    private JSONObject channelPosts(StubServer.Req r, boolean hot) {
        JSONObject c = s.channel(r.p("channelId"));
        if (c == null) {
            return fail("频道不存在");
        }
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject p : newest()) {
            if (c.getString("channelId").equals(p.getString("channelId"))) {
                posts.add(p);
            }
        }
        if (hot) {
            posts.sort(Comparator.comparingInt(p -> -heat(p)));
        }
        JSONObject d = channelRow(c, r.p("userId"));
        d.put("list", rows(posts, r.p("userId"), r.p("page"), r.p("rows")));
        return ok("查询成功", d);
    }

    private int heat(JSONObject p) {
        JSONObject row = dyn(p, "");
        return Integer.parseInt(row.getString("agreeCount")) + 2 * Integer.parseInt(row.getString("commentCount"))
                + 3 * Integer.parseInt(row.getString("forwardCount"));
    }

    // ---- search and reports

    private static boolean matches(String text, String keyword) {
        if (keyword.isEmpty() || text.contains(keyword)) {
            return true;
        }
        try {
            return URLDecoder.decode(text, "UTF-8").contains(keyword);
        } catch (Exception e) {
            return false;
        }
    }

    /** type 0 = all (users on page 1 and posts), 1 = users, 2 = posts (inside channelId if given). */
    private JSONObject search(StubServer.Req r) {
        String keyword = r.p("keyword").trim(), type = r.p("type"), viewer = r.p("userId");
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject u : s.users) {
            if (!keyword.isEmpty() && matches(u.getString("nickName"), keyword)) {
                users.add(userRow(u, viewer));
            }
        }
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject p : newest()) {
            boolean inChannel = r.p("channelId").isEmpty() || r.p("channelId").equals(p.getString("channelId"));
            if (inChannel && (matches(str(p, "dynamicContent"), keyword) || matches(str(s.user(p.getString("userId")), "nickName"), keyword))) {
                posts.add(p);
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("type", type);
        if (type.equals("1")) {
            d.put("accountArray", Store.page(users, r.p("page"), r.p("rows")));
            d.put("dynamicArry", new JSONArray());
        } else if (type.equals("2")) {
            d.put("accountArray", new JSONArray());
            d.put("dynamicArry", rows(posts, viewer, r.p("page"), r.p("rows")));
        } else {
            if (users.isEmpty()) {
                d.put("type", "0");
                for (JSONObject u : s.users) {
                    if (!u.getString("userId").equals(viewer)) {
                        users.add(userRow(u, viewer));
                    }
                }
                users.sort(Comparator.comparingInt(u -> -s.countSuffix(s.follows, "|" + u.getString("userId"))));
            } else {
                d.put("type", "1");
            }
            d.put("accountArray", Store.parse(r.p("page"), 1) == 1 ? users.subList(0, Math.min(4, users.size())) : Collections.emptyList());
            d.put("dynamicArry", rows(posts, viewer, r.p("page"), r.p("rows")));
        }
        return ok("查询成功", d);
    }

    private JSONObject tipOffTypes(StubServer.Req r) {
        List<JSONObject> types = new ArrayList<>(s.tipOffTypes);
        types.sort(Comparator.comparingInt(t -> t.getIntValue("sort")));
        return ok("查询成功", types);
    }

    private JSONObject tipOff(StubServer.Req r) {
        if (s.post(r.p("dynamicId")) == null) {
            return fail("动态不存在");
        } else if (s.user(r.p("userId")) == null) {
            return fail("用户不存在");
        } else if (Store.find(s.tipOffTypes, "id", r.p("tipOffTypeId")) == null) {
            return fail("选择举报类型");
        } else if (r.p("content").trim().isEmpty()) {
            return fail("输入举报内容");
        }
        JSONObject t = new JSONObject(true);
        t.put("dynamicId", r.p("dynamicId"));
        t.put("userId", r.p("userId"));
        t.put("tipOffTypeId", r.p("tipOffTypeId"));
        t.put("content", r.p("content").trim());
        s.tipOffs.add(t);
        return ok("举报成功", null);
    }
}
