/*
 * Header for one post. The constructor inflates the comment header layout, caches its child views
 * and wires the load-more row. bind fills the title, like toggle, comment count and an
 * extra-content frame from a Post. Extra content goes by precedence: photos, then a map for a
 * coordinate, then a video. For photos and maps the title is rebuilt as a spannable whose
 * description part opens the map. The load-more row shows until bind hides it.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolor.android.CurrentUser;
import com.norrolor.android.ImageLoading;
import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.StringIds;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.util.Utils;
import com.norrolor.personal.model.Post;
import com.norrolor.personal.model.Video;

import java.util.Locale;

public final class PostView extends LinearLayout
{
	/**
	 * LoadMoreClickListener reads this on each click, so it may be set after construction; null
	 * makes clicks do nothing.
	 */
	LoadMoreListener loadMoreListener;

	private TextView commentCountView;
	/**
	 * Package-visible so LikeCheckListener can show the new count after a toggle.
	 */
	LikeView likeView;
	private TextView titleView;
	private FrameLayout extraContainer;

	private View loadMoreView;

	public PostView(Context context)
	{
		super(context);

		LayoutInflater.from(context).inflate(LayoutRes.comment_header, this);
		this.setOrientation(VERTICAL);

		// status text
		this.titleView = (TextView) this.findViewById(IdRes.status);

		// this container is for extra content, such as images, videos, maps
		this.extraContainer = (FrameLayout) this.findViewById(IdRes.extra_content);

		this.likeView = (LikeView) this.findViewById(IdRes.like_post);
		this.commentCountView = (TextView) this.findViewById(IdRes.comment_count);
		this.loadMoreView = this.findViewById(IdRes.loadmore);

		// shown until a post is bound
		this.setLoadMoreVisible(true);
		this.setBackgroundColor(Color.WHITE);

		this.loadMoreView.setOnClickListener(new LoadMoreClickListener(this));
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden row takes no space.
	 */
	public final void setLoadMoreVisible(boolean value)
	{
		if (value)
		{
			this.loadMoreView.setVisibility(View.VISIBLE);
		}
		else
		{
			this.loadMoreView.setVisibility(View.GONE);
		}
	}

	public final void setLoadMoreListener(LoadMoreListener listener)
	{
		this.loadMoreListener = listener;
	}

	public final void bind(Post post)
	{
		// A bound post hides the load-more row; call setLoadMoreVisible(true) after bind to show
		// it again.
		this.setLoadMoreVisible(false);
		
		// title
		if (TextUtils.isEmpty(post.Title))
		{
			this.titleView.setVisibility(View.GONE);
		}
		else
		{
			this.titleView.setText(post.Title);
			this.titleView.setVisibility(View.VISIBLE);
		}
		// Clears link handling left from a previous post; setExtraContent sets it again only when
		// it builds a spannable title.
		this.titleView.setMovementMethod(null);

		// The listener is detached before setChecked, otherwise restoring the liked state would
		// fire LikeCheckListener, change the count and send a request.
		this.likeView.setOnCheckedChangeListener(null);
		this.likeView.setLikeCount(post.LikesCount);
		this.likeView.setChecked(post.IsLiked);
		this.likeView.setOnCheckedChangeListener(new LikeCheckListener(this, post));

		// For example, 3 and a "Comments" string show "3 COMMENTS", upper-cased in the device
		// locale.
		this.commentCountView.setText(post.CommentsCount + " " + this.getContext().getString(StringIds.comments).toUpperCase(Locale.getDefault()));

		// the extra content, such as images, videos, maps
		this.setExtraContent(post);
	}

	private void setExtraContent(Post post)
	{
		// Clears the previous post's handler so a post with no photos, map or video is not
		// clickable.
		this.extraContainer.setOnClickListener(null);

		// clear out all the views first
		this.extraContainer.removeAllViews();

		// Photos win: a post with both photos and a Coordinate shows only the first photo, though
		// its title still gets the map span.
		if (post.PhotoList != null && !post.PhotoList.isEmpty())
		{
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			// Inflating with the container as root attaches the layout and returns the container,
			// so findViewById searches the new children.
			View view = inflater.inflate(LayoutRes.post_type_square, this.extraContainer);

			ImageView imageView = (ImageView) view.findViewById(IdRes.image);

			ImageLoading.displayImage(imageView, post.PhotoList.get(0).Url);

			SpannableString title = this.buildTitle(post);

			this.titleView.setText(title);
			this.titleView.setMovementMethod(LinkMovementMethod.getInstance());

			// show the title only when there is text
			if (!TextUtils.isEmpty(title.toString()))
			{
				this.titleView.setVisibility(View.VISIBLE);
			}

			this.extraContainer.setOnClickListener(new PostPhotosClickListener(this, post));
		}
		else if (post.Coordinate != null)
		{
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			View view = inflater.inflate(LayoutRes.post_type_wide, this.extraContainer);

			ImageView imageView = (ImageView) view.findViewById(IdRes.image);
			// The wide layout is shared with video posts, so its play overlay must be hidden for a
			// map.
			View playView = view.findViewById(IdRes.play);

			// this is not needed, so hide it
			playView.setVisibility(View.GONE);

			// perform some processing on the name and description
			SpannableString title = this.buildTitle(post);

			this.titleView.setText(title);
			this.titleView.setMovementMethod(LinkMovementMethod.getInstance());

			// show the title only when there is text
			if (!TextUtils.isEmpty(title.toString()))
			{
				// Needed because bind hides the title when Title is empty, yet a map title can
				// still get text from the user name or description.
				this.titleView.setVisibility(View.VISIBLE);
			}

			ImageLoading.displayImage(imageView, Utils.buildStaticMapUrl(post.Coordinate));

			this.extraContainer.setOnClickListener(new MapClickListener(this, post));
		}
		else if (post.VideoList != null && !post.VideoList.isEmpty())
		{
			// Video posts keep the plain title from bind with no movement method, so only the
			// thumbnail frame is clickable.
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			View view = inflater.inflate(LayoutRes.post_type_wide, this.extraContainer);

			ImageView imageView = (ImageView) view.findViewById(IdRes.image);
			// Only the first video is shown and played, even if the list holds more.
			Video video = post.VideoList.get(0);

			ImageLoading.displayImage(imageView, video.ThumbnailUrl);

			this.extraContainer.setOnClickListener(new PostVideoClickListener(this, video));
		}
	}

	/**
	 * Without a coordinate the title is the trimmed Title. With one, it starts from the trimmed
	 * Title or, when that is empty, the current user's name. A non-empty description is then
	 * merged in through the location_status format and covered by a MapLocationSpan.
	 */
	private SpannableString buildTitle(Post post)
	{
		SpannableString title;

		if (post.Coordinate == null)
		{
			// A null Title gives an empty spannable, so setExtraContent leaves the title's
			// visibility as bind set it.
			title = (post.Title != null) ? new SpannableString(post.Title.trim()) : new SpannableString("");
		}
		else
		{
			String initialText;

			if (TextUtils.isEmpty(post.Title))
			{
				String name = CurrentUser.getCurrentUser(this.getContext()).Name;
				// A user with no name gives empty text rather than "null".
				initialText = name == null ? "" : name.trim();
			}
			else
			{
				initialText = post.Title.trim();
			}

			// if there is a description, inject it into the text
			if (!TextUtils.isEmpty(post.Description))
			{
				initialText = String.format(this.getContext().getString(StringIds.location_status), initialText, post.Description);
			}

			// convert it to a spannable now
			title = new SpannableString(initialText);

			if (!TextUtils.isEmpty(post.Description))
			{
				// The span assumes location_status ends with the description: formatted text of
				// length 11 with description "Cafe" gives start 7 and end 11.
				int start = initialText.length() - post.Description.length();
				int end = initialText.length();

				// The span only reacts to taps because setExtraContent gives the title view
				// LinkMovementMethod.
				title.setSpan(new MapLocationSpan(this, post), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}

		return title;
	}
}
