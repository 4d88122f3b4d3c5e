/*
 * Routes a click on this span to PostCardView.openMap, using the owner kept by PlainActionSpan and
 * the post given here.
 */
package com.norrolor.personal.widget;

import android.view.View;

import com.norrolor.personal.model.Post;

final class CardMapLocationSpan extends PlainActionSpan
{
	final Post post;

	CardMapLocationSpan(PostCardView owner, Post post)
	{
		super(owner);
		this.post = post;
	}

	@Override
	public final void onClick(View widget)
	{
		PostCardView.openMap(this.owner, this.post);
	}
}
