package com.belvenix.mobile.zsszclient;

public final class R {
    public static final class anim {
        /** <p>Generated Values</p> 
		*/
		public static final int in_from_bottom = 0x7f040000;
		
        public static final int in_from_fade = 0x7f040001;
		
        public static final int in_from_left = 0x7f040002;
		
        public static final int in_from_right = 0x7f040003;
		
        public static final int in_from_scale = 0x7f040004;
		
        public static final int in_from_scale_right = 0x7f040005;
		
        public static final int launch_in_fade = 0x7f040006;
		
        public static final int out_to_bottom = 0x7f040007;
		
        public static final int out_to_fade = 0x7f040008;
		
        public static final int out_to_left = 0x7f040009;
		
        public static final int out_to_right = 0x7f04000a;
		
        public static final int out_to_right_ = 0x7f04000b;
		
        public static final int out_to_scale = 0x7f04000c;
		
        public static final int out_to_scale_right = 0x7f04000d;
		
        public static final int push_up_in = 0x7f04000e;
		
        public static final int push_up_out = 0x7f04000f;
		
        public static final int show_scale = 0x7f040010;
		
        public static final int slide_in_from_bottom = 0x7f040011;
		
        public static final int slide_in_from_top = 0x7f040012;
		
        public static final int slide_out_to_bottom = 0x7f040013;
		
        public static final int slide_out_to_top = 0x7f040014;
		
        public static final int wait_progressbar = 0x7f040015;
		
    }
    public static final class attr {
        /** <p>Generated Values</p> 
		*/
		public static final int circleColor = 0x7f010016;
		
        public static final int customFont = 0x7f01001d;
		
        public static final int labelPosition = 0x7f01001f;
		
        public static final int max = 0x7f010015;
		
        public static final int pinned = 0x7f010013;
		
        public static final int progress = 0x7f010014;
		
        public static final int progressColor = 0x7f010017;
		
        public static final int ptrAdapterViewBackground = 0x7f010010;
		
        public static final int ptrAnimationStyle = 0x7f01000c;
		
        public static final int ptrDrawable = 0x7f010006;
		
        public static final int ptrDrawableBottom = 0x7f010012;
		
        public static final int ptrDrawableEnd = 0x7f010008;
		
        public static final int ptrDrawableStart = 0x7f010007;
		
        public static final int ptrDrawableTop = 0x7f010011;
		
        public static final int ptrHeaderBackground = 0x7f010001;
		
        public static final int ptrHeaderSubTextColor = 0x7f010003;
		
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
		
        public static final int ptrHeaderTextColor = 0x7f010002;
		
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
		
        public static final int ptrMode = 0x7f010004;
		
        public static final int ptrOverScroll = 0x7f010009;
		
        public static final int ptrRefreshableViewBackground = 0x7f010000;
		
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
		
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
		
        public static final int ptrShowIndicator = 0x7f010005;
		
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
		
        public static final int text = 0x7f01001a;
		
        public static final int textColor = 0x7f01001c;
		
        public static final int textSizePx = 0x7f01001b;
		
        public static final int textStyle = 0x7f01001e;
		
        public static final int xOffset = 0x7f010018;
		
        public static final int yOffset = 0x7f010019;
		
    }
    public static final class color {
        /** <p>Generated Values</p> 
		*/
		public static final int bg_main = 0x7f050003;
		
        public static final int black_gray = 0x7f050001;
		
        public static final int default_color = 0x7f050000;
		
        public static final int default_pressed = 0x7f050002;
		
        public static final int half_black = 0x7f050004;
		
        public static final int half_white = 0x7f050005;
		
        public static final int holo_blue_bright = 0x7f05000f;
		
        public static final int holo_blue_dark = 0x7f050009;
		
        public static final int holo_blue_light = 0x7f050006;
		
        public static final int holo_green_dark = 0x7f05000a;
		
        public static final int holo_green_light = 0x7f050007;
		
        public static final int holo_orange_dark = 0x7f05000e;
		
        public static final int holo_orange_light = 0x7f05000d;
		
        public static final int holo_purple = 0x7f05000c;
		
        public static final int holo_red_dark = 0x7f05000b;
		
        public static final int holo_red_light = 0x7f050008;
		
        public static final int pin_progress_default_circle_color = 0x7f050010;
		
        public static final int pin_progress_default_progress_color = 0x7f050011;
		
    }
    public static final class dimen {
        /** <p>Generated Values</p> 
		*/
		public static final int header_footer_left_right_padding = 0x7f060021;
		
        public static final int header_footer_top_bottom_padding = 0x7f060022;
		
