/*
 * Fills the share chooser's rows from ShareTarget items. The row layout and text come from the
 * platform select-dialog item via ArrayAdapter, and each target's icon is added to the left of its
 * text.
 */
package com.norrolor.android;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

final class ShareChooserAdapter extends ArrayAdapter<ShareTarget> {
    final Context appContext;
    final ShareTarget[] shareItems;

    ShareChooserAdapter(Context context, ShareTarget[] targets, Context appContext, ShareTarget[] shareItems) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, targets);
        this.appContext = appContext;
        this.shareItems = shareItems;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        Resources r = appContext.getResources();
        // 42 dp is converted to pixels and rounded. At density 2.0, 42*2+0.5 = 84.5, which the
        // cast truncates to 84.
        int drawableBound = (int) (42 * r.getDisplayMetrics().density + 0.5f);
        // position indexes shareItems, so it must line up with the adapter's own array. Bounds are
        // reset on every call because a recycled row may show another target.
        shareItems[position].icon.setBounds(0, 0, drawableBound, drawableBound);
        tv.setCompoundDrawables(shareItems[position].icon, null, null, null);
        // The 10 dp gap is converted the same way, giving 20 px at density 2.0.
        tv.setCompoundDrawablePadding((int) (10 * r.getDisplayMetrics().density + 0.5f));
        return v;
    }
}
