/*
 * Receives history fetch results and merges them into HistoryListFragment's adapter. A result with
 * no exception and a non-null list adds the records and ends the list's loading state; any
 * exception is shown through ErrorHandler. Error results are applied only while the adapter is
 * still empty, so a failed reload leaves an already filled list untouched.
 */
package com.norrolor.personal;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.model.History;

import java.util.ArrayList;
import java.util.List;

final class HistoryLoadCallback implements ResultListener {
    final HistoryListFragment fragment;

    HistoryLoadCallback(final HistoryListFragment historyListFragment) {
        fragment = historyListFragment;
    }

    @Override
    public void onSuccess(Exception exception, Object result) {
        List<History> histories = (List<History>) result;
        handleResult(exception, histories);
    }

    @Override
    public void onError(Exception exception, Object result) {
        List<History> histories = (List<History>) result;
        if (fragment.adapter.isEmpty()) {
            handleResult(exception, histories);
        }
    }

    private void handleResult(Exception ex, List<History> histories) {
        if (ex == null) {
            if (histories != null) {
                // The cast requires the fetch to deliver an ArrayList rather than another List
                // type.
                fragment.adapter.addHistories((ArrayList<History>) histories);
                fragment.listView.finishLoading();
            }
        } else {
            ErrorHandler.showError(fragment.getActivity(), ex);
        }
    }
}
