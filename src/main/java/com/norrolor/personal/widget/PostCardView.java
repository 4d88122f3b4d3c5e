/*
 * A feed card for one Post. It holds a header, relative time, title, like and comment buttons, an
 * options button, and an extra area. bind may be called many times on one card, so it resets text,
 * listeners and the extra area for each post. The extra area shows a photo cover, a static map or
 * a video thumbnail, chosen in that order of priority. Static helpers share a post, confirm and
 * run its delete, and open its location in a map app. The progress dialog started by deletePost is
 * kept on the card and dismissed when the card leaves its window.
 */
package com.norrolor.personal.widget;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolor.android.CurrentUser;
import com.norrolor.android.ImageLoading;
import com.norrolor.android.ShareContent;
import com.norrolor.android.ShareUtils;
import com.norrolor.personal.AppSettings;
import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.OnPositionSelectedListener;
import com.norrolor.personal.StringIds;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.util.Utils;
import com.norrolor.personal.model.Photo;
import com.norrolor.personal.model.Post;
import com.norrolor.personal.model.User;
import com.norrolor.personal.model.Video;

import java.util.Calendar;

public final class PostCardView extends LinearLayout {
	
	Context context;
	
	private ImageView profileImage;
	private TextView nameView,timeView,statusView;
	private FrameLayout extraContainer;
	LikeView likeView;
	private CommentButtonView commentView;
	private ImageButton optionButton;
	
	/**
	 * Replaced on each bind along with position, so both refer to the post bound last.
	 */
	OnPositionSelectedListener actionListener;
	
	int position;
	
	/**
	 * Set by deletePost; onDetachedFromWindow dismisses it if it is still showing.
	 */
	ProgressDialog progressDialog;
		
	android.support.v7.widget.PopupMenu.OnMenuItemClickListener menuItemListener;
	
	// Builds the share content for the post and hands it to the share helper.
	static void sharePost(PostCardView view, Post post) {
		ShareContent content = new ShareContent();
		SpannableString text = view.buildTitle(post);
		User user = CurrentUser.getCurrentUser(view.getContext());
		// A link and caption are filled only for a current user with a short link. When the
		// app-wide short link is also set, it replaces the user's link with an index URL that
		// carries the post id.
		if (user != null && !TextUtils.isEmpty(user.ShortLink)) {
			content.link = user.ShortLink;
			if (!TextUtils.isEmpty(AppSettings.getShortLink())) {
				content.link = AppSettings.getBaseUrl() + "/" + AppSettings.getAppPath() + "/index?sLink=" + AppSettings.getShortLink()
						+ "&postId=" + post.PostId;
			}
			content.caption = AppSettings.getBaseUrl();
		}
		if (!TextUtils.isEmpty(text)) {
			content.name = text.toString();
			content.description = "";
		}
		// Media priority matches setExtraContent. Photos supply only the picture. A location
		// replaces the description and link and adds a static map. A video replaces name,
		// description, link and picture.
		if (post.PhotoList != null && !post.PhotoList.isEmpty()) {
			Photo photo = post.PhotoList.get(0);
			if (!TextUtils.isEmpty(photo.Url)) {
				content.picture = photo.Url;
			}
		}
		else if (post.Coordinate != null) {
			content.description = post.Coordinate.toString();
			content.link = buildMapUrl(post);
			content.picture = Utils.buildStaticMapUrl(post.Coordinate);
		}
		else if (post.VideoList != null && !post.VideoList.isEmpty()) {
			Video video = post.VideoList.get(0);
			content.name = video.Title;
			content.description = "";
			content.link = video.Url;
			content.picture = video.ThumbnailUrl;
		}
		ShareUtils.showShareChooser(view.getContext(), content);
	}
	
	// Asks before the post is deleted; the delete itself is deletePost.
	static void confirmDeletePost(PostCardView view, Post post) {
		new AlertDialog.Builder(view.getContext()).setTitle(StringIds.delete_post)
				.setMessage(StringIds.confirm_delete_post).setNegativeButton(StringIds.cancel, null)
				.setPositiveButton(StringIds.delete, new DeletePostConfirmListener(view, post)).show();
	}
	
	static void deletePost(PostCardView view, Post post) {
		// The dialog is cancelable and stays referenced on the card so a detach can dismiss it.
		view.progressDialog = ProgressDialog.show(view.getContext(), "", view.getContext().getString(StringIds.loading), false, true);
		PostApi.deletePost(view.getContext(), new WallRefreshCallback(view), post.PostId);
	}
	
