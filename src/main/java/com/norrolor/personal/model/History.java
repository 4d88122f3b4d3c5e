/*
 * Holds one history entry's public fields; two entries count as equal when their HistoryId values
 * match.
 */
package com.norrolor.personal.model;

public class History {
	public int ActionType;
	public String CreateDate;
	public String HistoryId;
	public String Html;
	public int PnTo;
	public String Title;
	public String URL;

	@Override
	public boolean equals(Object o) {
		return o instanceof History && ((History) o).HistoryId.equals(HistoryId);
	}
}
