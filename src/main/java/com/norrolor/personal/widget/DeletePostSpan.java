package com.norrolor.personal.widget;

import android.view.View;

import com.norrolor.personal.model.Post;

final class DeletePostSpan extends PlainActionSpan
{
	final PostCardView owner2;
	final Post post;

	DeletePostSpan(PostCardView owner, Post post)
	{
		// The byte argument only selects the non-private constructor; its value is ignored.
		super(owner, (byte) 0);
		this.owner2 = owner;
		this.post = post;
	}

	@Override
	public final void onClick(View widget)
	{
		PostCardView.openMap(this.owner2, this.post);
	}
}
