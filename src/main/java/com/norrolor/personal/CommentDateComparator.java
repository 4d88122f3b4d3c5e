package com.norrolor.personal;

import com.norrolor.personal.model.Comment;
import com.norrolor.personal.util.Utils;

import java.util.Comparator;

/**
 * Orders comments by CreateDate ascending, oldest first, and equal dates compare as 0. Each call
 * parses each date twice.
 */
final class CommentDateComparator implements Comparator {
	
	final CommentAdapter adapter;
	
	CommentDateComparator(CommentAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final int compare(Object object1, Object object2) {
		Comment comment1 = ((Comment) object1);
		Comment comment2 = ((Comment) object2);
		return Utils.parseDateTime(comment2.CreateDate).after(Utils.parseDateTime(comment1.CreateDate)) ? -1 : 
			   Utils.parseDateTime(comment2.CreateDate).before(Utils.parseDateTime(comment1.CreateDate)) ? 1 : 0;
	}
}
