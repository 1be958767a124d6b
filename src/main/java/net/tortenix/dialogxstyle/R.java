package net.tortenix.dialogxstyle;

public final class R {
    public static final class anim {
        public static final int anim_dialogx_alpha_enter;

        public static final int anim_dialogx_bottom_enter;
        public static final int anim_dialogx_bottom_exit;

        public static final int anim_dialogx_default_alpha_enter;
        public static final int anim_dialogx_default_enter;
        public static final int anim_dialogx_default_exit;

        public static final int anim_dialogx_left_enter;
        public static final int anim_dialogx_left_exit;

        public static final int anim_dialogx_notification_enter;
        public static final int anim_dialogx_notification_exit;

        public static final int anim_dialogx_right_enter;
        public static final int anim_dialogx_right_exit;

        public static final int anim_dialogx_top_enter;
        public static final int anim_dialogx_top_exit;

        static {
            anim_dialogx_alpha_enter = 2130771983;
            anim_dialogx_bottom_enter = 2130771984;
            anim_dialogx_bottom_exit = 2130771985;
            anim_dialogx_default_alpha_enter = 2130771986;
            anim_dialogx_default_enter = 2130771987;
            anim_dialogx_default_exit = 2130771988;
            anim_dialogx_left_enter = 2130771989;
            anim_dialogx_left_exit = 2130771990;
            anim_dialogx_notification_enter = 2130771991;
            anim_dialogx_notification_exit = 2130771992;
            anim_dialogx_right_enter = 2130771993;
            anim_dialogx_right_exit = 2130771994;
            anim_dialogx_top_enter = 2130771995;
            anim_dialogx_top_exit = 2130771996;
        }

        private anim() {
        }
    }

    public static final class attr {
        public static final int autoSafeArea = 2130968663;
        public static final int baseFocusable = 2130968716;
        public static final int dialogXSafetyMode = 2130968984;
        public static final int dialogxDarkMode = 2130968985;
        public static final int dialogxOverlayColorNoAlpha = 2130968986;
        public static final int interceptBack = 2130969262;
        public static final int interceptTouch = 2130969263;
        public static final int lockWidth = 2130969422;
        public static final int maxLayoutHeight = 2130969488;
        public static final int maxLayoutWidth = 2130969489;
        public static final int minLayoutHeight = 2130969578;
        public static final int minLayoutWidth = 2130969579;
        public static final int progressStrokeColor = 2130969702;
        public static final int progressStrokeWidth = 2130969703;
        public static final int realtimeBlurRadius = 2130969748;
        public static final int realtimeDownsampleFactor = 2130969749;
        public static final int realtimeOverlayColor = 2130969750;
        public static final int realtimeRadius = 2130969751;

        private attr() {
        }
    }

    public static final class color {
        public static final int black;
        public static final int black10;
        public static final int black20;
        public static final int black25;
        public static final int black30;
        public static final int black40;
        public static final int black5;
        public static final int black50;
        public static final int black60;
        public static final int black70;
        public static final int black75;
        public static final int black80;
        public static final int black90;
        public static final int colorAccent;
        public static final int dark;
        public static final int dialogxColorBlue;
        public static final int dialogxMaterialDarkDialogBkgColor;
        public static final int dialogxPopButtonBlueDark;
        public static final int dialogxWaitBkgDark;
        public static final int dialogxWaitBkgLight;
        public static final int empty;
        public static final int white;
        public static final int white10;
        public static final int white20;
        public static final int white25;
        public static final int white30;
        public static final int white40;
        public static final int white5;
        public static final int white50;
        public static final int white60;
        public static final int white70;
        public static final int white75;
        public static final int white80;
        public static final int white90;

        static {
            black = 2131099759;
            black10 = 2131099760;
            black20 = 2131099761;
            black25 = 2131099762;
            black30 = 2131099763;
            black40 = 2131099764;
            black5 = 2131099765;
            black50 = 2131099766;
            black60 = 2131099767;
            black70 = 2131099768;
            black75 = 2131099769;
            black80 = 2131099770;
            black90 = 2131099771;
            colorAccent = 2131099787;
            dark = 2131099793;
            dialogxColorBlue = 2131099832;
            dialogxMaterialDarkDialogBkgColor = 2131099833;
            dialogxPopButtonBlueDark = 2131099834;
            dialogxWaitBkgDark = 2131099835;
            dialogxWaitBkgLight = 2131099836;
            empty = 2131099842;
            white = 2131100547;
            white10 = 2131100548;
            white20 = 2131100549;
            white25 = 2131100550;
            white30 = 2131100551;
            white40 = 2131100552;
            white5 = 2131100553;
            white50 = 2131100554;
            white60 = 2131100555;
            white70 = 2131100556;
            white75 = 2131100557;
            white80 = 2131100558;
            white90 = 2131100559;
        }

        private color() {
        }
    }