	// Opens the post's location in a map app, falling back to the web map URL.
	static void openMap(PostCardView view, Post post) {
		if (post.Coordinate != null) {
			// Latitude 10.5, longitude 20.25 and description "Park" give geo:10.5,20.25?q=Park,
			// with the description URI-encoded.
			String geoUri = String.format("geo:%s,%s?q=%s", post.Coordinate.Latitude,
					post.Coordinate.Longitude, Uri.encode(post.Description));
			try {
				Uri uri = Uri.parse(geoUri);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				view.getContext().startActivity(intent);
			}
			catch (ActivityNotFoundException e) {
				e.printStackTrace();
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildMapUrl(post)));
					view.getContext().startActivity(intent);
				}
				catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public PostCardView(Context context) {
		super(context);
		this.context = context;
		menuItemListener = new PostMenuItemListener(this);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot is true, so the template's views become children of this card and the
		// findViewById calls below can reach them.
		inflater.inflate(LayoutRes.card_template, this, true);
		
		this.setOrientation(LinearLayout.VERTICAL);
		
		profileImage = (ImageView) findViewById(IdRes.profileImage);
		nameView = (TextView) findViewById(IdRes.profileName);
		timeView = (TextView) findViewById(IdRes.time_elapsed);
		statusView = (TextView) findViewById(IdRes.status);
		
		extraContainer = (FrameLayout) findViewById(IdRes.extra_content);
		
		likeView = (LikeView) findViewById(IdRes.like_post);
		commentView = (CommentButtonView) findViewById(IdRes.comment_post);
		optionButton = (ImageButton) findViewById(IdRes.option);
		
		// Initialize default value
		User currentUser = CurrentUser.getCurrentUser(getContext()); 
		if (!TextUtils.isEmpty(currentUser.Name)) {
			nameView.setText(currentUser.Name);
		}
		if (!TextUtils.isEmpty(currentUser.ProfilePhotoUrl)) {
			ImageLoading.displayImage(profileImage, currentUser.ProfilePhotoUrl);
		}
	}
	
	/**
	 * This method will be call when the view is about to be presented on screen. Bind the data to view such as 
	 * TextView and button states.
	 */
	public final void bind(Post post, int position, OnPositionSelectedListener actionListener) {
		this.position = position;
		this.actionListener = actionListener;
		
		// Bind post's time
		Calendar c = Utils.parseDateTime(post.LastUpdateDate);
		// A date that parseDateTime cannot read hides the time view rather than showing a stale
		// value.
		if (c != null) {
			timeView.setVisibility(VISIBLE);
			timeView.setText(DateUtils.getRelativeTimeSpanString(c.getTimeInMillis()));
		}
		else {
			timeView.setVisibility(GONE);
		}
		
		// Bind post's title
		if (TextUtils.isEmpty(post.Title)) {
			statusView.setVisibility(GONE);
		}
		else {
			statusView.setText(post.Title);
			statusView.setVisibility(VISIBLE);
		}
		
		// Cleared here so a plain title is not link-clickable. setExtraContent turns link movement
		// back on for photo and location posts, whose titles may carry a span.
		statusView.setMovementMethod(null);
		
		// Setup like button.
		likeView.setOnCheckedChangeListener(null);
		likeView.setLikeCount(post.LikesCount);
		likeView.setChecked(post.IsLiked);
		likeView.setOnCheckedChangeListener(new LikeToggleListener(this, post));
		
		// Setup extra content such as image list.
		setExtraContent(post);
		
		// Setup long click listener.
		setOnLongClickListener(new PostLongClickListener(this));
		
		// Setup comment button
		commentView.setCommentCount(post.CommentsCount);
		commentView.setOnClickListener(new CommentClickListener(this, post));
		
		// Listeners are created anew on each bind so that each one holds the post being shown now.
		optionButton.setOnClickListener(new ShareMenuClickListener(this, post));
	}
	
	@Override
	protected final void onDetachedFromWindow() {
		// A dialog still showing would otherwise stay attached to a window this card has left.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDetachedFromWindow();
	}

