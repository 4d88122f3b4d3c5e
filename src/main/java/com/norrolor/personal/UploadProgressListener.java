/*
 * Reposts notification 8888 on every callback, updating the one notification the other upload
 * handlers share.
 */
package com.norrolor.personal;

import com.koushikdutta.ion.ProgressCallback;

/**
 * Shows the upload progress in the upload notification.
 */
final class UploadProgressListener implements ProgressCallback {

	final UploadService service;
	
	UploadProgressListener(UploadService service){
		super();
		this.service = service; 
	}
	
	@Override
	public final void onProgress(int downloaded, int total) {
		// Max comes first: 300 of 1200 draws the bar a quarter full.
		service.notificationBuilder.setProgress(total, downloaded, false);
		service.notificationBuilder.setContentText(service.getString(StringIds.uploading));
		service.notificationManager.notify(8888, service.notificationBuilder.build());
	}
}
