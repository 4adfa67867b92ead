package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Files of the stub API server (stand-in, not the real backend): small PNG pictures, a minimal MP4
 * and an APK archive generated in code for the paths the seed names, file-type sniffing for
 * uploads, and the coach web page with its JS share bridge call.
 */
final class Media {
    private Media() {
    }

    /** Bytes for a file the seed names, made from its path. */
    static byte[] generate(String path) {
        if (path.endsWith(".mp4")) {
            return mp4(640, 360);
        } else if (path.endsWith(".apk")) {
            return apk(path);
        }
        return png(96, 96, path.hashCode());
    }

    static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".jpg") || p.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        } else if (p.endsWith(".mp4")) {
            return "video/mp4";
        } else if (p.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }

    /** The file type from the bytes' signature, else from the uploaded file name. */
    static String extension(byte[] d, String fileName) {
        if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return "png";
        } else if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            return "jpg";
        } else if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return "gif";
        } else if (isMp4(d)) {
            return "mp4";
        }
        if (fileName != null && fileName.matches(".*\\.\\w{1,5}")) {
            return fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        }
        return "bin";
    }

    static boolean isMp4(byte[] d) {
        return d.length > 12 && d[4] == 'f' && d[5] == 't' && d[6] == 'y' && d[7] == 'p';
    }

    /** Width and height of the first video track (tkhd box), or {0, 0}. */
    static int[] mp4Size(byte[] d) {
        byte[] tkhd = "tkhd".getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 4; i + 4 <= d.length; i++) {
            if (d[i] == tkhd[0] && d[i + 1] == tkhd[1] && d[i + 2] == tkhd[2] && d[i + 3] == tkhd[3]) {
                int size = ByteBuffer.wrap(d, i - 4, 4).getInt();
                int end = i - 4 + size;
                if (size >= 92 && end <= d.length) {
                    int w = ByteBuffer.wrap(d, end - 8, 4).getInt() >>> 16;
                    int h = ByteBuffer.wrap(d, end - 4, 4).getInt() >>> 16;
                    if (w > 0 && h > 0) {
                        return new int[]{w, h};
                    }
                }
            }
        }
        return new int[]{0, 0};
    }

    /** A solid picture with a diagonal band, colour taken from the seed value. */
    static byte[] png(int w, int h, int seed) {
        int r = 80 + (seed & 0x7f), g = 80 + ((seed >> 8) & 0x7f), b = 80 + ((seed >> 16) & 0x7f);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = Math.abs(x - y) < w / 8;
                raw.write(band ? 255 : r);
                raw.write(band ? 255 : g);
                raw.write(band ? 255 : b);
            }
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A minimal MP4 container: ftyp and a movie header with one video track of the given size. */
    static byte[] mp4(int w, int h) {
        // The generated MP4 holds only an ftyp box and a moov box whose one trak has just a tkhd,
        // with no mdia or mdat boxes, so it carries no frames; ISO base media files need a media
        // box with sample tables and media data before a player can show anything.
        ByteBuffer ftyp = ByteBuffer.allocate(24).putInt(24).put(ascii("ftyp")).put(ascii("isom"))
                .putInt(0x200).put(ascii("isom")).put(ascii("mp41"));
        ByteBuffer mvhd = ByteBuffer.allocate(108).putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(3000).putInt(0x00010000).putShort((short) 0x0100);
        mvhd.position(44);
        matrix(mvhd);
        mvhd.position(104);
        mvhd.putInt(2);
        ByteBuffer tkhd = ByteBuffer.allocate(92).putInt(92).put(ascii("tkhd")).putInt(7).putInt(0).putInt(0)
                .putInt(1).putInt(0).putInt(3000);
        tkhd.position(48);
        matrix(tkhd);
        tkhd.putInt(w << 16).putInt(h << 16);
        ByteBuffer trak = ByteBuffer.allocate(8 + 92).putInt(100).put(ascii("trak")).put(tkhd.array());
        ByteBuffer moov = ByteBuffer.allocate(8 + 108 + 100).putInt(216).put(ascii("moov")).put(mvhd.array()).put(trak.array());
        return ByteBuffer.allocate(24 + 216).put(ftyp.array()).put(moov.array()).array();
    }

    private static void matrix(ByteBuffer b) {
        b.putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An archive in the APK layout standing for the update package named by the path. */
    static byte[] apk(String path) {
        // The package is a plain zip whose AndroidManifest.xml is text and whose classes.dex is an
        // eight-byte header, with no signature entries, so Android's installer would refuse it; a
        // real APK has a binary XML manifest and is signed.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(entry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"com.rallevo.coach\" android:versionName=\""
                        + path.replaceAll(".*-([\\d.]+)\\.apk", "$1") + "\"/>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(entry("classes.dex"));
                zip.write(new byte[]{'d', 'e', 'x', '\n', '0', '3', '5', 0});
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An entry with a fixed time, so that every download of a package has the same bytes. */
    private static ZipEntry entry(String name) {
        ZipEntry e = new ZipEntry(name);
        e.setTime(0);
        return e;
    }

    /** The coach's web page; its share button calls the app's JS bridge lxxj.shareLinkUrl. */
    static String coachPage(JSONObject coach, String coachId) {
        if (coach == null) {
            return null;
        }
        String link = "http://203.0.113.11:8087?coachId=" + coachId;
        String title = coach.getString("schoolName") + " 金牌教练 " + coach.getString("coachName");
        String content = coach.getString("present");
        StringBuilder labels = new StringBuilder();
        for (String label : coach.getString("coachLabel").split(",")) {
            if (!label.isEmpty()) {
                labels.append("<span class=\"label\">").append(html(label)).append("</span>");
            }
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + html(title) + "</title></head>\n<body>\n"
                + "<img id=\"photo\" src=\"http://203.0.113.10:9001/" + html(coach.getString("photo")) + "\" width=\"96\" height=\"96\">\n"
                + "<h2 id=\"name\">" + html(coach.getString("coachName")) + "</h2>\n"
                + "<p id=\"school\">" + html(coach.getString("schoolName")) + " · 教龄" + html(coach.getString("teachAge")) + "年 · "
                + html(coach.getString("carNo")) + "</p>\n"
                + "<p id=\"star\">评分 " + html(coach.getString("coachStar")) + "/10</p>\n"
                + "<p id=\"labels\">" + labels + "</p>\n"
                + "<p id=\"present\">" + html(content) + "</p>\n"
                + "<button id=\"share\" onclick=\"share()\">分享</button>\n"
                + "<script>\nfunction share() {\n  if (window.lxxj) {\n    window.lxxj.shareLinkUrl("
                + js(title) + ", " + js(content) + ", " + js(coach.getString("photo")) + ", " + js(link) + ");\n  }\n}\n"
                + "</script>\n</body></html>\n";
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        return com.alibaba.fastjson.JSON.toJSONString(s == null ? "" : s).replace("</", "<\\/");
    }
}
