/*
 * Orders History records newest first. Each CreateDate is parsed through Utils.parseDateTime and
 * the resulting dates are compared in reverse. Both elements must be History instances;
 * HistoryAdapter.addHistories uses this comparator to sort its whole list.
 */
package com.norrolor.personal;

import com.norrolor.personal.model.History;
import com.norrolor.personal.util.Utils;

import java.util.Comparator;
import java.util.Date;

final class HistoryDateComparator implements Comparator {
    final HistoryAdapter adapter;

    HistoryDateComparator(HistoryAdapter historyAdapter) {
        this.adapter = historyAdapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        History history1 = (History) lhs;
        Date d1 = Utils.parseDateTime(history1.CreateDate).getTime();
        History history2 = (History) rhs;
        Date d2 = Utils.parseDateTime(history2.CreateDate).getTime();
        
        // newest first
        return d2.compareTo(d1);
    }
}
