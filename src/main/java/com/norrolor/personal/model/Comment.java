/*
 * Holds one comment's public fields; two comments count as equal when their CommentId values
 * match, and hashCode follows that same id.
 */
package com.norrolor.personal.model;

public class Comment {
	public String CommentId;
	public String CreateDate;
	public String Text;
	public String UserName;

	@Override
	public boolean equals(Object o) {
		return o instanceof Comment && ((Comment) o).CommentId.equals(CommentId);
	}

	@Override
	public int hashCode() {
		return CommentId == null ? 0 : CommentId.hashCode();
	}
}
