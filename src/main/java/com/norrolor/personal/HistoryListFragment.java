/*
 * Shows the notification history in an endless list. onCreateView builds the list with a
 * HistoryAdapter and an empty view, turns load-more off and starts the first fetch;
 * HistoryLoadCallback then merges results into the adapter. The list view and adapter are
 * package-visible so that the callback, HistoryItemClickListener and HistoryLoadMoreListener can
 * reach them. The click listener is attached in onViewCreated, once the view exists.
 */
package com.norrolor.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolor.personal.api.HistoryApi;
import com.norrolor.personal.model.History;
import com.norrolor.personal.widget.EndlessListView;
import com.norrolor.personal.widget.LoadMoreListener;

import java.util.ArrayList;

public final class HistoryListFragment extends Fragment {

    EndlessListView listView;

    HistoryAdapter adapter;

    private final LoadMoreListener loadMoreListener = new HistoryLoadMoreListener(this);

    public HistoryListFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Tints the hosting container itself, so the color stays on the container after this
        // fragment is replaced.
        container.setBackgroundColor(0xFFF8F8F8);

        final View result = inflater.inflate(LayoutRes.endless_list_view, container, false);

        listView = (EndlessListView) result.findViewById(IdRes.listView1);
        listView.setEmptyView(result.findViewById(IdRes.empty));

        listView.setSelector(DrawableIds.photo_list_selector);
        adapter = new HistoryAdapter(getActivity(), new ArrayList<History>());
        listView.setAdapter(adapter);
        // With load-more off, the listener registered next only fires if that flag is switched on.
        listView.setLoadMoreEnabled(false);
        listView.setOnLoadMoreListener(loadMoreListener);

        loadHistories();

        return result;
    }

    final void loadHistories() {
        // Each call fetches again. The callback holds this fragment and writes into its adapter
        // when the result arrives, so the adapter must already exist.
        HistoryApi.fetchHistories(getActivity(), new HistoryLoadCallback(this));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

}