        public static final int height_btn_default = 0x7f060010;
		
        public static final int height_btn_dialog = 0x7f060011;
		
        public static final int height_divider = 0x7f060016;
		
        public static final int height_imagewall = 0x7f06000f;
		
        public static final int height_list_min = 0x7f06001a;
		
        public static final int height_subtitle = 0x7f06000e;
		
        public static final int height_thumb_120 = 0x7f060018;
		
        public static final int height_thumb_240 = 0x7f060019;
		
        public static final int height_thumb_360 = 0x7f06001c;
		
        public static final int height_title = 0x7f060009;
		
        public static final int height_title_margin = 0x7f06000c;
		
        public static final int height_toolbar_margin = 0x7f06000d;
		
        public static final int indicator_corner_radius = 0x7f06001f;
		
        public static final int indicator_internal_padding = 0x7f060020;
		
        public static final int indicator_right_padding = 0x7f06001e;
		
        public static final int padding_activity = 0x7f060001;
		
        public static final int padding_edt = 0x7f060002;
		
        public static final int padding_sheet = 0x7f060000;
		
        public static final int pin_progress_inner_size = 0x7f06001d;
		
        public static final int radius_btn = 0x7f060014;
		
        public static final int radius_search = 0x7f060013;
		
        public static final int radius_tip = 0x7f060012;
		
        public static final int raduis_pagecontroller = 0x7f060015;
		
        public static final int width_btn_big = 0x7f06000a;
		
        public static final int width_dialog = 0x7f060003;
		
        public static final int width_dialog_tip = 0x7f060004;
		
        public static final int width_iv_big = 0x7f060007;
		
        public static final int width_iv_default = 0x7f060006;
		
        public static final int width_iv_title = 0x7f060008;
		
        public static final int width_menu = 0x7f060005;
		
        public static final int width_thumb = 0x7f060017;
		
        public static final int width_thumb_540 = 0x7f06001b;
		
        public static final int width_title_margin = 0x7f06000b;
		
    }
    public static final class drawable {
        /** <p>Generated Values</p> 
		*/
		public static final int add = 0x7f020000;
		
        public static final int bg_audio_rec = 0x7f020001;
		
        public static final int bg_default = 0x7f020002;
		
        public static final int bg_launch = 0x7f020003;
		
        public static final int bg_user = 0x7f020004;
		
        public static final int bl_audio_start = 0x7f020005;
		
        public static final int bl_audio_stop = 0x7f020006;
		
        public static final int bl_item_audio = 0x7f020007;
		
        public static final int btn_arrow = 0x7f020008;
		
        public static final int btn_bottom_comment_off = 0x7f020009;
		
        public static final int btn_bottom_save_off = 0x7f02000a;
		
        public static final int btn_bottom_share_off = 0x7f02000b;
		
        public static final int change_creen_nomal = 0x7f02000c;
		
        public static final int change_creen_pressed = 0x7f02000d;
		
        public static final int comment = 0x7f02000e;
		
        public static final int default_ptr_flip = 0x7f02000f;
		
        public static final int default_ptr_rotate = 0x7f020010;
		
        public static final int drawable_progress_wait = 0x7f020011;
		
        public static final int font = 0x7f020012;
		
        public static final int ic_launcher = 0x7f020013;
		
        public static final int image_add = 0x7f020014;
		
        public static final int image_delete = 0x7f020015;
		
        public static final int indicator_arrow = 0x7f020016;
		
        public static final int indicator_bg_bottom = 0x7f020017;
		
        public static final int indicator_bg_top = 0x7f020018;
		
        public static final int loading_01 = 0x7f020019;
		
        public static final int loading_02 = 0x7f02001a;
		
        public static final int loading_03 = 0x7f02001b;
		
        public static final int loading_04 = 0x7f02001c;
		
        public static final int loading_05 = 0x7f02001d;
		
        public static final int loading_06 = 0x7f02001e;
		
        public static final int loading_07 = 0x7f02001f;
		
        public static final int loading_08 = 0x7f020020;
		
        public static final int loading_09 = 0x7f020021;
		
        public static final int loading_10 = 0x7f020022;
		
        public static final int loading_11 = 0x7f020023;
		
        public static final int loading_12 = 0x7f020024;
		
        public static final int loading_image = 0x7f020025;
		
        public static final int main_user = 0x7f020026;
		
        public static final int pause = 0x7f020027;
		
        public static final int play = 0x7f020028;
		
        public static final int play_media_nomal = 0x7f020029;
		
        public static final int play_media_pressed = 0x7f02002a;
		
