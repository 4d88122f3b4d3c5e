/*
 * Row view for one comment. The constructor inflates the comment item layout into this layout and
 * looks up its three text views once. bind then fills them from a Comment and turns its creation
 * date into a relative time span. A view can be bound again to another comment, since bind
 * overwrites every field.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrolor.personal.LayoutRes;
import com.norrolor.personal.IdRes;
import com.norrolor.personal.util.Utils;
import com.norrolor.personal.model.Comment;

import java.util.Calendar;

public final class CommentView extends LinearLayout
{
    private TextView titleView;

    private TextView bodyView;

    private TextView timeView;

    public CommentView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(LayoutRes.list_item_comment, this);

        // a comment item has three text fields: name, text and time
        this.setOrientation(VERTICAL);

        // These lookups run once; bind assumes the layout holds title, subtitle and time, or it
        // fails on a null view.
        this.titleView = (TextView) this.findViewById(IdRes.title);
        this.bodyView = (TextView) this.findViewById(IdRes.subtitle);
        this.timeView = (TextView) this.findViewById(IdRes.time);

        this.setBackgroundColor(Color.parseColor("#F8F8F8"));
    }

    public final void bind(Comment comment)
    {
        this.titleView.setText(comment.UserName);
        this.bodyView.setText(comment.Text);

        // parseDateTime answers null for a date in neither ISO form, which shows no time.
        Calendar cal = Utils.parseDateTime(comment.CreateDate);  

        // The span is measured against the current clock at bind time, so a date two hours back
        // reads like "2 hours ago" and is not refreshed afterwards.
        CharSequence timeSpan = cal == null ? "" : DateUtils.getRelativeTimeSpanString(cal.getTimeInMillis());
        this.timeView.setText(timeSpan);
    }
}
