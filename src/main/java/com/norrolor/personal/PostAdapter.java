/*
 * Holds wall posts for the list view, merging each loaded page into one sorted list and drawing
 * every post as a recycled PostCardView. Each card gets an item listener that removes its post by
 * position and refreshes the list.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.personal.model.Post;
import com.norrolor.personal.widget.PostCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PostAdapter extends ArrayAdapter {
    ArrayList<Post> posts = new ArrayList(0);
    private OnPositionSelectedListener itemListener = new PostRemoveListener(this);

    public PostAdapter(Context context) {
        // Resource id 0 is passed because getView builds its own cards; counts and items come from
        // posts, not from the base adapter's storage.
        super(context, 0);
    }

    // Adds new posts, replaces ones already present, and keeps the list sorted.
    public final void addPosts(ArrayList<Post> posts) {
        Iterator iterator = posts.iterator();

        while(iterator.hasNext()) {
            Post post = (Post)iterator.next();
            // Membership and index use Post.equals, so a reloaded post equal to one already held
            // takes its place instead of being added twice.
            if(!this.posts.contains(post)) {
                this.posts.add(post);
            } else {
                this.posts.set(this.posts.indexOf(post), post);
            }
        }

        // The order comes from Post's natural ordering.
        Collections.sort(this.posts);
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.posts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getPost(position);
    }

    public final Post getPost(int position) {
        return this.posts.get(position);
    }

    public final void removePost(int position) {
        // Does not notify; callers follow this with notifyDataSetChanged.
        this.posts.remove(position);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PostCardView postCardView;
        if(convertView == null) {
            postCardView = new PostCardView(this.getContext());
        } else {
            postCardView = (PostCardView)convertView;
        }

        postCardView.bind(this.getPost(position), position, this.itemListener);
        return postCardView;
    }
}