	private void setExtraContent(Post post)
	{
		// Clears the previous post's children and click listener; a post with no photos,
		// coordinate or videos leaves the area empty and unclickable.
		extraContainer.setOnClickListener(null);
		extraContainer.removeAllViews();
		
		if (post.PhotoList != null && !post.PhotoList.isEmpty()) 
		{
			LayoutInflater inflater = LayoutInflater.from(getContext());
			// inflate with a root attaches the layout and returns that root, so photoView is
			// extraContainer itself and the lookups search its children.
			View photoView = inflater.inflate(LayoutRes.post_type_square, extraContainer);
			
			// Set photo cover.
			ImageView imageView = (ImageView) photoView.findViewById(IdRes.image);
			View albumNameRoot = photoView.findViewById(IdRes.albumNameRoot);
			TextView albumNameView = (TextView) photoView.findViewById(IdRes.albumName);
			ImageLoading.displayImage(imageView, post.PhotoList.get(0).Url);
			
			// Set photo album name and show/hide state.
			if (post.PhotoList.size() == 1) {
				albumNameRoot.setVisibility(View.GONE);
			}
			else {
				albumNameRoot.setVisibility(View.VISIBLE);
				albumNameView.setText(String.valueOf(post.PhotoList.size())+" "+ getResources().getString(StringIds.photos));
			}
			
			// This replaces the text bind set with buildTitle's trimmed or spanned version.
			// Visibility is only ever switched on here, so an empty result keeps bind's choice.
			SpannableString text = buildTitle(post);
			statusView.setText(text);
			statusView.setMovementMethod(LinkMovementMethod.getInstance());
			if (!TextUtils.isEmpty(text.toString())) {
				statusView.setVisibility(View.VISIBLE);
			}
			
			// Setup action for this type of post.
			extraContainer.setOnClickListener(new PhotoAlbumClickListener(this, post));
			
		}
		else if (post.Coordinate != null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(LayoutRes.post_type_wide, extraContainer);
			ImageView staticMapView = (ImageView) view.findViewById(IdRes.image);
			// Maps hide the wide layout's play icon; the video branch leaves it as inflated.
			view.findViewById(IdRes.play).setVisibility(View.GONE);
			
			SpannableString text = buildTitle(post);
			statusView.setText(text);
			statusView.setMovementMethod(LinkMovementMethod.getInstance());
			if (!TextUtils.isEmpty(text.toString())) {
				statusView.setVisibility(View.VISIBLE);
			}
			
			// Load static map URL into the view.
			ImageLoading.displayImage(staticMapView, Utils.buildStaticMapUrl(post.Coordinate));
			
			// Setup item click.
			extraContainer.setOnClickListener(new CardMapClickListener(this, post));
		}
		else if (post.VideoList != null && !post.VideoList.isEmpty()) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View view = inflater.inflate(LayoutRes.post_type_wide, extraContainer);
			ImageView thumbnailView = (ImageView) view.findViewById(IdRes.image);
			Video video = post.VideoList.get(0);
			ImageLoading.displayImage(thumbnailView, video.ThumbnailUrl);
			// Only the first video is shown and opened.
			extraContainer.setOnClickListener(new VideoUrlClickListener(this, video));
		}
	}
	
	final SpannableString buildTitle(Post post) {
		// A post without a coordinate gets its trimmed title, or an empty string when the title is
		// null.
		SpannableString text = null;
		
		// Parse post text.
		if(post.Coordinate == null){
			
			if (post.Title != null) {
				text = new SpannableString(post.Title.trim());
			} else {
				text = new SpannableString("");
			}
		}
		else {
			String title;
			// A location post with no title falls back to the current user's trimmed name, or an
			// empty string.
			if (TextUtils.isEmpty(post.Title)) {
				String name = CurrentUser.getCurrentUser(getContext()).Name;
				title = name == null ? "" : name.trim();
			}
			else {
				title = post.Title.trim();
			}
			
			if (!TextUtils.isEmpty(post.Description)) {
				// location_status is formatted with the title and then the description.
				title = String.format(getContext().getString(StringIds.location_status), title, post.Description); 
			}
				
			text = new SpannableString(title);
			
			if (!TextUtils.isEmpty(post.Description)) {
				// The span covers the last Description-length characters, which relies on
				// location_status placing the description last. For example, "Me at Park" with
				// description "Park" gets a span from 6 to 10.
				int startIndex = title.length() - post.Description.length();
				int endIndex = title.length();
				
				text.setSpan(new CardMapLocationSpan(this, post), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		return text;
	}
	
	/**
	 * Builds a web map URL with the post's coordinate as the destination, giving
	 * ...maps?&daddr=lat,lng. The post must have a Coordinate.
	 */
	static String buildMapUrl(Post post) {
		return new StringBuilder("http://maps.google.com/maps?")
								.append("&daddr=").append(post.Coordinate.Latitude).append(",").append(post.Coordinate.Longitude)
								.toString();
	}
}
