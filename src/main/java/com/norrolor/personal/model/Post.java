/*
 * Holds one post with its photos, videos and counts, converts it to and from JSON through Gson,
 * and orders posts by parsed CreateDate so that newer ones come first.
 */
package com.norrolor.personal.model;

import com.norrolor.personal.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

public class Post implements Comparable<Post>{
	public String PostId, Title, Description, LastUpdateDate;
	public String CreateDate;
	public Coordinate Coordinate;
	public int CommentsCount, LikesCount;
	public ArrayList<Photo> PhotoList;
	public ArrayList<Video> VideoList;
	public boolean IsLiked;

	/**
	 * Both lists start empty, so a new Post has no null list fields.
	 */
	public Post() {
		PhotoList = new ArrayList<Photo>();
		VideoList = new ArrayList<Video>();
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o instanceof Post ? PostId.equals(((Post) o).PostId) : false;
	}
	
	/**
	 * Comparing c2 to c1 reverses the natural order, so sorting puts the post with the later
	 * CreateDate first; both dates go through Utils.parseDateTime.
	 */
	@Override
	public int compareTo(Post another) {
		Calendar c1 = Utils.parseDateTime(this.CreateDate);
		Calendar c2 = Utils.parseDateTime(another.CreateDate);
		return c2.compareTo(c1);
	}

	/**
	 * Gson fills the public fields whose JSON names match the field names exactly, including their
	 * capital first letters.
	 */
	public static Post deserialize(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, Post.class);
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
