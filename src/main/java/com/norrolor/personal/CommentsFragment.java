/*
 * Shows one post as a list header followed by its comments, with an input field and a send button
 * for adding a comment. The post arrives as a serialized string under the "post" argument, so
 * newInstance must be given a Bundle carrying it. Comments are fetched page by page: the header's
 * load-more control asks for the next page through LoadMoreHandler, while the list's own load-more
 * stays off. The progressDialog field is shared with the send and delete listeners and their
 * callbacks, which show or dismiss it, and onDestroy closes any dialog still showing.
 */
package com.norrolor.personal;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.model.Comment;
import com.norrolor.personal.model.Post;
import com.norrolor.personal.widget.EndlessListView;
import com.norrolor.personal.widget.LoadMoreListener;
import com.norrolor.personal.widget.PostView;

import java.util.ArrayList;

public final class CommentsFragment extends Fragment
{
	EndlessListView commentList;
	PostView postHeader;
	private ImageButton submitButton;
	EditText messageInput;
	Post post;
	CommentAdapter adapter;
	/**
	 * Created in the constructor so it exists before onCreateView hands it to the header.
	 */
	private final LoadMoreListener loadMoreListener;
	ProgressDialog progressDialog;
	
	public static Fragment newInstance(Bundle args)
	{
		Fragment fragment = new CommentsFragment();

		if (args != null)
		{
			fragment.setArguments(args);
		}

		return fragment;
	}
	
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		container.setBackgroundColor(Color.parseColor("#F8F8F8")); 
		post = Post.deserialize(getArguments().getString("post"));
		postHeader = new PostView(getActivity());
		postHeader.bind(post);
		postHeader.setLoadMoreListener(loadMoreListener);
		View view = inflater.inflate(LayoutRes.fragment_comment, container, false);
		
		commentList = (EndlessListView) view.findViewById(IdRes.listView1);
		// The header takes list position 0, which moves every comment one position down in the
		// list.
		commentList.addHeaderView(postHeader);
		
		ArrayList<Comment> comments = 
			new ArrayList<Comment>();
		adapter = new CommentAdapter(
				getActivity(), comments);
		commentList.setAdapter(adapter);
		commentList.setLoadMoreEnabled(false);
		commentList.setOnLoadMoreListener(null);
		commentList.setOnItemLongClickListener(new CommentLongClickListener(this));
		messageInput = ((EditText) view.findViewById(IdRes.message));
		submitButton = ((ImageButton) view
				.findViewById(IdRes.submit));
		submitButton.setOnClickListener(new SendClickListener(this));
		
		loadComments();
		return view;
	}
	
	final void loadComments() {
		// Passes the number of comments already held as the last argument, so a repeat call after
		// 50 comments have loaded passes 50.
		PostApi.listComments(getActivity(), new LoadCommentsCallback(this), post.PostId, adapter.getCount());
	}
	
	@Override
	public final void onDestroy() {
		if ((progressDialog != null) && (progressDialog.isShowing())) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
	
	public CommentsFragment() {
		loadMoreListener = new LoadMoreHandler(this);
	}
}
