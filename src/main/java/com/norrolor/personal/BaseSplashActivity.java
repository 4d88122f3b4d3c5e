/*
 * Base for the splash screen. onCreate shows the splashscreen layout, tints its root, registers
 * with GcmRegistrar and creates the Handler. onResume then schedules SplashRunnable, which
 * rechecks every 3000 ms until an access token exists and then calls the subclass's
 * onAccountReady. onPause removes the pending check, and the next onResume posts it again.
 */
package com.norrolor.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.norrolor.android.gcm.GcmRegistrar;

public abstract class BaseSplashActivity extends Activity{
	// Splash screen
	final Runnable checkRunnable = new SplashRunnable(this);
	/**
	 * SplashRunnable reposts with its own literal 3000L, so changing this value changes only the
	 * first delay.
	 */
	private final int delayMillis = 3000;

	protected Handler handler;
	Context context;
	protected Bundle extras = null;
	/**
	 * Run initial setup for the views
	 */
	protected abstract void initViews();
	
	/**
	 * Run custom code after user account is ready
	 */
	protected abstract void onAccountReady();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews runs before super.onCreate and before setContentView, so the splash layout is
		// not yet attached when it runs.
		initViews();
		super.onCreate(savedInstanceState);
		
		context = this;

		setContentView(LayoutRes.splashscreen);
		View root = findViewById(IdRes.splashScreenRoot);
		// Color.parseColor throws IllegalArgumentException for a malformed value such as "#12"; an
		// empty or null tint skips the step.
		if(root != null && !TextUtils.isEmpty(AppSettings.getTintColor())) {
			root.setBackgroundColor(Color.parseColor(AppSettings.getTintColor()));
		}

		// Register GCM device
		String senderId = "YOUR_GCM_SENDER_ID";
		GcmRegistrar.register(this, senderId);
		
		handler = new Handler();
		
		extras = getIntent().getExtras();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(handler != null) {
			// The first check runs 3000 ms after each resume; later checks are scheduled by
			// SplashRunnable itself.
			handler.postDelayed(checkRunnable, delayMillis);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(handler != null) {
			handler.removeCallbacks(checkRunnable);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Any exception from this call is printed and swallowed, so onStart and onStop always
		// finish.
		try {
			com.google.a.a.a.p.a((Context) this).a(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			com.google.a.a.a.p.a((Context) this).a();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
