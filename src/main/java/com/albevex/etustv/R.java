package com.albevex.etustv;

public final class R {
	public static final class attr {
		public static final int adSize = 0x7f010000;
		public static final int adUnitId = 0x7f010001;
		public static final int cameraBearing = 0x7f010003;
		public static final int cameraTargetLat = 0x7f010004;
		public static final int cameraTargetLng = 0x7f010005;
		public static final int cameraTilt = 0x7f010006;
		public static final int cameraZoom = 0x7f010007;
		public static final int clickable = 0x7f010012;
		public static final int focusable = 0x7f010010;
		public static final int focusableInTouchMode = 0x7f010011;
		public static final int mapType = 0x7f010002;
		public static final int uiCompass = 0x7f010008;
		public static final int uiRotateGestures = 0x7f010009;
		public static final int uiScrollGestures = 0x7f01000a;
		public static final int uiTiltGestures = 0x7f01000b;
		public static final int uiZoomControls = 0x7f01000c;
		public static final int uiZoomGestures = 0x7f01000d;
		public static final int useViewLifecycle = 0x7f01000e;
		public static final int zOrderOnTop = 0x7f01000f;
	}

	public static final class color {
		public static final int common_action_bar_splitter = 0x7f070009;
		public static final int common_signin_btn_dark_text_default = 0x7f070000;
		public static final int common_signin_btn_light_text_default = 0x7f070004;
		public static final int blue = 0x7f07000b;
		public static final int green= 0x7f07000c;
		public static final int white= 0x7f07000d;
		public static final int item_txtcolor = 0x7f07000f;
		public static final int pale_white = 0x7f07000e;	
		public static final int common_signin_btn_dark_text_disabled = 0x7f070002;
		public static final int common_signin_btn_dark_text_focused = 0x7f070003;
		public static final int common_signin_btn_dark_text_pressed = 0x7f070001;
		public static final int common_signin_btn_default_background = 0x7f070008;
		public static final int common_signin_btn_light_text_disabled = 0x7f070006;
		public static final int common_signin_btn_light_text_focused = 0x7f070007;
		public static final int common_signin_btn_light_text_pressed = 0x7f070005;
		public static final int common_signin_btn_text_dark = 0x7f070010;
		public static final int common_signin_btn_text_light = 0x7f070011;
		public static final int red = 0x7f07000a;
	}

	public static final class dimen {
		public static final int live_point_paddingright_1 = 0x7f0a0000;
		public static final int live_point_paddingright_2 = 0x7f0a0001;
		public static final int live_point_paddingright_3 = 0x7f0a0002;
		public static final int live_point_paddingright_4 = 0x7f0a0003;
	}