        public static final int play_tip = 0x7f02002b;
		
        public static final int play_video = 0x7f02002c;
		
        public static final int push_off = 0x7f02002d;
		
        public static final int push_on = 0x7f02002e;
		
        public static final int refresh_media_nomal = 0x7f02002f;
		
        public static final int refresh_media_pressed = 0x7f020030;
		
        public static final int save = 0x7f020031;
		
        public static final int search_hint = 0x7f020032;
		
        public static final int search_nomal = 0x7f020033;
		
        public static final int search_pressed = 0x7f020034;
		
        public static final int setting = 0x7f020035;
		
        public static final int shape_btn = 0x7f020036;
		
        public static final int shape_gradient = 0x7f020037;
		
        public static final int shape_search_bg = 0x7f020038;
		
        public static final int share = 0x7f020039;
		
        public static final int share_pengyou = 0x7f02003a;
		
        public static final int share_qq = 0x7f02003b;
		
        public static final int share_sms = 0x7f02003c;
		
        public static final int share_weibo = 0x7f02003d;
		
        public static final int share_weixin = 0x7f02003e;
		
        public static final int slt_btn = 0x7f02003f;
		
        public static final int slt_change_screen = 0x7f020040;
		
        public static final int slt_play_media = 0x7f020041;
		
        public static final int slt_refresh_media = 0x7f020042;
		
        public static final int slt_search = 0x7f020043;
		
        public static final int slt_stop_media = 0x7f020044;
		
        public static final int ssdk_auth_title_back = 0x7f020045;
		
        public static final int ssdk_back_arr = 0x7f020046;
		
        public static final int ssdk_logo = 0x7f020047;
		
        public static final int ssdk_title_div = 0x7f020048;
		
        public static final int stop_media_nomal = 0x7f020049;
		
        public static final int stop_media_pressed = 0x7f02004a;
		
        public static final int under_line = 0x7f02004b;
		
        public static final int user_icon = 0x7f02004c;
		
    }
    public static final class id {
        /** <p>Generated Values</p> 
		*/
		public static final int asv = 0x7f07004e;
		
        public static final int bold = 0x7f070013;
		
        public static final int boldItalic = 0x7f070014;
		
        public static final int both = 0x7f07000a;
		
        public static final int bottomCenter = 0x7f070017;
		
        public static final int bottomLeft = 0x7f070018;
		
        public static final int bottomRight = 0x7f070019;
		
        public static final int btn = 0x7f070009;
		
        public static final int btn_1 = 0x7f070004;
		
        public static final int btn_2 = 0x7f070005;
		
        public static final int btn_3 = 0x7f070006;
		
        public static final int btn_4 = 0x7f070007;
		
        public static final int btn_5 = 0x7f070008;
		
        public static final int btn_change_screen = 0x7f070089;
		
        public static final int btn_delete = 0x7f070075;
		
        public static final int btn_login = 0x7f07002f;
		
        public static final int btn_modify = 0x7f07003f;
		
        public static final int btn_play = 0x7f070058;
		
        public static final int btn_refresh = 0x7f070088;
		
        public static final int btn_regist = 0x7f070030;
		
        public static final int btn_send = 0x7f070029;
		
        public static final int btn_start = 0x7f070049;
		
        public static final int btn_stop = 0x7f07004a;
		
        public static final int btv = 0x7f070023;
		
        public static final int cb_vote_item = 0x7f07007b;
		
        public static final int center = 0x7f07001a;
		
        public static final int disabled = 0x7f07000b;
		
        public static final int dl = 0x7f070033;
		
        public static final int edt_content = 0x7f070028;
		
        public static final int edt_name = 0x7f070026;
		
        public static final int edt_nick = 0x7f07004b;
		
        public static final int edt_password = 0x7f07002d;
		
        public static final int edt_password1 = 0x7f07003b;
		
        public static final int edt_password2 = 0x7f07003c;
		
        public static final int edt_password3 = 0x7f07003e;
		
        public static final int edt_phone = 0x7f070027;
		
        public static final int edt_telephone = 0x7f07002b;
		
        public static final int edt_title = 0x7f07004d;
		
        public static final int fl = 0x7f070024;
		
        public static final int fl_contain = 0x7f070035;
		
        public static final int fl_fragment = 0x7f070064;
		
        public static final int fl_inner = 0x7f07007c;
		
        public static final int fl_tip = 0x7f07005c;
		
        public static final int flip = 0x7f070011;
		
        public static final int gridview = 0x7f070000;
		
        public static final int ib = 0x7f070046;
		
        public static final int ib_comment = 0x7f070042;
		
