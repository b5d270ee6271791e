package com.kwai.chat.components.commonview;

public final class R {
	public static final class string {
		public static final int ok=0x7f0d0451;
		public static final int cancel=0x7f0d0071;
		public static final int app_name=0x7f0d004b;
		public static final int loading=0x7f0d03b2;
	}
	public static final class style {
		public static final int My_AlertDialog=0x7f0e00b0;
		public static final int My_Theme=0x7f0e00b4;
		public static final int LoadingProgressBar=0x7f0e00ad;
		public static final int My_Theme_Dialog=0x7f0e00b5;
		public static final int My_DatePickerDialog=0x7f0e00b3;
		public static final int My=0x7f0e00af;
		public static final int swipeRefreshFooterLoadingProgressBar=0x7f0e0191;
		public static final int My_Animation=0x7f0e00b1;
		public static final int Widget_EditText_Custom_color=0x7f0e017e;
		public static final int My_Animation_Dialog=0x7f0e00b2;

		public static final int material_loading_dialog_style=0x7f0e018a;
		public static final int my_progress_dialog_style=0x7f0e018d;
		public static final int material_loading_dialog_dim_style=0x7f0e0189;
		public static final int loading_dialog=0x7f0e0200;
		}
	public static final class layout {
		public static final int recycler_foot_view=0x7f0a01e8;
		public static final int swipe_refresh_view=0x7f0a01f7;
		public static final int carousel_view=0x7f0a008f;
		public static final int my_select_dialog_singlechoice=0x7f0a01d6;
		public static final int my_select_dialog=0x7f0a01d3;
		public static final int my_date_picker_dialog=0x7f0a01d1;
		public static final int my_select_dialog_item=0x7f0a01d4;
		public static final int my_select_dialog_multichoice=0x7f0a01d5;
		public static final int my_alert_dialog=0x7f0a01cf;
		public static final int dialog_material_loading_layout=0x7f0a00b4;
		public static final int my_progress_dialog=0x7f0a01d2;
		public static final int my_alert_dialog_input_view=0x7f0a01d0;
		public static final int loading_dialog=0x7f0a0200;
	}
	public static final class id {
		public static final int date_picker=0x7f08080a;
		public static final int invisible=0x7f080297;
		public static final int title_template=0x7f0805fd;
		public static final int customPanel=0x7f080108;
		public static final int view_pager=0x7f0807fa;
		public static final int select_dialog_listview=0x7f08054b;
		public static final int tag_view_holder=0x7f0805cb;
		public static final int tag_item_position=0x7f0805c7;
		public static final int FILL=0x7f080002;
		public static final int contentPanel=0x7f0800f4;
		public static final int STROKE=0x7f080006;
		public static final int loading_area=0x7f08034f;
		public static final int message=0x7f080399;
		public static final int page_indicator=0x7f08042e;
		public static final int buttonPanel=0x7f0800ba;
		public static final int loading_pb=0x7f080351;
		public static final int tipTextView=0x7f0805ea;
		public static final int input_text=0x7f080293;
		public static final int datePicker=0x7f08010a;
		public static final int button2=0x7f0800b8;
		public static final int button1=0x7f0800b7;
		public static final int visible=0x7f080809;
		public static final int tag_item_data=0x7f0805c6;
		public static final int button3=0x7f0800b9;
		public static final int icon=0x7f08022f;
		public static final int scrollView=0x7f080507;
		public static final int swipe_refresh_layout=0x7f0805aa;
		public static final int recycler_view=0x7f08049a;
		public static final int circle=0x7f0800dc;
		public static final int parentPanel=0x7f080433;
		public static final int text1=0x7f0805d0;
		public static final int alertTitle=0x7f080030;
		public static final int dialog_view=0x7f080116;
		public static final int shrink=0x7f080562;
		public static final int custom=0x7f080107;
		public static final int expand=0x7f08016a;
		public static final int topPanel=0x7f080607;
		public static final int loading_tv=0x7f080352;
	}
	public static final class styleable {
		//ExpandableTextView
		public static final int ExpandableTextView_etv_InitState = 5;
		public static final int ExpandableTextView_etv_EnableToggle = 2;
		public static final int ExpandableTextView_etv_ToExpandHint = 7;
		public static final int ExpandableTextView_etv_MaxLinesOnShrink = 6;
		public static final int ExpandableTextView_etv_GapToExpandHint = 3;
		public static final int ExpandableTextView_etv_ToExpandHintColorBgPressed = 9;
		public static final int ExpandableTextView_etv_ToShrinkHintColor = 12;
		public static final int ExpandableTextView_etv_ToShrinkHintColorBgPressed = 13;
		public static final int ExpandableTextView_etv_EllipsisHint = 0;
		public static final int ExpandableTextView_etv_ToShrinkHintShow = 14;
		public static final int ExpandableTextView_etv_ToExpandHintColor = 8;
		public static final int ExpandableTextView_etv_ToExpandHintShow = 10;
		public static final int ExpandableTextView_etv_EllipsisTextInSingleLine = 1;
		public static final int ExpandableTextView_etv_ToShrinkHint = 11;
		public static final int ExpandableTextView_etv_GapToShrinkHint = 4;
		public static final int[] ExpandableTextView = { R.attr.etv_EllipsisHint, R.attr.etv_EllipsisTextInSingleLine, R.attr.etv_EnableToggle,
			R.attr.etv_GapToExpandHint, R.attr.etv_GapToShrinkHint, R.attr.etv_InitState, R.attr.etv_MaxLinesOnShrink, R.attr.etv_ToExpandHint, R.attr.etv_ToExpandHintColor,
			R.attr.etv_ToExpandHintColorBgPressed, R.attr.etv_ToExpandHintShow, R.attr.etv_ToShrinkHint, R.attr.etv_ToShrinkHintColor, R.attr.etv_ToShrinkHintColorBgPressed,
			R.attr.etv_ToShrinkHintShow };
		//CircleProgressBar
		public static final int CircleProgressBar_mlpb_progress = 6;
		public static final int CircleProgressBar_mlpb_background_color = 2;
		public static final int CircleProgressBar_mlpb_max = 5;
		public static final int CircleProgressBar_mlpb_progress_stoke_width = 8;
		public static final int CircleProgressBar_mlpb_enable_circle_background = 3;
		public static final int CircleProgressBar_mlpb_progress_text_size = 10;
		public static final int CircleProgressBar_mlpb_progress_color = 7;
		public static final int CircleProgressBar_mlpb_progress_text_visibility = 11;
		public static final int CircleProgressBar_mlpb_arrow_width = 1;
		public static final int CircleProgressBar_mlpb_progress_text_color = 9;
		public static final int CircleProgressBar_mlpb_show_arrow = 12;
		public static final int CircleProgressBar_mlpb_inner_radius = 4;
		public static final int CircleProgressBar_mlpb_arrow_height = 0;
		public static final int CircleProgressBar_mlpb_indeterminate = 13;
		public static final int[] CircleProgressBar = { R.attr.mlpb_arrow_height, R.attr.mlpb_arrow_width, R.attr.mlpb_background_color, R.attr.mlpb_enable_circle_background, R.attr.mlpb_inner_radius, R.attr.mlpb_max,
			R.attr.mlpb_progress, R.attr.mlpb_progress_color, R.attr.mlpb_progress_stoke_width, R.attr.mlpb_progress_text_color, R.attr.mlpb_progress_text_size, R.attr.mlpb_progress_text_visibility, R.attr.mlpb_show_arrow, R.attr.mlpb_indeterminate  };
		//AlphaPressedTextView
		public static final int AlphaPressedTextView_pressedAlpha = 0;
		public static final int[] AlphaPressedTextView = { R.attr.pressedAlpha };
		//RoundProgressBarTv
		public static final int RoundProgressBarTv_isShowText = 0;
		public static final int RoundProgressBarTv_textSize = 8;
		public static final int RoundProgressBarTv_max = 1;
		public static final int RoundProgressBarTv_strokeProgressTailDrawable = 5;
		public static final int RoundProgressBarTv_roundProgressColor = 3;
		public static final int RoundProgressBarTv_style = 6;
		public static final int RoundProgressBarTv_textColor = 7;
		public static final int RoundProgressBarTv_roundWidth = 4;
		public static final int RoundProgressBarTv_roundColor = 2;
		public static final int[] RoundProgressBarTv = { R.attr.isShowText, R.attr.max, R.attr.roundColor, R.attr.roundProgressColor, R.attr.roundWidth, R.attr.strokeProgressTailDrawable,
			R.attr.style, R.attr.textColor, R.attr.textSize };
		//MultiStyleTextView
		public static final int MultiStyleTextView_pressedBg = 1;
		public static final int MultiStyleTextView_normalBg = 0;
		public static final int[] MultiStyleTextView = { R.attr.normalBg, R.attr.pressedBg };
		//SpinKitView
		public static final int SpinKitView_spinKitColor = 0;
		public static final int[] SpinKitView = { R.attr.spinKitColor };
		//SwitchButton
		public static final int SwitchButton_strokeColorDefault = 6;

