package org.andengine;

public final class R {
    public static final class array {
        public static final int settings_leaves_frequency_entry=0x7f060002;
        public static final int settings_leaves_frequency_values=0x7f060003;
        public static final int settings_wind_speed_entry=0x7f060000;
        public static final int settings_wind_speed_values=0x7f060001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bannerfnac=0x7f020000;
        public static final int bannerjack=0x7f020001;
        public static final int bannerspacefun=0x7f020002;
        public static final int bannersurreal=0x7f020003;
        public static final int bannerwhale=0x7f020004;
        public static final int bannerxmas=0x7f020005;
        public static final int ic_action_search=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int promoback=0x7f020009;
        public static final int promologo=0x7f02000a;
        public static final int settings_bg=0x7f02000b;
        public static final int thumb=0x7f02000c;
    }
    public static final class id {
        public static final int buttonNo=0x7f080009;
        public static final int buttonYes=0x7f080008;
        public static final int imageView1=0x7f080005;
        public static final int imageViewBanner=0x7f080002;
        public static final int linearLayoutBottom=0x7f080004;
        public static final int linearLayoutBottomH=0x7f080003;
        public static final int linearLayoutButtons=0x7f080007;
        public static final int progressBar=0x7f080001;
        public static final int textView1=0x7f080006;
        public static final int webViewContent=0x7f080000;
    }
    public static final class layout {
        public static final int browser_layout=0x7f030000;
        public static final int layout_promo=0x7f030001;
        public static final int layout_settings=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int could_not_launch_google_play=0x7f050018;
        public static final int hello=0x7f050000;
        public static final int promo_button_no=0x7f050006;
        public static final int promo_button_yes=0x7f050005;
        public static final int promo_title=0x7f050004;
        public static final int promo_url=0x7f050007;
        public static final int settings_bobbit=0x7f050016;
        public static final int settings_bobbit_key=0x7f05001f;
        public static final int settings_bobbit_summary=0x7f050017;
        public static final int settings_category_settings=0x7f05000b;
        public static final int settings_category_sparky=0x7f05000c;
        public static final int settings_clouds=0x7f050011;
        public static final int settings_clouds_key=0x7f050012;
        public static final int settings_create_leaves=0x7f05000d;
        public static final int settings_create_leaves_key=0x7f050019;
        public static final int settings_falling_leaves_frequency=0x7f050010;
        public static final int settings_falling_leaves_frequency_key=0x7f05001c;
        public static final int settings_more=0x7f050009;
        public static final int settings_more_key=0x7f050008;
        public static final int settings_rate_toast=0x7f050014;
        public static final int settings_rate_us=0x7f050013;
        public static final int settings_rate_us_key=0x7f05001d;
        public static final int settings_share=0x7f050015;
        public static final int settings_share_dialog_title=0x7f050021;
        public static final int settings_share_key=0x7f05001e;
        public static final int settings_share_text=0x7f050020;
        public static final int settings_show_falling_leaves=0x7f05000f;
        public static final int settings_show_falling_leaves_key=0x7f05001b;
        public static final int settings_title=0x7f05000a;
        public static final int settings_wind_speed=0x7f05000e;
        public static final int settings_wind_speed_key=0x7f05001a;
        public static final int shortcut_long=0x7f050003;
        public static final int shortcut_text=0x7f050002;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
    public static final class xml {
        public static final int serenity_settings=0x7f040000;
        public static final int settings_prefs=0x7f040001;
        public static final int wallpaper=0x7f040002;
    }
}