	public static final class drawable {
		public static final int abg = 0x7f020000;
		public static final int advert_close = 0x7f020001;
		public static final int autoscreen = 0x7f020002;
		public static final int back_btn = 0x7f020003;
		public static final int battery_icon = 0x7f020004;
		public static final int bg = 0x7f020005;
		public static final int bg80 = 0x7f020006;
		public static final int brightness_icon = 0x7f020007;
		public static final int btn = 0x7f020008;
		public static final int btn_fav_01 = 0x7f020009;
		public static final int btn_fav_02 = 0x7f02000a;
		public static final int btn_fav_03 = 0x7f02000b;
		public static final int btn_keyboard_key = 0x7f02000c;
		public static final int btn_lock_01 = 0x7f02000d;
		public static final int btn_lock_02 = 0x7f02000e;
		public static final int btn_lock_03 = 0x7f02000f;
		public static final int btn_tv_01 = 0x7f020010;
		public static final int btn_tv_02 = 0x7f020011;
		public static final int btn_tv_03 = 0x7f020012;
		public static final int btn_user_01 = 0x7f020013;
		public static final int btn_user_02 = 0x7f020014;
		public static final int btn_user_03 = 0x7f020015;
		public static final int btnpaypal = 0x7f020016;
		public static final int check_state = 0x7f020017;
		public static final int checked = 0x7f020018;
		public static final int chn_icon01 = 0x7f020019;
		public static final int chn_icon02 = 0x7f02001a;
		public static final int color_progress2 = 0x7f02001b;
		public static final int color_progressbar = 0x7f02001c;
		public static final int common_signin_btn_icon_dark = 0x7f02001d;
		public static final int common_signin_btn_icon_disabled_dark = 0x7f02001e;
		public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f02001f;
		public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020020;
		public static final int common_signin_btn_icon_disabled_light = 0x7f020021;
		public static final int common_signin_btn_icon_focus_dark = 0x7f020022;
		public static final int common_signin_btn_icon_focus_light = 0x7f020023;
		public static final int common_signin_btn_icon_light = 0x7f020024;
		public static final int common_signin_btn_icon_normal_dark = 0x7f020025;
		public static final int common_signin_btn_icon_normal_light = 0x7f020026;
		public static final int common_signin_btn_icon_pressed_dark = 0x7f020027;
		public static final int common_signin_btn_icon_pressed_light = 0x7f020028;
		public static final int common_signin_btn_text_dark = 0x7f020029;
		public static final int common_signin_btn_text_disabled_dark = 0x7f02002a;
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f02002b;
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f02002c;
		public static final int common_signin_btn_text_disabled_light = 0x7f02002d;
		public static final int common_signin_btn_text_focus_dark = 0x7f02002e;
		public static final int common_signin_btn_text_focus_light = 0x7f02002f;
		public static final int common_signin_btn_text_light = 0x7f020030;
		public static final int common_signin_btn_text_normal_dark = 0x7f020031;
		public static final int common_signin_btn_text_normal_light = 0x7f020032;
		public static final int common_signin_btn_text_pressed_dark = 0x7f020033;
		public static final int common_signin_btn_text_pressed_light = 0x7f020034;
		public static final int contrast_icon = 0x7f020035;
		public static final int correctbtn_01 = 0x7f020036;
		public static final int correctbtn_02 = 0x7f020037;
		public static final int czk_icon = 0x7f020038;
		public static final int delete = 0x7f020039;
		public static final int desh_openning = 0x7f02003a;
		public static final int eng_icon01 = 0x7f02003b;
		public static final int eng_icon02 = 0x7f02003c;
		public static final int errorbtn_01 = 0x7f02003d;
		public static final int errorbtn_02 = 0x7f02003e;
		public static final int fav_btn01 = 0x7f02003f;
		public static final int fav_btn02 = 0x7f020040;
		public static final int fullscreen = 0x7f020041;
		public static final int go_btn01 = 0x7f020042;
		public static final int go_btn02 = 0x7f020043;
		public static final int guide1 = 0x7f020044;
		public static final int guide2 = 0x7f020045;
		public static final int guide3 = 0x7f020046;
		public static final int guide4 = 0x7f020047;
		public static final int ic_action_search = 0x7f020048;
		public static final int ic_launcher = 0x7f020049;
		public static final int ic_launcher1 = 0x7f02004a;
		public static final int ic_plusone_medium_off_client = 0x7f02004b;
		public static final int ic_plusone_small_off_client = 0x7f02004c;
		public static final int ic_plusone_standard_off_client = 0x7f02004d;
		public static final int ic_plusone_tall_off_client = 0x7f02004e;
		public static final int ic_ssl_commerz = 0x7f02004f;
		public static final int icon_a01 = 0x7f020050;
		public static final int icon_a02 = 0x7f020051;
		public static final int icon_a03 = 0x7f020052;
		public static final int icon_b01 = 0x7f020053;
		public static final int icon_b02 = 0x7f020054;
		public static final int icon_b03 = 0x7f020055;
		public static final int icon_c01 = 0x7f020056;
		public static final int icon_c02 = 0x7f020057;
		public static final int icon_c03 = 0x7f020058;
		public static final int icon_d01 = 0x7f020059;
		public static final int icon_d02 = 0x7f02005a;
		public static final int icon_d03 = 0x7f02005b;
		public static final int icon_s = 0x7f02005c;
		public static final int img_point = 0x7f02005d;
		public static final int info_bg01 = 0x7f02005e;
		public static final int info_bg02 = 0x7f02005f;
		public static final int info_bg03 = 0x7f020060;
		public static final int info_btn011 = 0x7f020061;
		public static final int info_btn012 = 0x7f020062;
		public static final int info_btn021 = 0x7f020063;
		public static final int info_btn022 = 0x7f020064;
		public static final int info_btn031 = 0x7f020065;
		public static final int info_btn032 = 0x7f020066;
		public static final int input01 = 0x7f020067;
		public static final int input02 = 0x7f020068;
		public static final int item_bg = 0x7f020069;
		public static final int item_bg_click = 0x7f02006a;
		public static final int item_bg_sel = 0x7f02006b;
		public static final int j1 = 0x7f02006c;
		public static final int j2 = 0x7f02006d;
		public static final int line = 0x7f02006e;
		public static final int line_01 = 0x7f02006f;
		public static final int line_1 = 0x7f020070;
		public static final int line_8 = 0x7f020071;
		public static final int list_bg = 0x7f020072;
		public static final int live_bg = 0x7f020073;
		public static final int live_button_fav = 0x7f020074;
		public static final int live_button_lock = 0x7f020075;
		public static final int live_button_tv = 0x7f020076;
		public static final int live_button_user = 0x7f020077;
		public static final int live_play_list = 0x7f020078;
		public static final int live_window_button_fav = 0x7f020079;
		public static final int live_window_button_lock = 0x7f02007a;
		public static final int live_window_button_more = 0x7f02007b;
		public static final int lock = 0x7f02007c;
		public static final int lock_btn01 = 0x7f02007d;
		public static final int lock_btn02 = 0x7f02007e;
		public static final int login_button_back = 0x7f02007f;
		public static final int login_button_submit = 0x7f020080;
		public static final int login_tip = 0x7f020081;
		public static final int logo = 0x7f020082;
		public static final int logo_h27 = 0x7f020083;
		public static final int menu_bg = 0x7f020084;
		public static final int nav_bg = 0x7f020085;
		public static final int nav_setting = 0x7f020086;
		public static final int nav_setting_info = 0x7f020087;
		public static final int nav_setting_package = 0x7f020088;
		public static final int nav_setting_password = 0x7f020089;
		public static final int nav_setting_user = 0x7f02008a;
		public static final int normal_key_bg = 0x7f02008b;
		public static final int normal_key_hl_bg = 0x7f02008c;
		public static final int operattion01 = 0x7f02008d;
		public static final int operattion02 = 0x7f02008e;
		public static final int password01 = 0x7f02008f;
		public static final int password02 = 0x7f020090;
		public static final int paypal = 0x7f020091;
		public static final int point = 0x7f020092;
		public static final int profile01 = 0x7f020093;
		public static final int profile02 = 0x7f020094;
		public static final int profile_leftbg = 0x7f020095;
		public static final int progress_ver = 0x7f020096;
		public static final int progress_vertical = 0x7f020097;
		public static final int r_bg01 = 0x7f020098;
		public static final int r_bg02 = 0x7f020099;
		public static final int radius10 = 0x7f02009a;
		public static final int radius_planbg_01 = 0x7f02009b;
		public static final int radius_planbg_02 = 0x7f02009c;
		public static final int radius_planbg_03 = 0x7f02009d;
		public static final int radius_planbg_04 = 0x7f02009e;
		public static final int recharge01 = 0x7f02009f;
		public static final int recharge02 = 0x7f0200a0;
		public static final int rounded_edittext = 0x7f0200a1;
		public static final int search_icon = 0x7f0200a2;
		public static final int search_input01 = 0x7f0200a3;
		public static final int search_input02 = 0x7f0200a4;
		public static final int search_input201 = 0x7f0200a5;
		public static final int search_input202 = 0x7f0200a6;
		public static final int set_package_go = 0x7f0200a7;
		public static final int set_package_order = 0x7f0200a8;
		public static final int setting = 0x7f0200a9;
		public static final int speedbg = 0x7f0200aa;
		public static final int split_bg01 = 0x7f0200ab;
		public static final int split_bg02 = 0x7f0200ac;
		public static final int split_icon = 0x7f0200ad;
		public static final int split_icon1 = 0x7f0200ae;
		public static final int subscription01 = 0x7f0200af;
		public static final int subscription02 = 0x7f0200b0;
		public static final int sym_keyboard_delete = 0x7f0200b1;
		public static final int sym_keyboard_left = 0x7f0200b2;
		public static final int sym_keyboard_right = 0x7f0200b3;
		public static final int sym_keyboard_shift = 0x7f0200b4;
		public static final int sym_keyboard_space = 0x7f0200b5;
		public static final int system_info_icon01 = 0x7f0200b6;
		public static final int system_info_icon02 = 0x7f0200b7;
		public static final int systeminfo01 = 0x7f0200b8;
		public static final int systeminfo02 = 0x7f0200b9;
		public static final int title01 = 0x7f0200ba;
		public static final int to_left = 0x7f0200bb;
		public static final int to_right = 0x7f0200bc;
		public static final int tv_bg = 0x7f0200bd;
		public static final int tv_logo = 0x7f0200be;
		public static final int tvnav_bg = 0x7f0200bf;
		public static final int unchecked = 0x7f0200c0;
		public static final int unlock = 0x7f0200c1;
		public static final int user1 = 0x7f0200c2;
		public static final int user2 = 0x7f0200c3;
		public static final int voluem_icon01 = 0x7f0200c4;
		public static final int voluem_icon02 = 0x7f0200c5;
	}

