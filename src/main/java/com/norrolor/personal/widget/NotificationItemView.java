/*
 * A vertical list row for one History entry, showing its title and how long ago it was created.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.util.Utils;
import com.norrolor.personal.model.History;

import java.util.Calendar;

public final class NotificationItemView extends LinearLayout {

	private TextView titleView, subtitleView;
	
	public NotificationItemView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(LayoutRes.list_item_notification, this);
		this.setOrientation(LinearLayout.VERTICAL);
		titleView = (TextView) findViewById(IdRes.title);
		subtitleView = (TextView) findViewById(IdRes.subtitle);
	}
	
	public final void bind(History history) {
		this.titleView.setText(history.Title);
		Calendar c = Utils.parseDateTime(history.CreateDate);
		// parseDateTime returns null for a date it cannot read. The subtitle is then set to empty
		// instead of keeping the previous entry's time, which matters when the row is reused.
		if (c != null) {
			subtitleView.setText(DateUtils.getRelativeTimeSpanString(c.getTimeInMillis()));
		}
		else {
			subtitleView.setText("");
		}
	}
}