        public static final int ib_save = 0x7f070044;
		
        public static final int ib_send = 0x7f070025;
		
        public static final int ib_share = 0x7f070043;
		
        public static final int image_tag = 0x7f070003;
		
        public static final int italic = 0x7f070015;
		
        public static final int iv = 0x7f07001f;
		
        public static final int iv_arrow = 0x7f070061;
		
        public static final int iv_icon = 0x7f070054;
		
        public static final int iv_icon_specialcontent = 0x7f070050;
		
        public static final int iv_play = 0x7f070062;
		
        public static final int iv_push = 0x7f070060;
		
        public static final int iv_thumb = 0x7f070057;
		
        public static final int iv_thumb_1 = 0x7f07005d;
		
        public static final int iv_thumb_2 = 0x7f07005e;
		
        public static final int iv_thumb_3 = 0x7f07005f;
		
        public static final int iv_thumb_vote_other = 0x7f07008b;
		
        public static final int iv_vote_thumb = 0x7f070076;
		
        public static final int iw = 0x7f070069;
		
        public static final int lf = 0x7f070034;
		
        public static final int ll = 0x7f07002e;
		
        public static final int ll_big = 0x7f070067;
		
        public static final int ll_contain = 0x7f070031;
		
        public static final int ll_friends = 0x7f07006f;
		
        public static final int ll_middle = 0x7f070066;
		
        public static final int ll_qq = 0x7f070071;
		
        public static final int ll_small = 0x7f070065;
		
        public static final int ll_sms = 0x7f070073;
		
        public static final int ll_tv = 0x7f070068;
		
        public static final int ll_user = 0x7f07006c;
		
        public static final int ll_video_controller = 0x7f070087;
		
        public static final int ll_vote_numb = 0x7f070078;
		
        public static final int ll_wechat = 0x7f070072;
		
        public static final int ll_weibo = 0x7f070070;
		
        public static final int lv = 0x7f07004f;
		
        public static final int manualOnly = 0x7f07000c;
		
        public static final int min = 0x7f070047;
		
        public static final int ml = 0x7f07006b;
		
        public static final int mtv = 0x7f070032;
		
        public static final int normal = 0x7f070016;
		
        public static final int pb = 0x7f070053;
		
        public static final int ppb_vote_numb = 0x7f070079;
		
        public static final int ptrlv = 0x7f070063;
		
        public static final int ptv = 0x7f07001e;
		
        public static final int pullDownFromTop = 0x7f07000d;
		
        public static final int pullFromEnd = 0x7f07000e;
		
        public static final int pullFromStart = 0x7f07000f;
		
        public static final int pullUpFromBottom = 0x7f070010;
		
        public static final int pull_to_refresh_image = 0x7f07007d;
		
        public static final int pull_to_refresh_progress = 0x7f07007e;
		
        public static final int pull_to_refresh_sub_text = 0x7f070080;
		
        public static final int pull_to_refresh_text = 0x7f07007f;
		
        public static final int pv = 0x7f070045;
		
        public static final int rbtv = 0x7f070021;
		
        public static final int rl = 0x7f070051;
		
        public static final int rl_click = 0x7f070085;
		
        public static final int rl_video_title = 0x7f070086;
		
        public static final int rotate = 0x7f070012;
		
        public static final int sb = 0x7f070083;
		
        public static final int scrollview = 0x7f070002;
		
        public static final int sec = 0x7f070048;
		
        public static final int self = 0x7f070084;
		
        public static final int srl = 0x7f070037;
		
        public static final int stv = 0x7f07006d;
		
        public static final int sv = 0x7f070052;
		
        public static final int tc = 0x7f070039;
		
        public static final int tgv = 0x7f070022;
		
        public static final int tip = 0x7f07006a;
		
        public static final int topCenter = 0x7f07001b;
		
        public static final int topLeft = 0x7f07001c;
		
        public static final int topRight = 0x7f07001d;
		
        public static final int tv = 0x7f070020;
		
        public static final int tv1 = 0x7f07002a;
		
        public static final int tv2 = 0x7f07002c;
		
        public static final int tv3 = 0x7f07003d;
		
        public static final int tv4 = 0x7f07004c;
		
        public static final int tv_author = 0x7f070059;
		
        public static final int tv_content = 0x7f07005a;
		
        public static final int tv_content_vote_other = 0x7f07008e;
		
        public static final int tv_count = 0x7f070041;
		
        public static final int tv_counts_vote_other = 0x7f07008f;
		
        public static final int tv_current = 0x7f070081;
		
        public static final int tv_des = 0x7f07005b;
		