	public static final class id {
		public static final int moreBtn = 0x7f080035;
		public static final int account = 0x7f08003e;
		public static final int adLayout = 0x7f08002b;
		public static final int back = 0x7f080040;
		public static final int bar_login = 0x7f08003c;
		public static final int btnFav = 0x7f08001a;
		public static final int btnLock = 0x7f08001b;
		public static final int btnOrder = 0x7f080055;
		public static final int btnPaypal = 0x7f080062;
		public static final int btnSave = 0x7f080059;
		public static final int btnScreen = 0x7f080031;
		public static final int btnTv = 0x7f080019;
		public static final int btnUser = 0x7f08001c;
		public static final int btnVoice = 0x7f080032;
		public static final int btn_delete = 0x7f080014;
		public static final int btn_item_setting_recharge_plan_order = 0x7f08000e;
		public static final int btn_lock = 0x7f08002f;
		public static final int btn_setting_recharge_phone_sms_tip_cancel = 0x7f08006a;
		public static final int btn_setting_recharge_phone_sms_tip_ok = 0x7f080069;
		public static final int btn_setting_recharge_phone_ssl = 0x7f080063;
		public static final int checkBox = 0x7f080045;
		public static final int dateOfExpiry = 0x7f080044;
		public static final int epgBox = 0x7f080022;
		public static final int epgTable = 0x7f080029;
		public static final int epgTime = 0x7f080038;
		public static final int epgTitle = 0x7f080039;
		public static final int etxtNewPassword = 0x7f080057;
		public static final int etxtNumber = 0x7f08005f;
		public static final int etxtOldPassword = 0x7f080056;
		public static final int etxtPIN = 0x7f080064;
		public static final int etxtPassword = 0x7f08003a;
		public static final int etxtRepeatPassword = 0x7f080058;
		public static final int favBtn = 0x7f080036;
		public static final int gridView = 0x7f08002e;
		public static final int horListView = 0x7f08002d;
		public static final int hybrid = 0x7f080004;
		public static final int image = 0x7f080008;
		public static final int imgBtn = 0x7f08001e;
		public static final int imgIcon = 0x7f080048;
		public static final int imgPoint = 0x7f080017;
		public static final int img_web = 0x7f08000b;
		public static final int item_detail_container = 0x7f080052;
		public static final int item_list = 0x7f080053;
		public static final int iv_setting = 0x7f08000f;
		public static final int keyboard_view = 0x7f08001d;
		public static final int layoutList = 0x7f08005d;
		public static final int layout_Battery = 0x7f080024;
		public static final int listProfile = 0x7f08005e;
		public static final int listSub = 0x7f08006b;
		public static final int listView = 0x7f080034;
		public static final int listViewPlan = 0x7f080066;
		public static final int linearLayout1 = 0x7f080061;
		public static final int livePlayPage = 0x7f08001f;
		public static final int mGridView = 0x7f080007;
		public static final int mSurface = 0x7f080021;
		public static final int mSurfaceBox = 0x7f080020;
		public static final int menu_refresh = 0x7f080073;
		public static final int normal = 0x7f080001;
		public static final int packageInfo = 0x7f08004f;
		public static final int progressBar = 0x7f080042;
		public static final int radioGroup = 0x7f080006;
		public static final int satellite = 0x7f080002;
		public static final int systemInfo = 0x7f080051;
		public static final int terrain = 0x7f080003;
		public static final int txtAutoView = 0x7f08002c;
		public static final int txtProfileName = 0x7f08005b;
		public static final int txtProfileSN = 0x7f08005a;
		public static final int txtProfileTip = 0x7f08005c;
		public static final int txtSN = 0x7f08006f;
		public static final int txtSn = 0x7f08006d;
		public static final int txtVersion = 0x7f08006c;
		public static final int text = 0x7f080009;
		public static final int login = 0x7f08000a;
		public static final int pup_close = 0x7f08000c;
		public static final int loginBox = 0x7f08003d;
		public static final int radioGroupBtn = 0x7f080018;
		public static final int scrollView = 0x7f080016;
		public static final int proText = 0x7f08002a;
		public static final int lockBtn = 0x7f080037;
		public static final int loginBackground = 0x7f08003b;
		public static final int submit = 0x7f08003f;
		public static final int upgradeBox = 0x7f080041;
		public static final int planName = 0x7f080043;
		public static final int txtName = 0x7f080046;
		public static final int txtTip = 0x7f080047;
		public static final int progressBar1 = 0x7f08004b;
		public static final int textIsloading = 0x7f08004a;
		public static final int textProgress = 0x7f08004c;
		public static final int radiogroup = 0x7f08004d;
		public static final int password = 0x7f080050;
		public static final int userInfo = 0x7f08004e;
		public static final int nametSN = 0x7f080070;
		public static final int refresh = 0x7f080074;
		public static final int cur_Battery = 0x7f080026;
		public static final int et_view_login_input_account = 0x7f080071;
		public static final int et_view_login_input_pwd = 0x7f080072;
		public static final int layout_live = 0x7f080011;
		public static final int ll_setting_recharge_phone_sms_tip = 0x7f080067;
		public static final int menu = 0x7f080012;
		public static final int none = 0x7f080000;
		public static final int pager = 0x7f080015;
		public static final int searchTxt = 0x7f080013;
		public static final int seekBarBrightness = 0x7f080030;
		public static final int seekVolumeBar = 0x7f080033;
		public static final int textView1 = 0x7f080049;
		public static final int tvInfo = 0x7f080027;
		public static final int tvLogo = 0x7f080028;
		public static final int tvTitle = 0x7f080023;
		public static final int tv_item_setting_recharge_plan_content = 0x7f08000d;
		public static final int tv_setting = 0x7f080010;
		public static final int tv_setting_recharge_phone_sms_tip = 0x7f080068;
		public static final int tv_setting_recharge_phone_sn = 0x7f080065;
		public static final int txtCode = 0x7f08006e;
		public static final int txtCost = 0x7f080054;
		public static final int txtauto_subscription_tip = 0x7f080060;
		public static final int viewPager = 0x7f080005;
		public static final int width_Battery = 0x7f080025;
	}

