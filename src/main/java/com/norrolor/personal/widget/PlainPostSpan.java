/*
 * Base clickable span tied to a PostView, which MapLocationSpan extends. A click does nothing
 * unless overridden, and its text draws opaque blue with no underline.
 */
package com.norrolor.personal.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PlainPostSpan extends ClickableSpan
{
	final PostView owner;

	PlainPostSpan(PostView owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	public void onClick(View widget)
	{
		// subclasses should override this
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setUnderlineText(false);
		ds.setColor(0xFF166ED8);
	}
}
