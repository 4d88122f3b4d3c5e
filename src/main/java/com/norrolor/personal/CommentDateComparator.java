package com.norrolor.personal;

import com.norrolor.personal.model.Comment;
import com.norrolor.personal.util.Utils;

import java.util.Calendar;
import java.util.Comparator;

/**
 * Orders comments by CreateDate ascending, oldest first, and equal dates compare as 0. A date in
 * neither ISO form sorts before every dated comment.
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
		Calendar date1 = Utils.parseDateTime(comment1.CreateDate);
		Calendar date2 = Utils.parseDateTime(comment2.CreateDate);
		if (date1 == null || date2 == null) {
			return (date1 == null ? 0 : 1) - (date2 == null ? 0 : 1);
		}
		return date2.after(date1) ? -1 : 
			   date2.before(date1) ? 1 : 0;
	}
}
