/*
 * List adapter over a caller-supplied list of History records, each shown through a
 * NotificationItemView row. The list passed in is held by reference, and addHistories merges new
 * records into it, re-sorts the whole list newest first and notifies the view. getCount and
 * getItem read this list rather than the ArrayAdapter's own storage, which the constructor leaves
 * empty.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.personal.model.History;
import com.norrolor.personal.widget.NotificationItemView;

import java.util.ArrayList;
import java.util.Collections;

public final class HistoryAdapter extends ArrayAdapter {
    
    ArrayList<History> histories;
    
    public HistoryAdapter(final Context context, final ArrayList<History> historyList) {
        super(context, 0);
        histories = historyList;
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }

    public void addHistories(final ArrayList<History> newList) {
        for (History history: newList) {
            // Skips records the list already holds as judged by equals, so fetching the same
            // records again adds nothing.
            if (!histories.contains(history)) {
                histories.add(history);
            }
        }

        Collections.sort(histories, new HistoryDateComparator(this));
        notifyDataSetChanged();
    }
    
    public History getHistory(int position) {
        return histories.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationItemView notificationItemView;
        
        if (convertView == null) {
            // A recycled row is reused when the list view passes one back; the cast relies on
            // every row view having been created here.
            notificationItemView = new NotificationItemView(getContext());
        } else {
            notificationItemView = (NotificationItemView) convertView;
        }
        
        History history = getHistory(position);
        notificationItemView.bind(history);
        
        return notificationItemView;
    }
}
