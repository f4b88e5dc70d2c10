package com.talnevia.elysiumsdk;

public final class R {
    private R() {
    }

    public static final class ViewIds {
        public static int talnevia_force_update_button = 2131362441;
        public static int talnevia_force_update_cancel = 2131362442;
        public static int talnevia_force_update_message = 2131362443;
        public static int talnevia_force_update_title = 2131362444;
        public static int talnevia_paywall_container = 2131362445;
        public static int talnevia_paywall_loading = 2131362446;
        public static int rb_review_gating = 2131363769;

        private ViewIds() {
        }
    }

    public static final class string {
        public static int talnevia_force_update_action_cancel = 2131952197;
        public static int talnevia_force_update_action_update = 2131952198;
        public static int talnevia_force_update_message = 2131952199;
        public static int talnevia_force_update_title = 2131952200;
        public static int talnevia_paywall_unknown_error = 2131952201;
        public static int review_gating_decline = 2131952936;
        public static int review_gating_share_confirm = 2131952937;
        public static int review_gating_share_message = 2131952938;
        public static int review_gating_share_title = 2131952939;
        public static int review_gating_subtitle = 2131952940;
        public static int review_gating_title = 2131952941;

        private string() {
        }
    }

    public static final class drawable {
        public static int talnevia_force_update_button_bg = 2131231345;
        public static int talnevia_force_update_dialog_bg = 2131231346;

        private drawable() {
        }
    }

    public static final class layout {
        public static int dialog_review_gating = 2131558590;
        public static int talnevia_dialog_force_update = 2131558614;
        public static int talnevia_fragment_paywall = 2131558615;

        private layout() {
        }
    }
}
