/*
 * Reads and writes ShareDialogFragment's fields directly. The message is stored before onShare
 * runs, so the listener sees the edited text.
 */
package com.norrolor.personal;

import android.view.View;

/**
 * Takes the edited message into the share content, hands it to the share listener and closes the
 * dialog.
 */
final class ShareSubmitListener implements View.OnClickListener {
  final ShareDialogFragment fragment;

  ShareSubmitListener(ShareDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.shareInfo.message = fragment.messageInput.getText().toString();
    // With no listener set, the tap still stores the message and closes the dialog.
    if (fragment.shareListener != null) {
      fragment.shareListener.onShare(fragment.shareInfo);
    }
    fragment.dismiss();
  }
}
