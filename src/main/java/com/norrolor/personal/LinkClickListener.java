/*
 * Opens the tapped link's source URL with whatever app handles a view intent, reading the Link
 * from the fragment's current adapter.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.norrolor.personal.model.Link;

final class LinkClickListener implements OnItemClickListener {

    LinkClickListener(LinksFragment linksFragment) {
        this.fragment = linksFragment;
    }

    final LinksFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        final Link link = fragment.linkAdapter.getLink(position);
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.SourceUrl));
            fragment.startActivity(intent);
        } catch (final Exception e) {
            // When no app can handle the URL, startActivity throws ActivityNotFoundException. A
            // short toast then reports the failure instead of letting the exception escape.
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.website_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