		public static final int SwitchButton_backgroundColorDefault = 0;

		public static final int SwitchButton_isChecked = 2;

		public static final int SwitchButton_strokeColor = 5;

		public static final int SwitchButton_primaryColorDark = 4;

		public static final int SwitchButton_hasShadow = 1;

		public static final int SwitchButton_strokeWidth = 7;

		public static final int SwitchButton_primaryColor = 3;
		public static final int[] SwitchButton = { R.attr.backgroundColorDefault, R.attr.hasShadow, R.attr.isChecked, R.attr.primaryColor, R.attr.primaryColorDark, R.attr.strokeColor, R.attr.strokeColorDefault, R.attr.strokeWidth };
		//RippleTextView
		public static final int RippleTextView_pressedBackgroudColor = 0;

		public static final int RippleTextView_rippleColor = 1;
		public static final int[] RippleTextView = { R.attr.pressedBackgroudColor, R.attr.rippleColor };
		//AlphaAnimatedImageView
		public static final int AlphaAnimatedImageView_bg = 0;
		public static final int AlphaAnimatedImageView_src = 1;
		public static final int[] AlphaAnimatedImageView = { R.attr.bg, R.attr.src };
		//BaseTextView
		public static final int BaseTextView_fakeBoldText = 0;
		public static final int[] BaseTextView = { R.attr.fakeBoldText };
	}
	public static final class drawable {
		public static final int progress_loding=0x7f07048d;
		public static final int dialog_btn_bg_only_cancel=0x7f070160;
		public static final int dialog_btn_bg_only_normal=0x7f070161;
		public static final int dialog_btn_bg_only_pressed=0x7f070162;
		public static final int dialog_btn_bg_shape_cancel=0x7f070163;
		public static final int dialog_btn_bg_shape_cancel_press=0x7f070164;
		public static final int dialog_btn_bg_shape_normal_press=0x7f070166;
		public static final int dialog_btn_bg_shape_normal=0x7f070165;
		public static final int dialog_item_btn_text=0x7f07016f;
		public static final int my_alert_dialog_bg=0x7f070416;
		public static final int dialog_item_btn_bg_single=0x7f07016d;
		public static final int dialog_item_btn_bg_top=0x7f07016e;
		public static final int dialog_item_btn_bg_bottom=0x7f07016b;
		public static final int my_alert_select_check=0x7f070417;
		public static final int my_select_check=0x7f070418;
		public static final int swipe_refresh_loading=0x7f0704e9;
		public static final int swipe_loading_progress=0x7f0704e8;
		public static final int dialog_item_bg_shape_top=0x7f07016a;
		public static final int dialog_item_bg_shape_bottom=0x7f070167;
		public static final int dialog_item_btn_bg_middle=0x7f07016c;
		public static final int mes_pic_rollchoose=0x7f0703c3;
		public static final int dialog_item_bg_shape_single=0x7f070169;
		public static final int loading_progress=0x7f070372;
		public static final int global_pop_choose=0x7f0702df;
		public static final int slide_dot=0x7f0704c5;
		public static final int dialog_item_bg_shape_middle=0x7f070168;
		public static final int global_pop_unchoose=0x7f0702e2;
		public static final int slide_dot_highlight=0x7f0704c6;
	}
	public static final class dimen {
		public static final int default_recycler_footer_height=0x7f060056;
		public static final int dialog_btn_height=0x7f060057;
		public static final int dialog_content_size=0x7f060059;
		public static final int dialog_loading_size=0x7f06005a;
		public static final int dialog_btn_size=0x7f060058;
		public static final int dialog_title_size=0x7f06005b;
		public static final int empty_text_size=0x7f060061;
		public static final int footer_text_size=0x7f060066;
		public static final int keyboard_default_height=0x7f060071;
		public static final int keyboard_min_height=0x7f060072;

