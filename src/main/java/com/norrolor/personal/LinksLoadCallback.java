/*
 * Receives the link list from LinkApi. When the list holds at least one link, it replaces the
 * fragment's adapter and stops the list from loading more.
 */
package com.norrolor.personal;

import com.norrolor.android.ErrorHandler;
import com.norrolor.android.ResultListener;
import com.norrolor.personal.model.Link;

import java.util.ArrayList;
import java.util.List;

final class LinksLoadCallback implements ResultListener{

    LinksLoadCallback(LinksFragment linksFragment) {
        this.fragment = linksFragment;
    }

    final LinksFragment fragment;
    @Override
    public void onError(Exception e, Object result) {
        @SuppressWarnings("unchecked")
        final List<Link> links = (List<Link>) result;
        // An error is handled only while nothing is displayed, so a failure after links are on
        // screen neither replaces them nor shows an error.
        if (fragment.linkAdapter.isEmpty()) {
            showLinks(e, links);
        }
    }

    @Override
    public void onSuccess(Exception e, Object result) {
        @SuppressWarnings("unchecked")
        final List<Link> links = (List<Link>) result;
        showLinks(e, links);
    }

    private void showLinks(Exception e, final List<Link> resultList) {
        // A null or empty list leaves the current adapter and load-more state untouched.
        if (e == null) {
            if (resultList != null && resultList.size() > 0) {
                
                // The cast expects an ArrayList; any other List implementation throws
                // ClassCastException here.
                fragment.linkAdapter = new LinkAdapter(fragment.getActivity(), (ArrayList<Link>) resultList);
                fragment.listView.setAdapter(fragment.linkAdapter);
                fragment.listView.setLoadMoreEnabled(false);
                fragment.listView.finishLoading();
            }
        } else {
            // Any exception goes to ErrorHandler, and the result list is ignored.
            ErrorHandler.showError(fragment.getActivity(), e);
        }
    }
}