        public static final int tv_empty = 0x7f070036;
		
        public static final int tv_name = 0x7f070055;
		
        public static final int tv_stutas_vote_other = 0x7f07008d;
		
        public static final int tv_success_vote_other = 0x7f070090;
		
        public static final int tv_time = 0x7f070056;
		
        public static final int tv_title = 0x7f070040;
		
        public static final int tv_title_vote_other = 0x7f07008c;
		
        public static final int tv_total = 0x7f070082;
		
        public static final int tv_vote_item = 0x7f070077;
		
        public static final int tv_vote_numb = 0x7f07007a;
		
        public static final int tv_voters_vote_ohter = 0x7f070091;
		
        public static final int v_bg = 0x7f07006e;
		
        public static final int vp = 0x7f07003a;
		
        public static final int vs = 0x7f07008a;
		
        public static final int vv_vote = 0x7f070074;
		
        public static final int webview = 0x7f070001;
		
        public static final int wv = 0x7f070038;
		
    }
    public static final class layout {
        /** <p>Generated Values</p> 
		*/
		public static final int activity_about = 0x7f030000;
		
        public static final int activity_classifylist = 0x7f030001;
		
        public static final int activity_classifysublist = 0x7f030002;
		
        public static final int activity_collect = 0x7f030003;
		
        public static final int activity_feedback = 0x7f030004;
		
        public static final int activity_launch = 0x7f030005;
		
        public static final int activity_livelist = 0x7f030006;
		
        public static final int activity_login = 0x7f030007;
		
        public static final int activity_main = 0x7f030008;
		
        public static final int activity_myclassifylist = 0x7f030009;
		
        public static final int activity_myuploadlist = 0x7f03000a;
		
        public static final int activity_newsdetail = 0x7f03000b;
		
        public static final int activity_newslist = 0x7f03000c;
		
        public static final int activity_password = 0x7f03000d;
		
        public static final int activity_photodetail = 0x7f03000e;
		
        public static final int activity_photolist = 0x7f03000f;
		
        public static final int activity_playmedia = 0x7f030010;
		
        public static final int activity_radioplay = 0x7f030011;
		
        public static final int activity_record = 0x7f030012;
		
        public static final int activity_regist = 0x7f030013;
		
        public static final int activity_sendclassify = 0x7f030014;
		
        public static final int activity_sendupload = 0x7f030015;
		
        public static final int activity_servicelist = 0x7f030016;
		
        public static final int activity_setting = 0x7f030017;
		
        public static final int activity_show = 0x7f030018;
		
        public static final int activity_topicscontents = 0x7f030019;
		
        public static final int activity_topicslist = 0x7f03001a;
		
        public static final int activity_tvplay = 0x7f03001b;
		
        public static final int activity_user = 0x7f03001c;
		
        public static final int activity_videodetail = 0x7f03001d;
		
        public static final int activity_videolist = 0x7f03001e;
		
        public static final int activity_videosublist = 0x7f03001f;
		
        public static final int activity_vote = 0x7f030020;
		
        public static final int activity_webdetail = 0x7f030021;
		
        public static final int adapter_channel = 0x7f030022;
		
        public static final int adapter_comment = 0x7f030023;
		
        public static final int adapter_newslist = 0x7f030024;
		
        public static final int adapter_photolist = 0x7f030025;
		
        public static final int adapter_push = 0x7f030026;
		
        public static final int adapter_searchlist = 0x7f030027;
		
        public static final int adapter_setting = 0x7f030028;
		
        public static final int adapter_videosublist = 0x7f030029;
		
        public static final int fragment_choose = 0x7f03002a;
		
        public static final int fragment_comment = 0x7f03002b;
		
        public static final int fragment_font = 0x7f03002c;
		
        public static final int fragment_left = 0x7f03002d;
		
        public static final int fragment_main = 0x7f03002e;
		
        public static final int fragment_newslist = 0x7f03002f;
		
        public static final int fragment_right = 0x7f030030;
		
        public static final int fragment_search = 0x7f030031;
		
        public static final int fragment_share = 0x7f030032;
		
        public static final int fragment_vote = 0x7f030033;
		
        public static final int layout_scroll_item = 0x7f030034;
		
        public static final int list_item_vote_before = 0x7f030035;
		
        public static final int pull_to_refresh_header_vertical = 0x7f030036;
		
        public static final int push_text_layout = 0x7f030037;
		
        public static final int view_item_titlegrid = 0x7f030038;
		
        public static final int view_mediatime = 0x7f030039;
		
        public static final int view_notification = 0x7f03003a;
		
        public static final int view_playmedia = 0x7f03003b;
		
