/*
 * Base clickable span for PostCardView text. It holds the card, does nothing on click unless a
 * subclass overrides onClick, and draws its text opaque blue without underline.
 */
package com.norrolor.personal.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PlainActionSpan extends ClickableSpan
{
    final PostCardView owner;

    PlainActionSpan(PostCardView owner)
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
