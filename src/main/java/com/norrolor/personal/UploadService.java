package com.norrolor.personal;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

// TODO(issue 6): skeleton so the app compiles; the upload is written with its job.
public final class UploadService extends IntentService {
	final ArrayList<String> uploadQueue = new ArrayList<String>();
	NotificationCompat.Builder notificationBuilder;
	NotificationManager notificationManager;

	public UploadService() {
		super("UploadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
	}

	void startUpload(String path) {
	}

	void sendFile(String path) {
	}
}
