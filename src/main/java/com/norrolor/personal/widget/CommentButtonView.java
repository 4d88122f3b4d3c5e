/*
 * Shows a comment count beside a comment icon in a checkbox-styled view. Because setChecked does
 * nothing, neither code nor taps change its checked state.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norrolor.personal.DrawableIds;
import com.norrolor.personal.StringIds;
import com.norrolor.personal.util.Utils;

public class CommentButtonView extends com.devspark.robototextview.widget.RobotoCheckBox {
	
	/**
	 * Holds the last count given to setCommentCount, so it is never negative.
	 */
	int commentCount;
	
	public CommentButtonView(Context context) {
		super(context);
		applyStyle();
	}
	
	public CommentButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyStyle();
	}
	
	public CommentButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyStyle();
	}

	/**
	 * Every constructor runs this, so views built in code and from XML get the same icon and grey
	 * text.
	 */
	private void applyStyle() {
		// Set default
		setButtonDrawable(DrawableIds.comment_btn);
		
		setTextColor(0xFF666666);
	}
	
	/**
	 * The checked state of this view is never changed.
	 */
	@Override
	public void setChecked(boolean checked) {
	}
	
	/**
	 * Adds 8dp to the left padding so the text sits clear of the icon.
	 */
	@Override
	public int getCompoundPaddingLeft() {
		// Add more padding for left side.
		return super.getCompoundPaddingLeft() + Utils.dpToPx(getContext(), 8);
	}
	
	public void setCommentCount(int count) {
		// Negative counts clamp to zero, so -3 shows "0 " followed by the comments string.
		if (count < 0) {
			count = 0;
		}
		this.commentCount = count;
		setText(count + " " + getContext().getString(StringIds.comments));
	}
}
