package net.brivoza.socialhelper;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689514;
        public static final int social_cancel = 2131689996;
        public static final int social_error = 2131689997;
        public static final int social_error_appid_empty = 2131689998;
        public static final int social_img_not_found = 2131689999;
        public static final int social_qq_uninstall = 2131690000;
        public static final int social_qq_unionid_not_set = 2131690001;
        public static final int social_share_error = 2131690002;
        public static final int social_wb_uninstall = 2131690003;
        public static final int social_wx_uninstall = 2131690004;
        public static final int social_wx_version_low_error = 2131690005;
    }
}
