package com.km.pay;

public final class R {

    public static final class string {

        public static final int pay_not_support_error;
        public static final int auth_service_error = 2131820756;
        public static final int app_name = 2131820742;
        public static final int weixin_pay_not_support = 2131822467;
        public static final int pay_error = 2131821631;
        public static final int pay_order_error = 2131821638;
        public static final int pay_success = 2131821640;
        public static final int auth_cancel = 2131820754;
        public static final int pay_cancel = 2131821630;
        public static final int weixin_pay_error = 2131822466;
        public static final int auth_success = 2131820757;
        public static final int pay_parameter_error = 2131821639;
        public static final int auth_error = 2131820755;
        public static final int weixin_pay_auth_denied = 2131822464;
        public static final int pay_token_error = 2131821641;
        public static final int auth_token_error = 2131820758;
        public static final int pay_not_installed = 2131821636;
        public static final int weixin_pay_cancel = 2131822465;
        public static final int weixin_pay_send_error = 2131822468;
        public static final int pay_unknown_error = 2131821642;

        private string() {
        }

        static {
            pay_not_support_error = 2131821637;
        }
    }


    private R() {
    }
}
