package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the stub API server (stand-in for the app's backend, not the real one), built afresh
 * from the seed file on every start or reset. Entities are kept as fastjson objects with the seed's
 * field names; lesson dates become real dates (today plus the seed's dayOffset) and times become
 * instants (now minus the seed's minutesAgo).
 */
final class Store {
    final JSONObject h5Urls;
    final JSONObject subjectIcons;
    final List<JSONObject> versions;
    final List<JSONObject> coaches;
    final List<JSONObject> students;
    final List<JSONObject> lessons;
    final List<JSONObject> messages;
    final List<JSONObject> users;
    final List<JSONObject> channels;
    final List<JSONObject> posts;
    final List<JSONObject> comments;
    final List<JSONObject> tipOffTypes;
    final List<JSONObject> tipOffs = new ArrayList<>();
    /** "follower|followed" */
    final Set<String> follows = new LinkedHashSet<>();
    /** "userId|channelId" */
    final Set<String> joins = new LinkedHashSet<>();
    /** "type|targetId|userId", type 0 = post, 1 = comment */
    final Set<String> likes = new LinkedHashSet<>();
    /** "userId|dynamicId" */
    final Set<String> collections = new LinkedHashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> seededFiles = new HashSet<>();
    /** Codes not yet used, per phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Every phone's last issued code (kept after use, for tests). */
    final Map<String, String> issuedCodes = new HashMap<>();
    /** Phones whose code was checked for a password reset, waiting for the new password. */
    final Set<String> verifiedPhones = new HashSet<>();
    /** Session id -> certNo. */
    final Map<String, String> sessions = new HashMap<>();
    /** certNo -> last reported operating system and app version. */
    final Map<String, String> systems = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;

    Store() {
        JSONObject seed = JSON.parseObject(readSeed());
        collectFiles(seed);
        h5Urls = seed.getJSONObject("h5Urls");
        subjectIcons = seed.getJSONObject("subjectIcons");
        versions = list(seed, "versions");
        coaches = list(seed, "coaches");
        students = list(seed, "students");
        lessons = list(seed, "lessons");
        messages = list(seed, "messages");
        users = list(seed, "users");
        channels = list(seed, "channels");
        posts = list(seed, "posts");
        comments = list(seed, "comments");
        tipOffTypes = list(seed, "tipOffTypes");
        LocalDate today = LocalDate.now();
        for (JSONObject l : lessons) {
            l.put("date", today.plusDays(l.getIntValue("dayOffset")).toString());
            l.put("records", new ArrayList<>(list(l, "records")));
            for (JSONObject rec : records(l)) {
                rec.putIfAbsent("studentScore", "0");
                rec.putIfAbsent("studentEvaluationContent", "");
            }
        }
        long now = System.currentTimeMillis();
        for (List<JSONObject> timed : Arrays.asList(messages, posts, comments)) {
            for (JSONObject o : timed) {
                o.put("time", now - o.getLongValue("minutesAgo") * 60000L);
            }
        }
        for (String[] pair : pairs(seed, "follows")) {
            follows.add(pair[0] + "|" + pair[1]);
        }
        for (String[] pair : pairs(seed, "joins")) {
            joins.add(pair[0] + "|" + pair[1]);
        }
        for (String[] t : pairs(seed, "likes")) {
            likes.add(t[0] + "|" + t[1] + "|" + t[2]);
        }
        for (String[] pair : pairs(seed, "collections")) {
            collections.add(pair[0] + "|" + pair[1]);
        }
    }

    /** The seed from the class path, or from stubs/server/data when run from the project folder. */
    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("/stub-seed.json")) {
            if (in != null) {
                return new String(StubServer.readAll(in), StandardCharsets.UTF_8);
            }
            return new String(Files.readAllBytes(new File("stubs/server/data/stub-seed.json").toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Every relative file path named in the seed is served (as generated bytes) by GET. */
    private void collectFiles(Object o) {
        if (o instanceof JSONObject) {
            for (Object v : ((JSONObject) o).values()) {
                collectFiles(v);
            }
        } else if (o instanceof JSONArray) {
            for (Object v : (JSONArray) o) {
                collectFiles(v);
            }
        } else if (o instanceof String) {
            for (String s : ((String) o).split(",")) {
                if (s.matches("(upload|apk)/[\\w./-]+\\.(png|jpg|jpeg|gif|mp4|apk)")) {
                    seededFiles.add(s);
                }
            }
        }
    }

    static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static List<String[]> pairs(JSONObject o, String key) {
        List<String[]> out = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            out.add(a.getJSONArray(i).toArray(new String[0]));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> records(JSONObject lesson) {
        return (List<JSONObject>) lesson.get("records");
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    // ---- files

    /** An uploaded file, or generated bytes for a file the seed names, or null. */
    byte[] file(String path) {
        byte[] data = files.get(path);
        if (data == null && seededFiles.contains(path)) {
            data = Media.generate(path);
        }
        return data;
    }

    /** Keeps uploaded bytes and returns the relative path they are served under. */
    String saveFile(String dir, byte[] data, String fileName) {
        String ext = Media.extension(data, fileName);
        String path = "upload/" + dir + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + newId() + "." + ext;
        files.put(path, data);
        return path;
    }

    boolean fileExists(String path) {
        return files.containsKey(path) || seededFiles.contains(path);
    }

    // ---- coach side

    JSONObject coach(String certNo) {
        return find(coaches, "certNo", certNo);
    }

    JSONObject coachById(String coachId) {
        return find(coaches, "coachId", coachId);
    }

    JSONObject coachByPhone(String phone) {
        return find(coaches, "phone", phone);
    }

    JSONObject student(long studentId) {
        return find(students, "studentId", String.valueOf(studentId));
    }

    JSONObject lesson(String appointmentId) {
        return find(lessons, "appointmentId", appointmentId);
    }

    /** The record and its lesson, or null. */
    JSONObject[] record(String courseRecordId) {
        for (JSONObject l : lessons) {
            for (JSONObject rec : records(l)) {
                if (rec.getString("courseRecordId").equals(courseRecordId)) {
                    return new JSONObject[]{l, rec};
                }
            }
        }
        return null;
    }

    List<JSONObject> lessonsOf(String certNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : lessons) {
            if (l.getString("certNo").equals(certNo)) {
                out.add(l);
            }
        }
        out.sort((a, b) -> (a.getString("date") + a.getString("startTime")).compareTo(b.getString("date") + b.getString("startTime")));
        return out;
    }

    static String periodTime(JSONObject l) {
        return l.getString("date") + " " + l.getString("startTime") + "-" + l.getString("endTime");
    }

    static boolean ended(JSONObject l) {
        return LocalDateTime.parse(l.getString("date") + "T" + l.getString("endTime")).isBefore(LocalDateTime.now());
    }

    static boolean fromToday(JSONObject l) {
        return !LocalDate.parse(l.getString("date")).isBefore(LocalDate.now());
    }

    /** Records that hold a place (all but cancelled ones, status 10). */
    static List<JSONObject> booked(JSONObject l) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : records(l)) {
            if (rec.getIntValue("status") != 10) {
                out.add(rec);
            }
        }
        return out;
    }

    // ---- SMS codes

    String issueCode(String phone) {
        // The code is only kept in the two maps and no text message goes out; the only way to
        // learn it outside the app is lastSmsCode on the server.
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        issuedCodes.put(phone, code);
        return code;
    }

    /** True (and the code used up) when the code is the one last issued for the phone. */
    boolean useCode(String phone, String code) {
        if (!code.isEmpty() && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    // ---- community side

    JSONObject user(String userId) {
        return find(users, "userId", userId);
    }

    JSONObject post(String dynamicId) {
        return find(posts, "dynamicId", dynamicId);
    }

    JSONObject channel(String channelId) {
        return find(channels, "channelId", channelId);
    }

    JSONObject comment(String commentId) {
        return find(comments, "commentId", commentId);
    }

    boolean follows(String follower, String followed) {
        return follows.contains(follower + "|" + followed);
    }

    int countPrefix(Set<String> set, String prefix) {
        int n = 0;
        for (String s : set) {
            if (s.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    int countSuffix(Set<String> set, String suffix) {
        int n = 0;
        for (String s : set) {
            if (s.endsWith(suffix)) {
                n++;
            }
        }
        return n;
    }

    static String viewTime(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000L;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** One page of the list; page counts from 1, rows defaults to 8. */
    static <T> List<T> page(List<T> all, String page, String rows) {
        int p = parse(page, 1);
        int n = parse(rows, 8);
        if (p < 1 || n < 1) {
            return Collections.emptyList();
        }
        int from = (p - 1) * n;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    static int parse(String s, int def) {
        try {
            return s == null || s.trim().isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
