/*
 * Gives each string resource id a second name holding the same int, so code can write StringIds.x
 * in place of R.string.x. In the code shown here, post_empty and loading are used by
 * PostSubmitClickListener. name_empty, email_empty, email_invalid, comment_empty and submitting
 * are used by SubscribeClickListener. app_name is used by UploadService. A string added to the
 * resources needs its own line here before code can name it through this class.
 */
package com.norrolor.personal;

/**
 * This is copied of R.string
 *
 */
public final class StringIds {
	/**
	 * UploadService sets this as the notification title at the start of each post's upload.
	 */
	public static final int app_name = R.string.app_name;
	public static final int call = R.string.call;
	public static final int call_failed = R.string.call_failed;
	public static final int cancel = R.string.cancel;
	/**
	 * Set on the mailing-list comment field when its trimmed text is empty.
	 */
	public static final int comment_empty = R.string.comment_empty;
	public static final int comments = R.string.comments;
	public static final int complete_puzzle = R.string.complete_puzzle;
	public static final int confirm_delete_post = R.string.confirm_delete_post;
	public static final int confirm_remove_comment = R.string.confirm_remove_comment;
	public static final int congratulation = R.string.congratulation;
	public static final int contact = R.string.contact;
	public static final int ContactCap = R.string.ContactCap;
	public static final int current_location = R.string.current_location;
	public static final int delete = R.string.delete;
	public static final int delete_post = R.string.delete_post;
	public static final int download = R.string.download;
	public static final int drawer_close = R.string.drawer_close;
	public static final int drawer_open = R.string.drawer_open;
	public static final int email = R.string.email;
	/**
	 * Set on the email field when its trimmed text is empty; email_invalid takes over when the
	 * text is present but fails the pattern.
	 */
	public static final int email_empty = R.string.email_empty;
	public static final int email_failed = R.string.email_failed;
	public static final int email_invalid = R.string.email_invalid;
	public static final int error = R.string.error;
	public static final int fb_app_id = R.string.fb_app_id;
	public static final int feedback_title = R.string.feedback_title;
	public static final int likes = R.string.likes;
	/**
	 * Text of the progress dialog shown while a new post is being created.
	 */
	public static final int loading = R.string.loading;
	public static final int location_status = R.string.location_status;
	public static final int logout_success = R.string.logout_success;
	/**
	 * Set on the mailing-list name field when its trimmed text is empty.
	 */
	public static final int name_empty = R.string.name_empty;
	public static final int no_puzzle = R.string.no_puzzle;
	public static final int photo = R.string.photo;
	public static final int photos = R.string.photos;
	/**
	 * Shown on the message field when a post has no text, photo or place.
	 */
	public static final int post_empty = R.string.post_empty;
	public static final int powerdby = R.string.powerdby;
	public static final int provide_username = R.string.provide_username;
	public static final int remove = R.string.remove;
	public static final int remove_comment = R.string.remove_comment;
	public static final int ResumeCap = R.string.ResumeCap;
	public static final int save_contact = R.string.save_contact;
	public static final int send_email = R.string.send_email;
	public static final int server_timeout = R.string.server_timeout;
	public static final int set = R.string.set;
	public static final int ShareAppCap = R.string.ShareAppCap;
	public static final int shareWithFriends = R.string.shareWithFriends;
	public static final int submit_fail = R.string.submit_fail;
	public static final int submit_success = R.string.submit_success;
	/**
	 * Text of the cancelable progress dialog while a mailing-list subscription is sent.
	 */
	public static final int submitting = R.string.submitting;
	public static final int upload_complete = R.string.upload_complete;
	public static final int uploading = R.string.uploading;
	public static final int uploading_error = R.string.uploading_error;
	public static final int username = R.string.username;
	public static final int username_empty = R.string.username_empty;
	public static final int version = R.string.version;
	public static final int viewpager_title = R.string.viewpager_title;
	public static final int visit = R.string.visit;
	public static final int website_failed = R.string.website_failed;
}