        public static final int view_pull_to_refresh_list = 0x7f03003c;
		
        public static final int view_title_search = 0x7f03003d;
		
        public static final int vote_other = 0x7f03003e;
		
    }
    public static final class string {
        /** <p>Generated Values</p> 
		*/
		public static final int about = 0x7f090065;
		
        public static final int album_choose = 0x7f0900b0;
		
        public static final int alreadly_logout = 0x7f09009a;
		
        public static final int annex_ = 0x7f0900ac;
		
        public static final int annex_from_ = 0x7f0900ae;
		
        public static final int app_name = 0x7f090049;
		
        public static final int app_name_ = 0x7f09004c;
		
        public static final int app_push = 0x7f09004d;
		
        public static final int appraise = 0x7f09004a;
		
        public static final int audio_record = 0x7f0900b1;
		
        public static final int baidutieba = 0x7f090041;
		
        public static final int baidutieba_client_inavailable = 0x7f090014;
		
        public static final int bluetooth = 0x7f090037;
		
        public static final int cancel = 0x7f0900b7;
		
        public static final int channel_choose = 0x7f090060;
		
        public static final int channel_setting = 0x7f090062;
		
        public static final int check_update = 0x7f090068;
		
        public static final int city_choose = 0x7f090054;
		
        public static final int classify = 0x7f0900a9;
		
        public static final int clean_cache = 0x7f090066;
		
        public static final int click_again_to_exit = 0x7f09004e;
		
        public static final int click_to_login = 0x7f090064;
		
        public static final int collect = 0x7f090076;
		
        public static final int comment = 0x7f090077;
		
        public static final int comment_can_not_empty = 0x7f090093;
		
        public static final int constacts_name_ = 0x7f090073;
		
        public static final int constacts_name_not_null = 0x7f09009d;
		
        public static final int constacts_phone_ = 0x7f090074;
		
        public static final int contacts_phone_not_null = 0x7f09009e;
		
        public static final int content_ = 0x7f0900ab;
		
        public static final int content_not_null = 0x7f09009c;
		
        public static final int data_load_fail_ = 0x7f090052;
		
        public static final int douban = 0x7f090024;
		
        public static final int down_now = 0x7f0900bc;
		
        public static final int download_failed = 0x7f0900be;
		
        public static final int downloading = 0x7f0900b6;
		
        public static final int dropbox = 0x7f09002e;
		
        public static final int email = 0x7f09001f;
		
        public static final int error_path = 0x7f0900a4;
		
        public static final int evernote = 0x7f090026;
		
        public static final int exit = 0x7f090053;
		
        public static final int facebook = 0x7f09001b;
		
        public static final int facebookmessenger = 0x7f090040;
		
        public static final int feedback = 0x7f09006c;
		
        public static final int feedback_content_ = 0x7f09006f;
		
        public static final int flickr = 0x7f09002c;
		
        public static final int font_big = 0x7f09007c;
		
        public static final int font_middle = 0x7f09007b;
		
        public static final int font_small = 0x7f09007a;
		
        public static final int foursquare = 0x7f090029;
		
        public static final int getting_new_version = 0x7f0900a6;
		
        public static final int google_plus_client_inavailable = 0x7f09000b;
		
        public static final int googleplus = 0x7f090028;
		
        public static final int gov = 0x7f090058;
		
        public static final int image_from_ = 0x7f0900ad;
		
        public static final int input_not_same_password = 0x7f090094;
		
        public static final int instagram = 0x7f090030;
		
        public static final int instagram_client_inavailable = 0x7f09000e;
		
        public static final int instapager_email_or_password_incorrect = 0x7f09003f;
		
        public static final int instapager_login_html = 0x7f090000;
		
        public static final int instapaper = 0x7f09003a;
		
        public static final int instapaper_email = 0x7f09003b;
		
        public static final int instapaper_login = 0x7f09003d;
		
        public static final int instapaper_logining = 0x7f09003e;
		
        public static final int instapaper_pwd = 0x7f09003c;
		
        public static final int kaixin = 0x7f09001e;
		
        public static final int kakaostory = 0x7f090035;
		
        public static final int kakaostory_client_inavailable = 0x7f090012;
		
        public static final int kakaotalk = 0x7f090034;
		
        public static final int kakaotalk_client_inavailable = 0x7f090011;
		
        public static final int line = 0x7f090036;
		
        public static final int line_client_inavailable = 0x7f090010;
		
        public static final int linkedin = 0x7f090027;
		
        public static final int live = 0x7f09005d;
		
        public static final int login = 0x7f090080;
		
