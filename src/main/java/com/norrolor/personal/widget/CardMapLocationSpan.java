package com.norrolor.personal.widget;

import android.view.View;

import com.norrolor.personal.model.Post;

final class CardMapLocationSpan extends PlainActionSpan
{
	final PostCardView postCardView;
	final Post post;

	CardMapLocationSpan(PostCardView owner, Post post)
	{
		super(owner);
		this.postCardView = owner;
		this.post = post;
	}

	@Override
	public final void onClick(View widget)
	{
		PostCardView.openMap(this.postCardView, this.post);
	}
}
