package com.torledex.gxbd_app.bean;

/**
 * Reply of GET /a/version/all: {"code":"0","message":"..","data":{"androidVersion":
 * {"versionCode":"1.2.3","url":"http://..","forceUpdate":false}}}.
 */
public class VersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the Android release.
     */
    public static class DataBean {
        private AndroidVersion androidVersion;

        public AndroidVersion getAndroidVersion() {
            return androidVersion;
        }
    }

    /**
     * Latest Android release: version name, download URL, whether the update is forced.
     */
    public static class AndroidVersion {
        private String versionCode;
        private String url;
        private boolean forceUpdate;

        public String getVersionCode() {
            return versionCode;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }
    }
}