        public static final int login_failed = 0x7f090096;
		
        public static final int logout = 0x7f09007f;
		
        public static final int make_sure_the_connect_success = 0x7f090050;
		
        public static final int make_sure_the_connect_success_ = 0x7f090051;
		
        public static final int mingdao = 0x7f090033;
		
        public static final int mingdao_share_content = 0x7f090045;
		
        public static final int modify = 0x7f09009b;
		
        public static final int modify_failed = 0x7f090098;
		
        public static final int modify_password = 0x7f09007e;
		
        public static final int my_classify = 0x7f090069;
		
        public static final int my_upload = 0x7f09006a;
		
        public static final int need_sdcard = 0x7f0900ba;
		
        public static final int neteasemicroblog = 0x7f090023;
		
        public static final int new_password_ = 0x7f090087;
		
        public static final int newest_version_ = 0x7f0900a7;
		
        public static final int news = 0x7f090057;
		
        public static final int nick_ = 0x7f090088;
		
        public static final int nick_can_not_empty = 0x7f090092;
		
        public static final int no_comment = 0x7f090078;
		
        public static final int no_data = 0x7f090079;
		
        public static final int old_password_ = 0x7f090086;
		
        public static final int old_same_as_new = 0x7f090095;
		
        public static final int open_push = 0x7f09006b;
		
        public static final int password_ = 0x7f090085;
		
        public static final int password_can_not_empty = 0x7f090091;
		
        public static final int photo = 0x7f09005b;
		
        public static final int photo_number = 0x7f09005c;
		
        public static final int photograph = 0x7f0900af;
		
        public static final int picture_ = 0x7f0900b9;
		
        public static final int pinterest = 0x7f09002b;
		
        public static final int pinterest_client_inavailable = 0x7f09000d;
		
        public static final int play = 0x7f090059;
		
        public static final int please_input_classify_content = 0x7f090071;
		
        public static final int please_input_feedback_content = 0x7f090070;
		
        public static final int please_input_nick = 0x7f090089;
		
        public static final int please_input_password_login = 0x7f09008c;
		
        public static final int please_input_password_password1 = 0x7f09008d;
		
        public static final int please_input_password_password2 = 0x7f09008e;
		
        public static final int please_input_password_password3 = 0x7f09008f;
		
        public static final int please_input_password_regist1 = 0x7f09008a;
		
        public static final int please_input_password_regist2 = 0x7f09008b;
		
        public static final int please_input_telephone_login = 0x7f090083;
		
        public static final int please_input_telephone_regist = 0x7f090084;
		
        public static final int please_input_upload_content = 0x7f090072;
		
        public static final int please_login_first = 0x7f0900a8;
		
        public static final int pocket = 0x7f090039;
		
        public static final int progress_ = 0x7f0900b8;
		
        public static final int publish_time_ = 0x7f09006e;
		
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090004;
		
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090006;
		
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f090005;
		
        public static final int pull_to_refresh_pull_label = 0x7f090001;
		
        public static final int pull_to_refresh_refreshing_label = 0x7f090003;
		
        public static final int pull_to_refresh_release_label = 0x7f090002;
		
        public static final int qq = 0x7f09002a;
		
        public static final int qq_client_inavailable = 0x7f09000c;
		
        public static final int qzone = 0x7f090017;
		
        public static final int radio = 0x7f0900a5;
		
        public static final int recommend = 0x7f09004b;
		
        public static final int regist = 0x7f090081;
		
        public static final int regist_failed = 0x7f090097;
		
        public static final int renren = 0x7f09001d;
		
        public static final int save_failed = 0x7f0900a3;
		
        public static final int save_ok = 0x7f0900a2;
		
        public static final int saving = 0x7f0900a1;
		
        public static final int say_something = 0x7f0900a0;
		
        public static final int search = 0x7f090056;
		
        public static final int search_something = 0x7f090055;
		
        public static final int send = 0x7f090075;
		
        public static final int send_failed = 0x7f090099;
		
        public static final int service = 0x7f09005f;
		
        public static final int setting = 0x7f090063;
		
        public static final int share_to_baidutieba = 0x7f090042;
		
        public static final int share_to_mingdao = 0x7f090046;
		
        public static final int share_to_qq = 0x7f090044;
		
        public static final int share_to_qzone = 0x7f090043;
		
        public static final int share_to_qzone_default = 0x7f090047;
		
        public static final int shortmessage = 0x7f090020;
		
        public static final int sinaweibo = 0x7f090015;
		
        public static final int size_more_than_2 = 0x7f09006d;
		
        public static final int sohumicroblog = 0x7f090021;
		
