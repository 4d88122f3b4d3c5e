/*
 * Opens the system share chooser with a plain-text message built from the download string, the app
 * name and the share fragment's short link, with the app name also used as the subject.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.view.View;

final class ShareButtonListener implements View.OnClickListener {
	
	final ShareFragment shareFragment;
	ShareButtonListener(ShareFragment fragment) {
		shareFragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		String appName = shareFragment.getString(StringIds.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		// Reads shortLink at click time, so it holds whatever ShareFragment set in onCreateView; a
		// null link is appended as the text null.
		intent.putExtra(Intent.EXTRA_TEXT, shareFragment.getString(StringIds.download) + " " + appName + " " +	shareFragment.shortLink);
		shareFragment.getActivity().startActivity(Intent.createChooser(intent, shareFragment.getString(StringIds.shareWithFriends)));
	}
	
}
