/*
 * Mirrors layout resource ids. Each field takes the R.layout value of the same name, so inflating
 * or calling setContentView with LayoutRes.x loads the same layout as R.layout.x.
 * BaseSplashActivity passes splashscreen from here to setContentView. The fields above the abc_
 * group are grouped, not sorted.
 */
package com.norrolor.personal;

/**
 * This is copied of R.layout
 *
 */
public final class LayoutRes {


    /**
     * Written as final static instead of static final; modifier order has no effect on the value.
     */
    public final static int comment_header = R.layout.comment_header;

	public static final int drawer_list_item = R.layout.drawer_list_item;

    public static final int list_item_comment = R.layout.list_item_comment;
    public static final int fragment_comment = R.layout.fragment_comment;
	
	public static final int fragment_about = R.layout.fragment_about;
	public static final int fragment_about_appbuilder = R.layout.fragment_about_appbuilder;
	public static final int fragment_hello = R.layout.fragment_hello;
	public static final int fragment_login = R.layout.fragment_login; 
	public static final int frame_layout = R.layout.frame_layout;
	public static final int endless_list_view = R.layout.endless_list_view;

	
	public static final int fragment_wall = R.layout.fragment_wall;
	public static final int wall_header = R.layout.wall_header;
	public static final int list_item_notification = R.layout.list_item_notification;
	public static final int numberpuzzle = R.layout.numberpuzzle;

	/**
	 * A layout id, unlike IdRes.load_more_footer, which is a view id from R.id with the same name.
	 */
	public static final int load_more_footer = R.layout.load_more_footer;
    public static final int list_item_link = R.layout.list_item_link;

	public static final int list_view = R.layout.list_view;

	public static final int card_template = R.layout.card_template;

	//gallery
	public static final int fragment_gallery_video = R.layout.fragment_gallery_video;
    public static final int gallery_view = R.layout.gallery_view;
    public static final int list_item_photo_album = R.layout.list_item_photo_album;
    public static final int list_item_gallery_photo = R.layout.list_item_gallery_photo;
    public static final int card_gallery_video = R.layout.card_gallery_video;

    public static final int fragment_post_wall = R.layout.fragment_post_wall;
	public static final int post_type_wide = R.layout.post_type_wide;
	public static final int post_type_square = R.layout.post_type_square;
	public static final int list_item_location = R.layout.list_item_location;

    public static final int post_add_photo = R.layout.post_add_photo;
	
	public static final int actionbar_indeterminate_progress = R.layout.actionbar_indeterminate_progress;

	/**
	 * For BaseSplashActivity to tint its background, this layout needs a view with
	 * IdRes.splashScreenRoot.
	 */
	public static final int splashscreen = R.layout.splashscreen;
	
    public static final int about_contact = R.layout.about_contact;
    public static final int about_resume = R.layout.about_resume;
    public static final int about_share = R.layout.about_share;
    public static final int fragment_mailing_list = R.layout.fragment_mailing_list;

    public static final int fragment_fb_share = R.layout.fragment_fb_share;

	/**
	 * From here to the end, names follow ASCII order, e.g. abc_search_view before activity_main,
	 * because "b" sorts before "c".
	 */
	public static final int abc_action_bar_title_item = R.layout.abc_action_bar_title_item;
	public static final int abc_action_bar_view_list_nav_layout = R.layout.abc_action_bar_view_list_nav_layout;
	public static final int abc_action_menu_item_layout = R.layout.abc_action_menu_item_layout;
	public static final int abc_action_menu_layout = R.layout.abc_action_menu_layout;
	public static final int abc_action_mode_bar = R.layout.abc_action_mode_bar;
	public static final int abc_activity_chooser_view = R.layout.abc_activity_chooser_view;
	public static final int abc_activity_chooser_view_list_item = R.layout.abc_activity_chooser_view_list_item;
	public static final int abc_expanded_menu_layout = R.layout.abc_expanded_menu_layout;
	public static final int abc_list_menu_item_checkbox = R.layout.abc_list_menu_item_checkbox;
	public static final int abc_list_menu_item_icon = R.layout.abc_list_menu_item_icon;
	public static final int abc_list_menu_item_layout = R.layout.abc_list_menu_item_layout;
	public static final int abc_list_menu_item_radio = R.layout.abc_list_menu_item_radio;
	public static final int abc_popup_menu_item_layout = R.layout.abc_popup_menu_item_layout;
	public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
	public static final int abc_search_view = R.layout.abc_search_view;
	public static final int activity_main = R.layout.activity_main;
	public static final int grid_view = R.layout.grid_view;
	public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
}
