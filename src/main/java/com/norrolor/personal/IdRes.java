/*
 * Collects view id constants in one class. Each field is assigned the R.id field of the same name
 * and so holds that same resource id, letting code look views up through IdRes instead of R.id.
 * The class has only these constants. A new entry compiles only once the matching R.id field
 * exists.
 */
package com.norrolor.personal;

/**
 * This is copied of R.id
 *
 */
public final class IdRes {

	public static final int card_issuer = R.id.card_issuer;
	public static final int card_number = R.id.card_number;
	public static final int card_type = R.id.card_type;
	public static final int card_image = R.id.card_image;

	public static final int barcode_image_view = R.id.barcode_image_view;
	public static final int contents_text_view = R.id.contents_text_view;
	public static final int decode = R.id.decode;
	public static final int decode_failed = R.id.decode_failed;
	public static final int decode_succeeded = R.id.decode_succeeded;
	public static final int encode_view = R.id.encode_view;
	public static final int format_text_view_label = R.id.format_text_view_label;
	public static final int format_text_view = R.id.format_text_view;
	public static final int launch_product_query = R.id.launch_product_query;
	public static final int meta_text_view_label = R.id.meta_text_view_label;
	public static final int meta_text_view = R.id.meta_text_view;
	public static final int quit = R.id.quit;
	public static final int restart_preview = R.id.restart_preview;
	public static final int return_scan_result = R.id.return_scan_result;
	public static final int search_book_contents_failed = R.id.search_book_contents_failed;
	public static final int search_book_contents_succeeded = R.id.search_book_contents_succeeded;
	public static final int status_view = R.id.status_view;
	public static final int time_text_view_label = R.id.time_text_view_label;
	public static final int time_text_view = R.id.time_text_view;
	public static final int type_text_view_label = R.id.type_text_view_label;
	public static final int type_text_view = R.id.type_text_view;
	public static final int viewfinder_view = R.id.viewfinder_view;

	public static final int result_view = R.id.result_view;
	public static final int preview_view = R.id.preview_view;

	public static final int extra_content = R.id.extra_content;

	public static final int auto_focus = R.id.auto_focus;
	public static final int content = R.id.content;

	public static final int email = R.id.email;
	public static final int password = R.id.password;

	public static final int time = R.id.time;
	public static final int username = R.id.username;
	public static final int brandname = R.id.brandname;
	public static final int website = R.id.website;
	public static final int facebook = R.id.facebook;
	public static final int message = R.id.message;
	public static final int submit = R.id.submit;
	public static final int location = R.id.location;
	public static final int image = R.id.image;
	public static final int title = R.id.title;
	public static final int description = R.id.description;

	public static final int frameLayout = R.id.frameLayout;

	public static final int listView1 = R.id.listView1;
	public static final int game_buttonbar = R.id.game_buttonbar;
	public static final int numbergame_view = R.id.numbergame_view;

	public static final int load_more_progressBar = R.id.load_more_progressBar;

	public static final int cancel = R.id.cancel;

	public static final int textView1 = R.id.textView1;
	public static final int empty = R.id.empty;
	public static final int search = R.id.search;

	/**
	 * BaseSplashActivity.onCreate looks this id up in the splashscreen layout; if the view is
	 * missing, findViewById returns null and the tint is skipped rather than failing.
	 */
	public static final int splashScreenRoot = R.id.splashScreenRoot;
	public static final int selected = R.id.selected;
	public static final int drawer_layout = R.id.drawer_layout;
	public static final int pager = R.id.pager;
	public static final int left_drawer = R.id.left_drawer;
	public static final int tabcontent = R.id.tabcontent;

	public static final int play = R.id.play;
	public static final int albumNameRoot = R.id.albumNameRoot;
	public static final int albumName = R.id.albumName;
	public static final int profileImageBg = R.id.profileImageBg;

	public static final int game_startbtn = R.id.game_startbtn;
	public static final int game_nextbtn = R.id.game_nextbtn;

	public static final int comment_count = R.id.comment_count;
	public static final int album_cover = R.id.album_cover;

	public static final int loadmore = R.id.loadmore;
	public static final int tabhost = R.id.tabhost;

	public static final int add_photo = R.id.add_photo;
	/**
	 * Despite the spacing, the value is R.id.add_location like the rest.
	 */
	public static final int add_location =R.id.add_location;
	public static final int photoLayout = R.id.photoLayout;
	public static final int locationLayout = R.id.locationLayout;
	public static final int gridView1 = R.id.gridView1;
	
