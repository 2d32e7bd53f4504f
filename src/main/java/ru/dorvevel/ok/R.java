package ru.dorvevel.ok;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int cross=0x7f020000;
        public static final int cross_red=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int icon2=0x7f020003;
    }
    public static final class id {
        public static final int btnApps=0x7f080008;
        public static final int checkbox_filter=0x7f080000;
        public static final int imageCross=0x7f080002;
        public static final int item_applications=0x7f08000a;
        public static final int item_exit=0x7f08000b;
        public static final int item_options=0x7f080009;
        public static final int linearLayout2=0x7f080003;
        public static final int processList=0x7f080007;
        public static final int progress_main=0x7f080006;
        public static final int scrollView1=0x7f080001;
        public static final int textView1=0x7f080004;
        public static final int toggleMonitor=0x7f080005;
    }
    public static final class layout {
        public static final int apps_list=0x7f030000;
        public static final int filter_checkbox=0x7f030001;
        public static final int main=0x7f030002;
    }
    public static final class menu {
        public static final int options=0x7f070000;
    }
    public static final class raw {
        public static final int switch_in=0x7f050000;
        public static final int switch_out=0x7f050001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int app_title=0x7f060001;
        public static final int enable_protect=0x7f060003;
        public static final int exit=0x7f060007;
        public static final int notification_title=0x7f060004;
        public static final int options_title=0x7f060002;
        public static final int pref_background_category=0x7f060008;
        public static final int pref_chk_check_installing=0x7f06000b;
        public static final int pref_chk_check_installing_summary=0x7f06000c;
        public static final int pref_chk_gurnal=0x7f06000e;
        public static final int pref_chk_gurnal_summary=0x7f06000f;
        public static final int pref_chk_resident=0x7f060009;
        public static final int pref_chk_resident_summary=0x7f06000a;
        public static final int pref_gurnal_category=0x7f06000d;
        public static final int settings=0x7f060006;
        public static final int status=0x7f060005;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