	public static final class integer {
		public static final int google_play_services_version = 0x7f090000;
	}

	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int gridview = 0x7f030001;
		public static final int iptv_gridview_adapter = 0x7f030002;
		public static final int iptv_guide = 0x7f030003;
		public static final int iptv_listview_adapter = 0x7f030004;
		public static final int iptv_listview_adapter_pad = 0x7f030005;
		public static final int item_advert = 0x7f030006;
		public static final int item_setting_recharge_plan = 0x7f030007;
		public static final int list_adapter = 0x7f030008;
		public static final int live = 0x7f030009;
		public static final int live_2 = 0x7f03000a;
		public static final int live_play = 0x7f03000b;
		public static final int live_play_window_list = 0x7f03000c;
		public static final int live_play_window_list2 = 0x7f03000d;
		public static final int live_play_window_list_pad = 0x7f03000e;
		public static final int live_play_window_setting = 0x7f03000f;
		public static final int live_play_window_setting_pad = 0x7f030010;
		public static final int live_play_window_volume = 0x7f030011;
		public static final int live_play_window_volume_pad = 0x7f030012;
		public static final int live_popup_window = 0x7f030013;
		public static final int live_poput_listview = 0x7f030014;
		public static final int lock_password = 0x7f030015;
		public static final int login = 0x7f030016;
		public static final int my_package = 0x7f030017;
		public static final int my_package_head = 0x7f030018;
		public static final int nav_radiobutton = 0x7f030019;
		public static final int plan_item = 0x7f03001a;
		public static final int progressbar = 0x7f03001b;
		public static final int search_item = 0x7f03001c;
		public static final int setting = 0x7f03001d;
		public static final int setting_detail = 0x7f03001e;
		public static final int setting_list = 0x7f03001f;
		public static final int setting_package = 0x7f030020;
		public static final int setting_package_head = 0x7f030021;
		public static final int setting_package_info = 0x7f030022;
		public static final int setting_package_item = 0x7f030023;
		public static final int setting_password = 0x7f030024;
		public static final int setting_password_phone = 0x7f030025;
		public static final int setting_profile_head = 0x7f030026;
		public static final int setting_profile_item = 0x7f030027;
		public static final int setting_profile_phone = 0x7f030028;
		public static final int setting_recharge = 0x7f030029;
		public static final int setting_recharge_phone = 0x7f03002a;
		public static final int setting_sub_head = 0x7f03002b;
		public static final int setting_sub_item = 0x7f03002c;
		public static final int setting_subscription_phone = 0x7f03002d;
		public static final int setting_system_info = 0x7f03002e;
		public static final int setting_systeminfo_phone = 0x7f03002f;
		public static final int setting_user_info = 0x7f030030;
		public static final int view_login_input = 0x7f030031;
	}

	public static final class menu {
		public static final int activity_main = 0x7f0b0000;
		public static final int main = 0x7f0b0001;
	}

	public static final class string {
		public static final int AD_BANNER_ID = 0x7f05006f;
		public static final int AD_UNIT_ID = 0x7f050070;
		public static final int IsExpire = 0x7f050039;
		public static final int OK = 0x7f05004b;
		public static final int Prompt = 0x7f05004a;
		public static final int accountName = 0x7f05003b;
		public static final int account_login = 0x7f050047;
		public static final int account_pwd = 0x7f050048;
		public static final int activatio_fail = 0x7f050056;
		public static final int all = 0x7f050022;
		public static final int app_name = 0x7f050000;
		public static final int auth_client_needs_enabling_title = 0x7f050016;
		public static final int auth_client_needs_installation_title = 0x7f050017;
		public static final int auth_client_needs_update_title = 0x7f050018;
		public static final int auth_client_play_services_err_notification_msg = 0x7f050019;
		public static final int auth_client_requested_by_msg = 0x7f05001a;
		public static final int auth_client_using_bad_version_title = 0x7f050015;
		public static final int back = 0x7f05002a;
		public static final int balance = 0x7f05003c;
		public static final int cancel = 0x7f050032;
		public static final int channel_error = 0x7f05006d;
		public static final int check_network = 0x7f05004c;
		public static final int choose_plan = 0x7f05006c;
		public static final int common_google_play_services_enable_button = 0x7f050007;
		public static final int common_google_play_services_enable_text = 0x7f050006;
		public static final int common_google_play_services_enable_title = 0x7f050005;
		public static final int common_google_play_services_install_button = 0x7f050004;
		public static final int common_google_play_services_install_text_phone = 0x7f050002;
		public static final int common_google_play_services_install_text_tablet = 0x7f050003;
		public static final int common_google_play_services_install_title = 0x7f050001;
		public static final int common_google_play_services_invalid_account_text = 0x7f05000d;
		public static final int common_google_play_services_invalid_account_title = 0x7f05000c;
		public static final int common_google_play_services_network_error_text = 0x7f05000b;
		public static final int common_google_play_services_network_error_title = 0x7f05000a;
		public static final int common_google_play_services_unknown_issue = 0x7f05000e;
		public static final int common_google_play_services_unsupported_date_text = 0x7f050011;
		public static final int common_google_play_services_unsupported_text = 0x7f050010;
		public static final int common_google_play_services_unsupported_title = 0x7f05000f;
		public static final int common_google_play_services_update_button = 0x7f050012;
		public static final int common_google_play_services_update_text = 0x7f050009;
		public static final int common_google_play_services_update_title = 0x7f050008;
		public static final int common_signin_button_text = 0x7f050013;
		public static final int common_signin_button_text_long = 0x7f050014;
		public static final int curr_password = 0x7f050060;
		public static final int customer_id = 0x7f05001e;
		public static final int delete = 0x7f050035;
		public static final int display_de = 0x7f05006e;
		public static final int empty_password = 0x7f050061;
		public static final int empty_tip = 0x7f050029;
		public static final int expired_date = 0x7f05005c;
		public static final int favorite = 0x7f050023;
		public static final int go = 0x7f05002b;
		public static final int google_ad_id = 0x7f05001b;
		public static final int had_order = 0x7f050042;
		public static final int hello_world = 0x7f050027;
		public static final int inputPasswordTip = 0x7f05002f;
		public static final int isLoading = 0x7f05002d;
		public static final int lifeExpired = 0x7f050037;
		public static final int loading = 0x7f050026;
		public static final int lock = 0x7f050025;
		public static final int lockChannel = 0x7f050024;
		public static final int login_account_tip = 0x7f05004e;
		public static final int login_cdkey_error = 0x7f050054;
		public static final int login_download_tip = 0x7f050055;
		public static final int login_fail = 0x7f050053;
		public static final int login_isused = 0x7f050051;
		public static final int login_logining = 0x7f05004f;
		public static final int login_noexist = 0x7f050050;
		public static final int login_parm_error = 0x7f050052;
		public static final int login_tip = 0x7f050049;
		public static final int menu_settings = 0x7f050028;
		public static final int modify_password_success = 0x7f050063;
		public static final int mogo_id = 0x7f05001c;
		public static final int myPackageList = 0x7f05003a;
		public static final int new_password = 0x7f05005e;
		public static final int noActive = 0x7f050038;
		public static final int no_open = 0x7f05004d;
		public static final int old_password = 0x7f05005d;
		public static final int order_fail = 0x7f050041;
		public static final int order_result1 = 0x7f050043;
		public static final int order_result2 = 0x7f050044;
		public static final int package_cost = 0x7f05003f;
		public static final int package_list = 0x7f05003d;
		public static final int package_name = 0x7f05003e;
		public static final int package_order = 0x7f050040;
		public static final int package_tip = 0x7f050045;
		public static final int plan_name = 0x7f05005b;
		public static final int recharge_sms_tip = 0x7f050046;
		public static final int repeat_password = 0x7f05005f;
		public static final int repeat_password_error = 0x7f050062;
		public static final int save = 0x7f050031;
		public static final int set_package = 0x7f05005a;
		public static final int set_password = 0x7f050058;
		public static final int set_system_info = 0x7f050059;
		public static final int set_user_info = 0x7f050057;
		public static final int sn = 0x7f050020;
		public static final int software_update = 0x7f05002c;
		public static final int subscription_tip = 0x7f050064;
		public static final int sure = 0x7f050030;
		public static final int tip0 = 0x7f05006a;
		public static final int tip1 = 0x7f05006b;
		public static final int tip_1 = 0x7f050067;
		public static final int tip_11 = 0x7f050066;
		public static final int tip_12 = 0x7f050065;
		public static final int tip_2 = 0x7f050068;
		public static final int tip_3 = 0x7f050069;
		public static final int title_activity_login = 0x7f05001f;
		public static final int title_activity_main = 0x7f05002e;
		public static final int upgrade = 0x7f050034;
		public static final int upgradeTip = 0x7f050036;
		public static final int version = 0x7f050021;
		public static final int warn = 0x7f050033;
		public static final int weburl = 0x7f05001d;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
		public static final int radioButton = 0x7f060002;
		public static final int settingRadioButton = 0x7f060003;
        public static final int settingTitle = 0x7f060004;
        public static final int CheckBox = 0x7f060005;
		public static final int Dialog = 0x7f060006;
        public static final int DialogText = 0x7f060007;
        public static final int DialogText_Title = 0x7f060008;
        public static final int live_list_name = 0x7f060009;
        public static final int pad_openning_bg = 0x7f06000b;
        public static final int black_layer = 0x7f06000a;
    }

	public static final class styleable {
		/**
		 * Attributes that can be used with a AdsAttrs. <p>Includes the
		 * following attributes:</p> <table> <colgroup align="left" />
		 * <colgroup align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr> <tr>
		 * <td><code>{@link #AdsAttrs_adSize com.albevex.etustv:adSize}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #AdsAttrs_adUnitId com.albevex.etustv:adUnitId}</code></td>
		 * <td></td>
		 * </tr> </table>
		 * 
		 * @see #AdsAttrs_adSize
		 * @see #AdsAttrs_adUnitId
		 */
		public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#adSize}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:adSize
		 */
		public static final int AdsAttrs_adSize = 0;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.albevex.etustv.R.attr#adUnitId} attribute's value can be found in
		 * the {@link #AdsAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:adUnitId
		 */
		public static final int AdsAttrs_adUnitId = 1;
		/**
		 * Attributes that can be used with a ListView. <p>Includes the following
		 * attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr> <tr>
		 * <td><code>{@link #ListView_clickable com.albevex.etustv:clickable}</code></td>
		 * <td></td>
		 * </tr><tr>
		 * <td><code>{@link #ListView_focusable com.albevex.etustv:focusable}</code></td>
		 * <td></td>
		 * </tr><tr>
		 * <td><code>{@link #ListView_focusableInTouchMode
		 * com.albevex.etustv:focusableInTouchMode}</code></td>
		 * <td></td>
		 * </tr> </table>
		 * 
		 * @see #ListView_clickable
		 * @see #ListView_focusable
		 * @see #ListView_focusableInTouchMode
		 */
		public static final int[] ListView = { 0x7f010010, 0x7f010011, 0x7f010012 };
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.albevex.etustv.R.attr#clickable} attribute's value can be found
		 * in the {@link #ListView} array.
		 * 
		 * @attr name com.albevex.etustv:clickable
		 */
		public static final int ListView_clickable = 0x00000002;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.albevex.etustv.R.attr#focusable} attribute's value can be found in the
		 * {@link #ListView} array.
		 * 
		 * @attr name com.albevex.etustv:focusable
		 */
		public static final int ListView_focusable = 0x00000000;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.albevex.etustv.R.attr#focusableInTouchMode} attribute's value can be found
		 * in the {@link #ListView} array.
		 * 
		 * @attr name com.albevex.etustv:focusableInTouchMode
		 */
		public static final int ListView_focusableInTouchMode = 0x00000001;
		/**
		 * Attributes that can be used with a MapAttrs. <p>Includes the following
		 * attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_cameraBearing com.albevex.etustv:cameraBearing}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_cameraTargetLat com.albevex.etustv:cameraTargetLat}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_cameraTargetLng com.albevex.etustv:cameraTargetLng}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_cameraTilt com.albevex.etustv:cameraTilt}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_cameraZoom com.albevex.etustv:cameraZoom}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_mapType com.albevex.etustv:mapType}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_uiCompass com.albevex.etustv:uiCompass}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_uiRotateGestures com.albevex.etustv:uiRotateGestures}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_uiScrollGestures com.albevex.etustv:uiScrollGestures}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_uiTiltGestures com.albevex.etustv:uiTiltGestures}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_uiZoomControls com.albevex.etustv:uiZoomControls}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_uiZoomGestures com.albevex.etustv:uiZoomGestures}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_useViewLifecycle com.albevex.etustv:useViewLifecycle}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #MapAttrs_zOrderOnTop com.albevex.etustv:zOrderOnTop}</code></td>
		 * <td></td>
		 * </tr> </table>
		 * 
		 * @see #MapAttrs_cameraBearing
		 * @see #MapAttrs_cameraTargetLat
		 * @see #MapAttrs_cameraTargetLng
		 * @see #MapAttrs_cameraTilt
		 * @see #MapAttrs_cameraZoom
		 * @see #MapAttrs_mapType
		 * @see #MapAttrs_uiCompass
		 * @see #MapAttrs_uiRotateGestures
		 * @see #MapAttrs_uiScrollGestures
		 * @see #MapAttrs_uiTiltGestures
		 * @see #MapAttrs_uiZoomControls
		 * @see #MapAttrs_uiZoomGestures
		 * @see #MapAttrs_useViewLifecycle
		 * @see #MapAttrs_zOrderOnTop
		 */
		public static final int[] MapAttrs = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
				0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f };
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#cameraBearing}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:cameraBearing
		 */
		public static final int MapAttrs_cameraBearing = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#cameraTargetLat}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:cameraTargetLat
		 */
		public static final int MapAttrs_cameraTargetLat = 2;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#cameraTargetLng}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:cameraTargetLng
		 */
		public static final int MapAttrs_cameraTargetLng = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#cameraTilt}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:cameraTilt
		 */
		public static final int MapAttrs_cameraTilt = 4;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#cameraZoom}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:cameraZoom
		 */
		public static final int MapAttrs_cameraZoom = 5;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#mapType}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:mapType
		 */
		public static final int MapAttrs_mapType = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#uiCompass}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:uiCompass
		 */
		public static final int MapAttrs_uiCompass = 6;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#uiRotateGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:uiRotateGestures
		 */
		public static final int MapAttrs_uiRotateGestures = 7;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#uiScrollGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:uiScrollGestures
		 */
		public static final int MapAttrs_uiScrollGestures = 8;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#uiTiltGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:uiTiltGestures
		 */
		public static final int MapAttrs_uiTiltGestures = 9;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#uiZoomControls}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:uiZoomControls
		 */
		public static final int MapAttrs_uiZoomControls = 10;
		/**
		 * <p>
		 * This symbol is the offset where the {@link com.albevex.etustv.R.attr#uiZoomGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:uiZoomGestures
		 */
		public static final int MapAttrs_uiZoomGestures = 11;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.albevex.etustv.R.attr#useViewLifecycle} attribute's value can be
		 * found in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:useViewLifecycle
		 */
		public static final int MapAttrs_useViewLifecycle = 12;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link com.albevex.etustv.R.attr#zOrderOnTop} attribute's value can be found
		 * in the {@link #MapAttrs} array.
		 * 
		 * @attr name com.albevex.etustv:zOrderOnTop
		 */
		public static final int MapAttrs_zOrderOnTop = 13;
		/**
		 * Attributes that can be used with a ProgressBar. <p>Includes the following
		 * attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr> <tr>
		 * <td><code>{@link #ProgressBar_android_max android:max}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #ProgressBar_android_maxHeight android:maxHeight}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #ProgressBar_android_maxWidth android:maxWidth}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #ProgressBar_android_minHeight android:minHeight}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #ProgressBar_android_minWidth android:minWidth}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #ProgressBar_android_progress android:progress}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #ProgressBar_android_progressDrawable android:progressDrawable}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #ProgressBar_android_secondaryProgress android:secondaryProgress}</code></td>
		 * <td></td>
		 * </tr> </table>
		 * 
		 * @see #ProgressBar_android_max
		 * @see #ProgressBar_android_maxHeight
		 * @see #ProgressBar_android_maxWidth
		 * @see #ProgressBar_android_minHeight
		 * @see #ProgressBar_android_minWidth
		 * @see #ProgressBar_android_progress
		 * @see #ProgressBar_android_progressDrawable
		 * @see #ProgressBar_android_secondaryProgress
		 */
		public static final int[] ProgressBar = { 0x0101011f, 0x01010120, 0x01010136, 0x01010137, 0x01010138,
				0x0101013c, 0x0101013f, 0x01010140 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#maxHeight}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * @attr name android:maxHeight
		 */
		public static final int ProgressBar_android_maxHeight = 1;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#minHeight}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * @attr name android:minHeight
		 */
		public static final int ProgressBar_android_minHeight = 7;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#maxWidth}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * @attr name android:maxWidth
		 */
		public static final int ProgressBar_android_maxWidth = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#minWidth}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * @attr name android:minWidth
		 */
		public static final int ProgressBar_android_minWidth = 6;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#progress}
		 * attribute's value can be found in the {@link #ProgressBar} array.
		 * 
		 * @attr name android:progress
		 */
		public static final int ProgressBar_android_progress = 3;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#max} attribute's
		 * value can be found in the {@link #ProgressBar} array.
		 * 
		 * @attr name android:max
		 */
		public static final int ProgressBar_android_max = 2;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link android.R.attr#secondaryProgress} attribute's value can be found in
		 * the {@link #ProgressBar} array.
		 * 
		 * @attr name android:secondaryProgress
		 */
		public static final int ProgressBar_android_secondaryProgress = 4;
		/**
		 * <p>
		 * This symbol is the offset where the
		 * {@link android.R.attr#progressDrawable} attribute's value can be found in
		 * the {@link #ProgressBar} array.
		 * 
		 * @attr name android:progressDrawable
		 */
		public static final int ProgressBar_android_progressDrawable = 5;
		/**
		 * Attributes that can be used with a SeekBar. <p>Includes the following
		 * attributes:</p> <table> <colgroup align="left" /> <colgroup
		 * align="left" /> <tr>
		 * <th>Attribute</th>
		 * <th>Description</th>
		 * </tr> <tr>
		 * <td><code>{@link #SeekBar_android_thumb android:thumb}</code></td>
		 * <td></td>
		 * </tr> <tr>
		 * <td><code>{@link #SeekBar_android_thumbOffset android:thumbOffset}</code></td>
		 * <td></td>
		 * </tr> </table>
		 * 
		 * @see #SeekBar_android_thumb
		 * @see #SeekBar_android_thumbOffset
		 */
		public static final int[] SeekBar = { 0x01010142, 0x01010143 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#thumb} attribute's
		 * value can be found in the {@link #SeekBar} array.
		 * 
		 * @attr name android:thumb
		 */
		public static final int SeekBar_android_thumb = 0;
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#thumbOffset}
		 * attribute's value can be found in the {@link #SeekBar} array.
		 * 
		 * @attr name android:thumbOffset
		 */
		public static final int SeekBar_android_thumbOffset = 1;
		public static final int[] Theme = { 0x01010033 };
		/**
		 * <p>
		 * This symbol is the offset where the {@link android.R.attr#disabledAlpha}
		 * attribute's value can be found in the {@link #Theme} array.
		 * 
		 * @attr name android:disabledAlpha
		 */
		public static final int Theme_android_disabledAlpha = 0;
	};
	public static final class xml {
		public static final int keyboard_char = 0x7f040000;
	}
}
