/*
 * Opens the link behind a tapped history row. The record's ActionType decides what happens: only
 * URL and HTML types start a view intent for the record's URL, and every other type is ignored.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.norrolor.android.gcm.ActionType;
import com.norrolor.personal.model.History;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryListFragment fragment;

    HistoryItemClickListener(HistoryListFragment historyListFragment) {
        fragment = historyListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final History history = fragment.adapter.getHistory(position);
        if (history == null) {
            return;
        }
        final ActionType type = ActionType.fromValue(history.ActionType);
        switch (type) {
            case TypeURL:
            case TypeHtml:
                // Any failure, such as no app able to handle the URI, is swallowed, so the tap
                // simply does nothing.
                try {
                    final String url = history.URL;
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    fragment.startActivity(intent);
                } catch (Exception ex) {
                    // do nothing
                }
                break;
            default:
                // do nothing
                break;
        }
    }
}