    public static final class drawable {
        public static final int button_dialogx_material_light;
        public static final int button_dialogx_material_night;
        public static final int editbox_dialogx_hpoi_light = 2131231091;
        public static final int rect_dialogx_defalut_edittxt_cursor = 2131231591;
        public static final int rect_dialogx_hpoi_editbox_focus = 2131231592;
        public static final int rect_dialogx_hpoi_editbox_normal = 2131231593;
        public static final int rect_dialogx_low_api_material_button_press = 2131231594;
        public static final int rect_dialogx_low_api_material_button_press_night = 2131231595;
        public static final int rect_dialogx_material_bkg_light = 2131231596;
        public static final int rect_dialogx_material_bkg_night = 2131231597;
        public static final int rect_dialogx_material_bottom_bkg_light = 2131231598;
        public static final int rect_dialogx_material_bottom_bkg_night = 2131231599;
        public static final int rect_dialogx_material_button_light_forword = 2131231600;
        public static final int rect_dialogx_material_button_night_forword = 2131231601;
        public static final int rect_dialogx_material_dialogtap = 2131231602;
        public static final int rect_dialogx_material_dialogtap_night = 2131231603;
        public static final int rect_dialogx_material_menu_split_divider;
        public static final int rect_dialogx_material_menu_split_divider_night;
        public static final int rect_dialogx_material_popnotification_bkg = 2131231606;
        public static final int rect_dialogx_material_popnotification_bkg_night = 2131231607;
        public static final int rect_dialogx_material_poptip_bkg = 2131231608;
        public static final int rect_dialogx_material_poptip_bkg_night = 2131231609;
        public static final int rect_dialogx_material_wait_bkg = 2131231610;

        static {
            button_dialogx_material_light = 2131231078;
            button_dialogx_material_night = 2131231079;
            rect_dialogx_material_menu_split_divider = 2131231604;
            rect_dialogx_material_menu_split_divider_night = 2131231605;
        }

        private drawable() {
        }
    }

    public static final class id {
        public static final int bkg = 2131296713;
        public static final int box_bkg = 2131296734;
        public static final int box_body = 2131296735;
        public static final int box_button = 2131296736;
        public static final int box_content = 2131296737;
        public static final int box_custom = 2131296738;
        public static final int box_customView = 2131296739;
        public static final int box_item = 2131296740;
        public static final int box_list = 2131296741;
        public static final int box_progress = 2131296742;
        public static final int box_root = 2131296743;
        public static final int btn_only_line = 2131296800;
        public static final int btn_selectNegative = 2131296824;
        public static final int btn_selectOther = 2131296825;
        public static final int btn_selectPositive = 2131296826;
        public static final int dialogx_view_binding_tag_key = 2131297119;
        public static final int img_dialogx_menu_icon = 2131297519;
        public static final int img_dialogx_menu_selection = 2131297520;
        public static final int img_dialogx_pop_icon = 2131297521;
        public static final int img_tab = 2131297556;
        public static final int img_zoom_activity = 2131297562;
        public static final int listMenu = 2131297871;
        public static final int scrollView = 2131298549;
        public static final int space_dialogx_right_padding = 2131298756;
        public static final int space_other_button = 2131298757;
        public static final int txt_dialog_tip = 2131299371;
        public static final int txt_dialog_title = 2131299372;
        public static final int txt_dialogx_button = 2131299373;
        public static final int txt_dialogx_menu_text = 2131299374;
        public static final int txt_dialogx_pop_message = 2131299375;
        public static final int txt_dialogx_pop_text = 2131299376;
        public static final int txt_dialogx_pop_title = 2131299377;
        public static final int txt_info = 2131299396;
        public static final int txt_input = 2131299397;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_dialogx_material_bottom_menu_normal_text;

        public static final int item_dialogx_material_context_menu_normal_text;

        public static final int layout_dialogx_bottom_material;

        public static final int layout_dialogx_bottom_material_dark;

        public static final int layout_dialogx_custom;

        public static final int layout_dialogx_empty;

        public static final int layout_dialogx_fullscreen;

        public static final int layout_dialogx_fullscreen_dark;

        public static final int layout_dialogx_hpoi;

        public static final int layout_dialogx_material;

        public static final int layout_dialogx_material_dark;

        public static final int layout_dialogx_popmenu_material;

        public static final int layout_dialogx_popmenu_material_dark;

        public static final int layout_dialogx_popnotification_material;

        public static final int layout_dialogx_popnotification_material_dark;

        public static final int layout_dialogx_poptip_material;

        public static final int layout_dialogx_poptip_material_dark;

        public static final int layout_dialogx_wait;