		public static final int banner_indicate_view_bottom_margin=0x7f06004b;
		public static final int banner_indicate_view_intervalH=0x7f06004d;
		public static final int banner_indicate_view_height=0x7f06004c;
	}

	public static final class color {
		public static final int indexable_list_highlight=0x7f0501b6;
		public static final int indexable_list_text=0x7f0501b7;
		public static final int dialog_btn_pressed=0x7f0500c7;
		public static final int footer_text_color = 0x7f0500d8;
		public static final int dialog_btn_enable=0x7f0500c5;
		public static final int black_tra_30=0x7f05002c;
		public static final int dialog_btn_cancel=0x7f0500c4;
		public static final int dialog_title=0x7f0500cd;
		public static final int dialog_btn_normal=0x7f0500c6;
		public static final int purple_9882ff=0x7f050147;
		public static final int dialog_negative_btn=0x7f0500cb;
		public static final int dialog_loading=0x7f0500ca;
		public static final int white=0x7f0501b5;
		public static final int dialog_content=0x7f0500c8;
		public static final int grey_tra_30=0x7f0500f2;
		public static final int dialog_positive_btn=0x7f0500cc;
		public static final int date_picker_divider=0x7f0500bc;
		public static final int dialog_item_text=0x7f0500c9;
		public static final int index_bar_font_color=0x7f0500fc;
		public static final int index_bar_current_font_color=0x7f0500fb;
		public static final int clear = 0x7f050047;
	}