	public static final int webView = R.id.webView;
	public static final int refresh = R.id.refresh;
	public static final int shareAppBtn = R.id.shareAppBtn;
	
	public static final int getContactBtn = R.id.getContactBtn;
	public static final int qrCodeView = R.id.qrCodeView;

	public static final int add_content = R.id.add_content;

	public static final int linkLayout = R.id.linkLayout;
	public static final int linkImage = R.id.linkImage;
	public static final int subtitle = R.id.subtitle;
	
	public static final int qrCodeShare = R.id.qrCodeShare;
	
	public static final int profileImage = R.id.profileImage;
	public static final int profileName = R.id.profileName;
	public static final int comment_post = R.id.comment_post;
	public static final int like_post= R.id.like_post;
	public static final int status = R.id.status;
	public static final int option = R.id.option;
	
	public static final int name = R.id.name;
	public static final int time_elapsed = R.id.time_elapsed;
	public static final int source_url = R.id.source_url;
	
	public static final int login = R.id.login;
	public static final int logout = R.id.logout;
	
	public static final int date = R.id.date;
	public static final int comment = R.id.comment;
	
	public static final int RelativeLayout1 = R.id.RelativeLayout1;
	public static final int LinearLayout1 = R.id.LinearLayout1;

	/**
	 * From here to the end the fields run in case-sensitive ASCII order of their names, with
	 * capitals before the underscore (listMode comes before list_item). Keep new entries in this
	 * block in that order. Each name may appear only once in the class, so check the grouped
	 * fields above too.
	 */
	public static final int action_bar = R.id.action_bar;
	public static final int action_bar_activity_content = R.id.action_bar_activity_content;
	public static final int action_bar_container = R.id.action_bar_container;
	public static final int action_bar_overlay_layout = R.id.action_bar_overlay_layout;
	public static final int action_bar_root = R.id.action_bar_root;
	public static final int action_bar_subtitle = R.id.action_bar_subtitle;
	public static final int action_bar_title = R.id.action_bar_title;
	public static final int action_context_bar = R.id.action_context_bar;
	public static final int action_menu_divider = R.id.action_menu_divider;
	public static final int action_menu_presenter = R.id.action_menu_presenter;
	public static final int action_mode_bar = R.id.action_mode_bar;
	public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
	public static final int action_mode_close_button = R.id.action_mode_close_button;
	public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
	public static final int always = R.id.always;
	public static final int beginning = R.id.beginning;
	public static final int checkbox = R.id.checkbox;
	public static final int collapseActionView = R.id.collapseActionView;
	public static final int com_facebook_login_activity_progress_bar = R.id.com_facebook_login_activity_progress_bar;
	public static final int com_facebook_picker_activity_circle = R.id.com_facebook_picker_activity_circle;
	public static final int com_facebook_picker_checkbox = R.id.com_facebook_picker_checkbox;
	public static final int com_facebook_picker_checkbox_stub = R.id.com_facebook_picker_checkbox_stub;
	public static final int com_facebook_picker_divider = R.id.com_facebook_picker_divider;
	public static final int com_facebook_picker_done_button = R.id.com_facebook_picker_done_button;
	public static final int com_facebook_picker_image = R.id.com_facebook_picker_image;
	public static final int com_facebook_picker_list_section_header = R.id.com_facebook_picker_list_section_header;
	public static final int com_facebook_picker_list_view = R.id.com_facebook_picker_list_view;
	public static final int com_facebook_picker_profile_pic_stub = R.id.com_facebook_picker_profile_pic_stub;
	public static final int com_facebook_picker_row_activity_circle = R.id.com_facebook_picker_row_activity_circle;
	public static final int com_facebook_picker_search_text = R.id.com_facebook_picker_search_text;
	public static final int com_facebook_picker_title = R.id.com_facebook_picker_title;
	public static final int com_facebook_picker_title_bar = R.id.com_facebook_picker_title_bar;
	public static final int com_facebook_picker_title_bar_stub = R.id.com_facebook_picker_title_bar_stub;
	public static final int com_facebook_picker_top_bar = R.id.com_facebook_picker_top_bar;
	public static final int com_facebook_search_bar_view = R.id.com_facebook_search_bar_view;
	public static final int com_facebook_usersettingsfragment_login_button = R.id.com_facebook_usersettingsfragment_login_button;
	public static final int com_facebook_usersettingsfragment_logo_image = R.id.com_facebook_usersettingsfragment_logo_image;
	public static final int com_facebook_usersettingsfragment_profile_name = R.id.com_facebook_usersettingsfragment_profile_name;
	public static final int content_frame = R.id.content_frame;
	public static final int default_activity_button = R.id.default_activity_button;
	public static final int delete = R.id.delete;
	public static final int dialog = R.id.dialog;
	public static final int disableHome = R.id.disableHome;
	public static final int dropdown = R.id.dropdown;
	public static final int edit_query = R.id.edit_query;
	public static final int end = R.id.end;
	public static final int expand_activities_button = R.id.expand_activities_button;
	public static final int expanded_menu = R.id.expanded_menu;
	public static final int home = R.id.home;
	public static final int homeAsUp = R.id.homeAsUp;
	public static final int hybrid = R.id.hybrid;
	public static final int icon = R.id.icon;
	public static final int ifRoom = R.id.ifRoom;
	public static final int image_view = R.id.image_view;
	public static final int large = R.id.large;
	public static final int left_icon = R.id.left_icon;
	public static final int listMode = R.id.listMode;
	public static final int list_item = R.id.list_item;
	/**
	 * This is the view id. LayoutRes.load_more_footer is a different constant taken from R.layout,
	 * so the two are not interchangeable despite sharing a name.
	 */
	public static final int load_more_footer = R.id.load_more_footer;
	public static final int middle = R.id.middle;
	public static final int never = R.id.never;
	public static final int none = R.id.none;
	public static final int normal = R.id.normal;
	public static final int picker_subtitle = R.id.picker_subtitle;
	public static final int progressBar = R.id.progressBar;
	public static final int progress_circular = R.id.progress_circular;
	public static final int progress_horizontal = R.id.progress_horizontal;
	public static final int ptr_content = R.id.ptr_content;
	public static final int ptr_progress = R.id.ptr_progress;
	public static final int ptr_text = R.id.ptr_text;
	public static final int radio = R.id.radio;
	public static final int right_container = R.id.right_container;
	public static final int right_icon = R.id.right_icon;
	public static final int roboto_black = R.id.roboto_black;
	public static final int roboto_black_italic = R.id.roboto_black_italic;
	public static final int roboto_bold = R.id.roboto_bold;
	public static final int roboto_bold_italic = R.id.roboto_bold_italic;
	public static final int roboto_condensed = R.id.roboto_condensed;
	public static final int roboto_condensed_bold = R.id.roboto_condensed_bold;
	public static final int roboto_condensed_bold_italic = R.id.roboto_condensed_bold_italic;
	public static final int roboto_condensed_italic = R.id.roboto_condensed_italic;
	public static final int roboto_italic = R.id.roboto_italic;
	public static final int roboto_light = R.id.roboto_light;
	public static final int roboto_light_italic = R.id.roboto_light_italic;
	public static final int roboto_medium = R.id.roboto_medium;
	public static final int roboto_medium_italic = R.id.roboto_medium_italic;
	public static final int roboto_regular = R.id.roboto_regular;
	public static final int roboto_thin = R.id.roboto_thin;
	public static final int roboto_thin_italic = R.id.roboto_thin_italic;
	public static final int robotoslab_bold = R.id.robotoslab_bold;
	public static final int robotoslab_light = R.id.robotoslab_light;
	public static final int robotoslab_regular = R.id.robotoslab_regular;
	public static final int robotoslab_thin = R.id.robotoslab_thin;
	public static final int satellite = R.id.satellite;
	public static final int scrollRoot = R.id.scrollRoot;
	public static final int search_badge = R.id.search_badge;
	public static final int search_bar = R.id.search_bar;
	public static final int search_button = R.id.search_button;
	public static final int search_close_btn = R.id.search_close_btn;
	public static final int search_edit_frame = R.id.search_edit_frame;
	public static final int search_go_btn = R.id.search_go_btn;
	public static final int search_mag_icon = R.id.search_mag_icon;
	public static final int search_plate = R.id.search_plate;
	public static final int search_src_text = R.id.search_src_text;
	public static final int search_voice_btn = R.id.search_voice_btn;
	public static final int shortcut = R.id.shortcut;
	public static final int showCustom = R.id.showCustom;
	public static final int showHome = R.id.showHome;
	public static final int showTitle = R.id.showTitle;
	public static final int small = R.id.small;
	public static final int split_action_bar = R.id.split_action_bar;
	public static final int submit_area = R.id.submit_area;
	public static final int tabMode = R.id.tabMode;
	public static final int terrain = R.id.terrain;
	public static final int title_container = R.id.title_container;
	public static final int top_action_bar = R.id.top_action_bar;
	public static final int up = R.id.up;
	public static final int useLogo = R.id.useLogo;
	public static final int withText = R.id.withText;
}