        static {
            item_dialogx_material_bottom_menu_normal_text = 2131493266;
            item_dialogx_material_context_menu_normal_text = 2131493267;
            layout_dialogx_bottom_material = 2131493435;
            layout_dialogx_bottom_material_dark = 2131493436;
            layout_dialogx_custom = 2131493437;
            layout_dialogx_empty = 2131493438;
            layout_dialogx_fullscreen = 2131493439;
            layout_dialogx_fullscreen_dark = 2131493440;
            layout_dialogx_hpoi = 2131493441;
            layout_dialogx_material = 2131493442;
            layout_dialogx_material_dark = 2131493443;
            layout_dialogx_popmenu_material = 2131493444;
            layout_dialogx_popmenu_material_dark = 2131493445;
            layout_dialogx_popnotification_material = 2131493446;
            layout_dialogx_popnotification_material_dark = 2131493447;
            layout_dialogx_poptip_material = 2131493448;
            layout_dialogx_poptip_material_dark = 2131493449;
            layout_dialogx_wait = 2131493450;
        }

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ico_dialogx_error = 2131623992;
        public static final int ico_dialogx_success = 2131623993;
        public static final int ico_dialogx_warning = 2131623994;

        public static final int img_dialogx_bottom_menu_material_item_multi_selection;
        public static final int img_dialogx_bottom_menu_material_item_non_multi_select;
        public static final int img_dialogx_bottom_menu_material_item_non_select;
        public static final int img_dialogx_bottom_menu_material_item_selection;
        public static final int img_drawable_down = 2131624026;

        static {
            img_dialogx_bottom_menu_material_item_multi_selection = 2131624022;
            img_dialogx_bottom_menu_material_item_non_multi_select = 2131624023;
            img_dialogx_bottom_menu_material_item_non_select = 2131624024;
            img_dialogx_bottom_menu_material_item_selection = 2131624025;
        }

        private mipmap() {
        }
    }

    public static final class style {
        public static final int DialogXCompatThemeDark = 2131951918;
        public static final int DialogXCompatThemeLight = 2131951919;
        public static final int DialogXFloatingWindow = 2131951920;
        public static final int DialogXFragmentTheme = 2131951921;
        public static final int DialogXNoAnimation = 2131951922;

        private style() {
        }
    }

    public static final class styleable {
        public static final int DialogXBaseRelativeLayout_autoSafeArea = 0x0;
        public static final int DialogXBaseRelativeLayout_baseFocusable = 0x1;
        public static final int DialogXBaseRelativeLayout_interceptBack = 0x2;
        public static final int DialogXMaxLayout_dialogXSafetyMode = 0x0;
        public static final int DialogXMaxLayout_interceptTouch = 0x1;
        public static final int DialogXMaxLayout_lockWidth = 0x2;
        public static final int DialogXMaxLayout_maxLayoutHeight = 0x3;
        public static final int DialogXMaxLayout_maxLayoutWidth = 0x4;
        public static final int DialogXMaxLayout_minLayoutHeight = 0x5;
        public static final int DialogXMaxLayout_minLayoutWidth = 0x6;
        public static final int ProgressView_progressStrokeColor = 0x0;
        public static final int ProgressView_progressStrokeWidth = 0x1;
        public static final int RealtimeBlurView_dialogxDarkMode = 0x0;
        public static final int RealtimeBlurView_dialogxOverlayColorNoAlpha = 0x1;
        public static final int RealtimeBlurView_realtimeBlurRadius = 0x2;
        public static final int RealtimeBlurView_realtimeDownsampleFactor = 0x3;
        public static final int RealtimeBlurView_realtimeOverlayColor = 0x4;
        public static final int RealtimeBlurView_realtimeRadius = 0x5;
        public static final int[] DialogXBaseRelativeLayout = {net.tortenix.dialogxstyle.R.attr.autoSafeArea, net.tortenix.dialogxstyle.R.attr.baseFocusable, net.tortenix.dialogxstyle.R.attr.interceptBack};
        public static final int[] DialogXMaxLayout = {net.tortenix.dialogxstyle.R.attr.dialogXSafetyMode, net.tortenix.dialogxstyle.R.attr.interceptTouch, net.tortenix.dialogxstyle.R.attr.lockWidth, net.tortenix.dialogxstyle.R.attr.maxLayoutHeight, net.tortenix.dialogxstyle.R.attr.maxLayoutWidth, net.tortenix.dialogxstyle.R.attr.minLayoutHeight, net.tortenix.dialogxstyle.R.attr.minLayoutWidth};
        public static final int[] ProgressView = {net.tortenix.dialogxstyle.R.attr.progressStrokeColor, net.tortenix.dialogxstyle.R.attr.progressStrokeWidth};
        public static final int[] RealtimeBlurView = {net.tortenix.dialogxstyle.R.attr.dialogxDarkMode, net.tortenix.dialogxstyle.R.attr.dialogxOverlayColorNoAlpha, net.tortenix.dialogxstyle.R.attr.realtimeBlurRadius, net.tortenix.dialogxstyle.R.attr.realtimeDownsampleFactor, net.tortenix.dialogxstyle.R.attr.realtimeOverlayColor, net.tortenix.dialogxstyle.R.attr.realtimeRadius};

        private styleable() {
        }
    }
}
