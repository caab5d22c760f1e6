package com.talvera;

public final class R {
    public static final class anim {
        public static final int veldevik_progress=0x7f040000;
    }
    public static final class drawable {
        public static final int veldevik_bot_box=0x7f020001;
        public static final int veldevik_bt_back=0x7f020002;
        public static final int veldevik_bt_blue_client=0x7f020003;
        public static final int veldevik_bt_exit=0x7f020004;
        public static final int veldevik_bt_exit_2=0x7f020005;
        public static final int veldevik_bt_exit_3=0x7f020006;
        public static final int veldevik_bt_grey_3=0x7f020007;
        public static final int veldevik_bt_grey_client=0x7f020008;
        public static final int veldevik_check_off=0x7f020009;
        public static final int veldevik_check_on=0x7f02000a;
        public static final int veldevik_icon_loading=0x7f02000b;
        public static final int veldevik_notice_box=0x7f02000c;
        public static final int veldevik_popup_banner_box=0x7f02000d;
        public static final int veldevik_popup_box=0x7f02000e;
        public static final int veldevik_txt_cancel=0x7f02000f;
        public static final int veldevik_txt_confirm=0x7f020010;
        public static final int veldevik_txt_exit=0x7f020011;
        public static final int veldevik_txt_exit_1=0x7f020012;
        public static final int veldevik_txt_freedia=0x7f020013;
        public static final int veldevik_txt_review=0x7f020014;
        public static final int veldevik_txt_review_1=0x7f020015;
        public static final int veldevik_txt_todayclose=0x7f020016;
    }
    public static final class id {
        public static final int veldevik_exit_promo=0x7f0b0002;
        public static final int veldevik_free_confirm=0x7f0b0004;
        public static final int veldevik_free_promo=0x7f0b0003;
        public static final int veldevik_review_cancel=0x7f0b0001;
        public static final int veldevik_review_confirm=0x7f0b0000;
        public static final int veldevik_today_check=0x7f0b0005;
        public static final int veldevik_today_check_image=0x7f0b0006;
        public static final int veldevik_today_close=0x7f0b0007;
    }
    public static final class layout {
        public static final int veldevik_finish_default_layout=0x7f030000;
        public static final int veldevik_finish_layout=0x7f030001;
        public static final int veldevik_promofree_layout=0x7f030002;
        public static final int veldevik_review_layout=0x7f030003;
        public static final int veldevik_today_layout=0x7f030004;
    }
    public static final class string {
        public static final int NAS_WALL_APP_KEY=0x7f060003;
        public static final int app_id=0x7f060002;
        public static final int highborw_ads_reward_fail=0x7f060001;
        public static final int highborw_ads_reward_success=0x7f060000;
    }
    public static final class style {
        public static final int Veldevik_styles_activity=0x7f070000;
        public static final int Veldevik_styles_promo=0x7f070001;
    }
}
