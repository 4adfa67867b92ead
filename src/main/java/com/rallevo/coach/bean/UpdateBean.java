/*
 * Carries the version-check answer: an int flg beside a data object that holds the version and
 * downloadUrl strings, with plain getters and setters.
 */
package com.rallevo.coach.bean;

/**
 * Reply of homePage/versionUpdate: the newest version name and the server-relative path of its APK.
 */
public class UpdateBean {

    /**
     * A primitive int, so it reads as 0 when never set, while data stays null.
     */
    private int flg;
    private DataBean data;

    public int getFlg() {
        return flg;
    }

    public void setFlg(int flg) {
        this.flg = flg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String version;
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
