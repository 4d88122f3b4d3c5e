/*
 * Shows links in an endless list. It starts with an empty adapter and asks LinkApi for the links,
 * and LinksLoadCallback later swaps in a populated adapter and turns load-more off. linkAdapter
 * and listView are package fields so that callback and LinkClickListener can reach them.
 */
package com.norrolor.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrolor.personal.api.LinkApi;
import com.norrolor.personal.model.Link;
import com.norrolor.personal.widget.EndlessListView;

import java.util.ArrayList;

public final class LinksFragment extends Fragment {

    /** The link adapter. */
    LinkAdapter linkAdapter;
    EndlessListView listView;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        container.setBackgroundColor(0xFFF8F8F8);

        final View rootView = inflater.inflate(R.layout.endless_list_view, container, false);

        listView = (EndlessListView) rootView.findViewById(R.id.listView1);

        listView.setEmptyView(rootView.findViewById(R.id.empty));
        listView.setSelector(R.drawable.photo_list_selector);
        
        // The empty adapter keeps the empty view visible until a result arrives. It also lets
        // LinksLoadCallback.onError call isEmpty() without a null check.
        ArrayList<Link> linkList = new ArrayList<Link>();

        linkAdapter = new LinkAdapter(getActivity(), linkList);

        listView.setAdapter(linkAdapter);
        listView.setLoadMoreEnabled(true);
        // Issued only after listView and linkAdapter are assigned, because the callback reads and
        // replaces both.
        LinkApi.listLinks(getActivity(), new LinksLoadCallback(this));        

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setOnItemClickListener(new LinkClickListener(this));
    }
}
