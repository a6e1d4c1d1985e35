package com.nordevex.sld.Bean;

/**
 * The current app version (getVersion). downloadUrl is relative to UrlAddress.HTTPIP.
 */
public class VerSionBean {

    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean {

        private String version;
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