	public static final class attr {
		public static final int mlpb_indeterminate=0x7f030219;
		public static final int pressedAlpha=0x7f03021a;
		public static final int normalBg=0x7f030171;
		public static final int etv_ToShrinkHint = 0x7f0300b0;
		public static final int mlpb_progress_text_visibility = 0x7f03016b;
		public static final int primaryColorDark=0x7f030193;
		public static final int etv_ToShrinkHintShow = 0x7f0300b3;
		public static final int mlpb_progress_text_size = 0x7f03016a;
		public static final int fakeBoldText = 0x7f0300b8;
		public static final int textColor=0x7f030214;
		public static final int bg = 0x7f030048;
		public static final int strokeWidth = 0x7f0301fc;
		public static final int pressedBg=0x7f030190;
		public static final int etv_EnableToggle = 0x7f0300a7;
		public static final int textSize = 0x7f030218;
		public static final int src = 0x7f0301f1;
		public static final int primaryColor=0x7f030192;
		public static final int mlpb_progress_color = 0x7f030167;
		public static final int etv_GapToShrinkHint = 0x7f0300a9;
		public static final int etv_EllipsisHint = 0x7f0300a5;
		public static final int mlpb_max = 0x7f030165;
		public static final int etv_MaxLinesOnShrink = 0x7f0300ab;
		public static final int hasShadow=0x7f0300dc;
		public static final int strokeColor=0x7f0301f9;
		public static final int roundWidth=0x7f0301ae;
		public static final int rippleColor=0x7f0301a6;
		public static final int strokeProgressTailDrawable = 0x7f0301fb;
		public static final int roundProgressColor = 0x7f0301ab;

		public static final int mlpb_enable_circle_background = 0x7f030163;
		public static final int mlpb_show_arrow = 0x7f03016c;
		public static final int mlpb_progress = 0x7f030166;
		public static final int etv_ToExpandHintColor = 0x7f0300ad;
		public static final int etv_InitState = 0x7f0300aa;
		public static final int mlpb_progress_stoke_width = 0x7f030168;
		public static final int strokeColorDefault=0x7f0301fa;
		public static final int etv_ToExpandHintShow = 0x7f0300af;
		public static final int roundColor = 0x7f0301aa;
		public static final int etv_ToExpandHintColorBgPressed = 0x7f0300ae;
		public static final int etv_ToShrinkHintColor = 0x7f0300b1;
		public static final int isShowText = 0x7f0300f3;
		public static final int spinKitColor = 0x7f0301ed;
		public static final int etv_ToShrinkHintColorBgPressed = 0x7f0300b2;
		public static final int mlpb_arrow_width = 0x7f030161;
		public static final int isChecked=0x7f0300f0;
		public static final int etv_ToExpandHint = 0x7f0300ac;
		public static final int etv_GapToExpandHint = 0x7f0300a8;
		public static final int etv_EllipsisTextInSingleLine = 0x7f0300a6;
		public static final int mlpb_progress_text_color = 0x7f030169;
		public static final int mlpb_arrow_height = 0x7f030160;
		public static final int style = 0x7f0301fd;
		public static final int mlpb_inner_radius = 0x7f030164;
		public static final int pressedBackgroudColor=0x7f03018f;
		public static final int max = 0x7f03015b;
		public static final int mlpb_background_color = 0x7f030162;
		public static final int backgroundColorDefault=0x7f03003f;
	}

	public static final class anim {

		public static final int my_dialog_exit=0x7f01001f;
		public static final int bottom_in = 0x7f010014;
		public static final int top_out=0x7f010032;
		public static final int bottom_out = 0x7f010015;
		public static final int top_in=0x7f010031;
		public static final int subject_top_out=0x7f01002c;
		public static final int left_in=0x7f01001b;
		public static final int zoom_out =0x7f010037;
		public static final int right_out = 0x7f010027;
		public static final int my_dialog_enter=0x7f01001e;
		public static final int subject_bottom_in=0x7f01002b;
		public static final int alpha_out=0x7f010011;
		public static final int zoom_in =0x7f010036;
		public static final int alpha_in=0x7f010010;
	}
}
