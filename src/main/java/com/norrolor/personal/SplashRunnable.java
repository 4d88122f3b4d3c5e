/*
 * Polls for an access token for BaseSplashActivity. While TokenStore returns an empty or null
 * token, it reposts the activity's checkRunnable 3000 ms later; once a token exists, it calls
 * onAccountReady and stops reposting.
 */
package com.norrolor.personal;

import android.text.TextUtils;

import com.norrolor.android.TokenStore;

final class SplashRunnable implements Runnable{

	final BaseSplashActivity activity;
	
	SplashRunnable(BaseSplashActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Wait until an access token is available
		if (TextUtils.isEmpty(TokenStore.getAccessToken(activity.context))) {
			if (activity.handler != null) {
				activity.handler.postDelayed(activity.checkRunnable, 3000L);
			}
			return;
		}
		
		activity.onAccountReady();
	}

}
