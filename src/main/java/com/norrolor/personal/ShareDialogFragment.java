/*
 * Builds a full-screen share dialog with an editable message and a link preview, then hands
 * submission to ShareSubmitListener. setShareInfo must be called before the dialog is created,
 * since onCreateDialog reads shareInfo without a check. setShareListener supplies the
 * ShareCallback kept for submission. The message fills both the editable field and the preview
 * title.
 */
package com.norrolor.personal;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norrolor.android.ShareContent;

public final class ShareDialogFragment extends DialogFragment
{
  EditText messageInput;
  ShareContent shareInfo;
  ShareCallback shareListener;
  private ImageView linkImage;
  private TextView titleTextView;
  private TextView subtitleTextView;
  private TextView descriptionTextView;
  private View linkLayout;
  private View submitButton;
  
  public final Dialog onCreateDialog(Bundle savedInstanceState)
  {
    Dialog dialog = new Dialog(getActivity());
    // Window features must be requested before setContentView.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // The full-screen flag hides the status bar while the dialog is showing.
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.setContentView(LayoutRes.fragment_fb_share);
    dialog.show();
    messageInput = ((EditText)dialog.findViewById(IdRes.message));
    linkLayout = dialog.findViewById(IdRes.linkLayout);
    linkImage = ((ImageView)dialog.findViewById(IdRes.linkImage));
    titleTextView = ((TextView)dialog.findViewById(IdRes.title));
    subtitleTextView = ((TextView)dialog.findViewById(IdRes.subtitle));
    descriptionTextView = ((TextView)dialog.findViewById(IdRes.description));
    messageInput.setText(shareInfo.message);
    // The preview is shown only when a link is present. Picture, caption and description are each
    // applied only when non-empty; otherwise the layout's defaults stay.
    if (!TextUtils.isEmpty(shareInfo.link)) {
      linkLayout.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(shareInfo.picture)) {
    	  ImageLoader.getInstance().displayImage(shareInfo.picture, linkImage);
      }
      if (!TextUtils.isEmpty(shareInfo.message)) {
        titleTextView.setText(shareInfo.message);
      }
      if (!TextUtils.isEmpty(shareInfo.caption)) {
        subtitleTextView.setText(shareInfo.caption);
      }
      if (!TextUtils.isEmpty(shareInfo.description)) {
        descriptionTextView.setText(shareInfo.description);
      }
    }
    else {
      // INVISIBLE rather than GONE, so the link area keeps its space in the layout.
      linkLayout.setVisibility(View.INVISIBLE);
    }
    submitButton = dialog.findViewById(IdRes.submit);
    // The listener is given this fragment, so messageInput, shareInfo and shareListener, being
    // package-private, stay reachable from it.
    submitButton.setOnClickListener(new ShareSubmitListener(this));
    return dialog;
  }
  
  public final void setShareInfo(ShareContent shareContent) {
    shareInfo = shareContent;
  }
  
  public final void setShareListener(ShareCallback listener) {
    shareListener = listener;
  }
}