        public static final int sohusuishenkan = 0x7f090022;
		
        public static final int system_setting = 0x7f090061;
		
        public static final int telephone_ = 0x7f090082;
		
        public static final int telephone_can_not_empty = 0x7f090090;
		
        public static final int tencentweibo = 0x7f090016;
		
        public static final int the_last_page = 0x7f09005a;
		
        public static final int tips = 0x7f09004f;
		
        public static final int title_ = 0x7f0900aa;
		
        public static final int title_not_null = 0x7f09009f;
		
        public static final int tumblr = 0x7f09002d;
		
        public static final int twitter = 0x7f09001c;
		
        public static final int update_after = 0x7f0900bd;
		
        public static final int upload = 0x7f0900b4;
		
        public static final int upload_video = 0x7f0900b3;
		
        public static final int uploading = 0x7f0900b5;
		
        public static final int use_login_button = 0x7f090048;
		
        public static final int user = 0x7f09007d;
		
        public static final int version_name_v = 0x7f090067;
		
        public static final int version_update = 0x7f0900bb;
		
        public static final int video = 0x7f09005e;
		
        public static final int video_record = 0x7f0900b2;
		
        public static final int vkontakte = 0x7f09002f;
		
        public static final int website = 0x7f090008;
		
        public static final int wechat = 0x7f090018;
		
        public static final int wechat_client_inavailable = 0x7f09000a;
		
        public static final int wechatfavorite = 0x7f09001a;
		
        public static final int wechatmoments = 0x7f090019;
		
        public static final int weibo_oauth_regiseter = 0x7f090007;
		
        public static final int weibo_upload_content = 0x7f090009;
		
        public static final int whatsapp = 0x7f090038;
		
        public static final int whatsapp_client_inavailable = 0x7f090013;
		
        public static final int yixin = 0x7f090031;
		
        public static final int yixin_client_inavailable = 0x7f09000f;
		
        public static final int yixinmoments = 0x7f090032;
		
        public static final int youdao = 0x7f090025;
		
    }
    public static final class style {
        /** <p>Generated Values</p> 
		*/
		public static final int AppBaseDialog = 0x7f0a0005;
		
        public static final int AppBaseTheme = 0x7f0a0004;
		
        public static final int AppDialog = 0x7f0a0001;
		
        public static final int AppTheme = 0x7f0a0000;
		
        public static final int comment_dialog = 0x7f0a0003;
		
        public static final int wait_dialog = 0x7f0a0002;
		
    }
    public static final class styleable {
        /** <p>Generated Values</p> 
		*/
		public static final int LabeledImageView_customFont = 0x00000005;
		
        public static final int LabeledImageView_labelPosition = 0x00000007;
		
        public static final int LabeledImageView_text = 0x00000002;
		
        public static final int LabeledImageView_textColor = 0x00000004;
		
        public static final int LabeledImageView_textSizePx = 0x00000003;
		
        public static final int LabeledImageView_textStyle = 0x00000006;
		
        public static final int LabeledImageView_xOffset = 0x00000000;
		
        public static final int LabeledImageView_yOffset = 0x00000001;
		
        public static final int PinProgressButton_circleColor = 0x00000003;
		
        public static final int PinProgressButton_max = 0x00000002;
		
        public static final int PinProgressButton_pinned = 0x00000000;
		
        public static final int PinProgressButton_progress = 0x00000001;
		
        public static final int PinProgressButton_progressColor = 0x00000004;
		
        public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000010;
		
        public static final int PullToRefresh_ptrAnimationStyle = 0x0000000c;
		
        public static final int PullToRefresh_ptrDrawable = 0x00000006;
		
        public static final int PullToRefresh_ptrDrawableBottom = 0x00000012;
		
        public static final int PullToRefresh_ptrDrawableEnd = 0x00000008;
		
        public static final int PullToRefresh_ptrDrawableStart = 0x00000007;
		
        public static final int PullToRefresh_ptrDrawableTop = 0x00000011;
		
        public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;
		
        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;
		
        public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000a;
		
        public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;
		
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000e;
		
        public static final int PullToRefresh_ptrMode = 0x00000004;
		
        public static final int PullToRefresh_ptrOverScroll = 0x00000009;
		
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;
		
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;
		
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000d;
		
        public static final int PullToRefresh_ptrShowIndicator = 0x00000005;
		
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000b;
		
        public static final int[] LabeledImageView={
			0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
			0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
		};
        public static final int[] PinProgressButton={
			0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
			0x7f010017
		};
        public static final int[] PullToRefresh={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012
		};
    }
}
