/*
 * Click handler that asks the fragment's activity to open the context menu for the tapped view.
 */
package com.norrolor.personal;

import android.view.View;

/**
 * A tap on the contact button opens the same menu as a long press: save, e-mail, call, visit.
 */
final class ContactButtonListener implements View.OnClickListener {
    final AboutContactFragment fragment;

    ContactButtonListener(AboutContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().openContextMenu(v);
    }
}
