/*
 * A like toggle with a like icon and a count label; its text turns red when checked and grey when
 * unchecked.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norrolor.personal.DrawableIds;
import com.norrolor.personal.StringIds;
import com.norrolor.personal.util.Utils;

public class LikeView extends com.devspark.robototextview.widget.RobotoCheckBox {

	int likeCount;
	
	public LikeView(Context context) {
		super(context);
		setButtonDrawable(DrawableIds.like_btn);
	}

	public LikeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setButtonDrawable(DrawableIds.like_btn);
	}
	
	public LikeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setButtonDrawable(DrawableIds.like_btn);
	}

	/**
	 * A tap also reaches this method through the toggle, so the colour keeps following the checked
	 * state.
	 */
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		if (checked) {
			setTextColor(0xFFE21A1A);
		}
		else {
			setTextColor(0xFF666666);
		}
	}
	
	/**
	 * Adds 8dp to the left padding so the text sits clear of the icon.
	 */
	public int getCompoundPaddingLeft() {
		// Add more padding for left side.
		return super.getCompoundPaddingLeft() + Utils.dpToPx(getContext(), 8);
	}
	
	public void setLikeCount(int count) {
		// Negative counts clamp to zero, so -1 shows "0 " followed by the likes string.
		if (count < 0) {
			count = 0;
		}
		this.likeCount = count;
		setText(count + " " + getContext().getString(StringIds.likes));
	}
}
