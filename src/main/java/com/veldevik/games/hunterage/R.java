package com.veldevik.games.hunterage;

public final class R {
    public static final class anim {
        public static final int veldevik_progress=0x7f040000;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
    }
    public static final class color {
        public static final int notification_template_icon_bg=0x7f090000;
        public static final int notification_template_icon_low_bg=0x7f090001;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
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
        public static final int unityads_background_button_pause=0x7f020017;
        public static final int unityads_icon_play=0x7f020018;
        public static final int unityads_icon_speaker_base=0x7f020019;
        public static final int unityads_icon_speaker_triangle=0x7f02001a;
        public static final int unityads_icon_speaker_waves=0x7f02001b;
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
        public static final int notification_background=0x7f0b000a;
        public static final int notification_icon=0x7f0b0009;
        public static final int notification_info=0x7f0b0013;
        public static final int notification_line1=0x7f0b000b;
        public static final int notification_line3=0x7f0b0011;
        public static final int notification_progress=0x7f0b0010;
        public static final int notification_right_icon=0x7f0b0014;
        public static final int notification_text=0x7f0b0012;
        public static final int notification_text2=0x7f0b000f;
        public static final int notification_time=0x7f0b000d;
        public static final int notification_title=0x7f0b000c;
        public static final int status_bar_latest_event_content=0x7f0b0008;
        public static final int time=0x7f0b000e;
        public static final int unityAdsAudioToggleView=0x7f0b001f;
        public static final int unityAdsMuteButtonSpeakerWaves=0x7f0b0015;
        public static final int unityAdsMuteButtonSpeakerX=0x7f0b0016;
        public static final int unityAdsPauseButton=0x7f0b0017;
        public static final int unityAdsVideoBufferingText=0x7f0b001a;
        public static final int unityAdsVideoCountDown=0x7f0b001b;
        public static final int unityAdsVideoSkipText=0x7f0b0019;
        public static final int unityAdsVideoTimeLeftPrefix=0x7f0b001c;
        public static final int unityAdsVideoTimeLeftSuffix=0x7f0b001e;
        public static final int unityAdsVideoTimeLeftText=0x7f0b001d;
        public static final int unityAdsVideoView=0x7f0b0018;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f0a0000;
    }
    public static final class layout {
        public static final int veldevik_finish_default_layout=0x7f030000;
        public static final int veldevik_finish_layout=0x7f030001;
        public static final int veldevik_promofree_layout=0x7f030002;
        public static final int veldevik_review_layout=0x7f030003;
        public static final int veldevik_today_layout=0x7f030004;
        public static final int notification_layout=0x7f030005;
        public static final int unityads_button_audio_toggle=0x7f030006;
        public static final int unityads_button_pause=0x7f030007;
        public static final int unityads_view_video_paused=0x7f030008;
        public static final int unityads_view_video_play=0x7f030009;
    }
    public static final class string {
        public static final int NAS_WALL_APP_KEY=0x7f060003;
        public static final int achievement_boss_hunt_alien=0x7f06001a;
        public static final int achievement_boss_hunt_king_midas=0x7f060017;
        public static final int achievement_boss_hunt_mammoth=0x7f060012;
        public static final int achievement_boss_hunt_mega_t_rex=0x7f060010;
        public static final int achievement_boss_hunt_pantera=0x7f060014;
        public static final int achievement_boss_hunt_saturn=0x7f06001b;
        public static final int achievement_boss_hunt_sphinx=0x7f060015;
        public static final int achievement_boss_hunt_stone_golem=0x7f060016;
        public static final int achievement_boss_hunt_t_rex=0x7f06000f;
        public static final int achievement_boss_hunt_ufo=0x7f060019;
        public static final int achievement_boss_hunt_vampire_king=0x7f060018;
        public static final int achievement_boss_hunt_venus=0x7f06001c;
        public static final int achievement_boss_hunt_white_tiger=0x7f060013;
        public static final int achievement_boss_hunt_wild_boar=0x7f060011;
        public static final int app_id=0x7f060002;
        public static final int app_name=0x7f06001e;
        public static final int buffering_text=0x7f060007;
        public static final int default_video_length_text=0x7f06000d;
        public static final int ga_trackingId=0x7f06000e;
        public static final int highborw_ads_reward_fail=0x7f060001;
        public static final int highborw_ads_reward_success=0x7f060000;
        public static final int leaderboard_stage_ranking=0x7f06001d;
        public static final int lib_name=0x7f060004;
        public static final int mute_character=0x7f060006;
        public static final int skip_video_prefix=0x7f06000a;
        public static final int skip_video_suffix=0x7f06000b;
        public static final int skip_video_text=0x7f06000c;
        public static final int tap_to_continue=0x7f060005;
        public static final int video_end_prefix=0x7f060008;
        public static final int video_end_suffix=0x7f060009;
    }
    public static final class style {
        public static final int Veldevik_styles_activity=0x7f070000;
        public static final int Veldevik_styles_promo=0x7f070001;
    }
    public static final class xml {
        public static final int file_paths=0x7f050000;
    }
}
