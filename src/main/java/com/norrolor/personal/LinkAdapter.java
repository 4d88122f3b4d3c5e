/*
 * Feeds a list of Link objects to a list view, with one reusable LinkView row per position.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.personal.model.Link;
import com.norrolor.personal.widget.LinkView;

import java.util.ArrayList;

public final class LinkAdapter extends ArrayAdapter {

    public LinkAdapter(Context context, ArrayList<Link> links) {
        // Resource 0 is never inflated because getView builds LinkView rows itself. The data stays
        // in links rather than ArrayAdapter's own storage, which is why getCount and getItem are
        // overridden.
        super(context, 0);
        this.links = links;
    }

    ArrayList<Link> links;

    @Override
    public int getCount() {
        return links.size();
    }

    public Link getLink(int position) {
        return links.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getLink(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound rather than recreated, so bind has to overwrite every field it
        // shows.
        if (convertView == null) {
            convertView = new LinkView(getContext());
        }

        final LinkView row = (LinkView) convertView;
        row.bind(getLink(position));
        return convertView;
    }
}
