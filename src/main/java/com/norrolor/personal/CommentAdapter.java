/*
 * Feeds comments to a ListView from the list handed to the constructor; ArrayAdapter's own storage
 * stays empty because super receives no items. The generic add, remove and getItem overrides route
 * to the comment-specific methods, which skip duplicates as judged by contains. addComments merges
 * a batch, sorts it with CommentDateComparator and notifies the view. addComment and removeComment
 * do not notify, so callers must call notifyDataSetChanged themselves.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.personal.model.Comment;
import com.norrolor.personal.widget.CommentView;

import java.util.ArrayList;
import java.util.Collections;

public final class CommentAdapter extends ArrayAdapter {
	ArrayList<Comment> comments;
	
	@Override
	public final void add(Object object) {
		addComment((Comment) object);
	}
	
	@Override
	public final Object getItem(int position) {
		return getComment(position);
	}
	
	@Override
	public final void remove(Object object) {
		removeComment((Comment) object);
	}
	
	public CommentAdapter(Context context, ArrayList<Comment> comments) {
		super(context, 0);
		this.comments = comments;
	}
	
	@Override
	public final int getCount() {
		return comments.size();
	}
	
	public final void addComment(Comment comment) {
		if (!comments.contains(comment))
		{
			comments.add(comment);
		}
	}
	
	public final void removeComment(Comment comment) {
		if (comments.contains(comment)) {
			comments.remove(comment);
		}
	}
	
	public final void addComments(ArrayList<Comment> list) {
		for (Comment comment : list) {
			if (!comments.contains(comment)) {
				comments.add(comment);
			}
		}
		
		Collections.sort(comments, new CommentDateComparator(this));
		notifyDataSetChanged();
	}
	
	public final Comment getComment(int position) {
		return comments.get(position);
	}
	
	/**
	 * A recycled row is reused by casting it to CommentView, which holds because every row this
	 * adapter creates is a CommentView; the row is then rebound to the comment at position.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommentView commentView;
		if (convertView == null) {
			commentView = new CommentView(getContext());
		} else {
			commentView = (CommentView) convertView;
		}
		
		commentView.bind(getComment(position));
		return commentView;
	}
	
}
