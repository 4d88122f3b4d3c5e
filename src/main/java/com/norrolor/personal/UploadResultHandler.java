/*
 * Runs uploads one at a time in list order. Each successful non-empty result pops the first queued
 * path and starts it. When the queue is empty, it broadcasts the wall-refresh action and marks
 * notification 8888 complete.
 */
package com.norrolor.personal;

import android.content.Intent;
import android.text.TextUtils;

import com.norrolor.android.ResultListener;

/**
 * Handles post-upload code: upload next file in queue,
 * refresh the wall, and notify users
 */
final class UploadResultHandler implements ResultListener {

	final UploadService service;
	
	UploadResultHandler(UploadService service){
		super();
		this.service = service; 
	}
	
	@Override
	public final void onSuccess(Exception exception, Object result) {

		// The cast throws ClassCastException if result is not a String. A null or empty path does
		// nothing: no next upload and no completion notice.
		final String uploadPath = (String)result;

		if (exception == null) {
			
			if(!TextUtils.isEmpty(uploadPath)) {
				// check whether there's still a file to upload
				if(!service.uploadQueue.isEmpty()) {
					// remove(0) takes the oldest entry: for queue [a, b], a starts and [b]
					// remains.
					String fileName = service.uploadQueue.remove(0);
					//continue the upload process
					service.startUpload(fileName);
				}
				else {
					
					Intent intent = new Intent();
					// The action is the package name plus ".wallrefresh", so only receivers
					// registered for that exact string get it.
					intent.setAction(service.getApplicationContext().getPackageName()+".wallrefresh");
					service.sendBroadcast(intent);
					service.notificationBuilder.setContentText(service.getString(StringIds.upload_complete));
					// Max 0 with indeterminate false removes the progress bar from the
					// notification.
					service.notificationBuilder.setProgress(0, 0, false);
					service.notificationBuilder.setTicker(service.getString(StringIds.upload_complete));
					service.notificationManager.cancel(8888);
					// and we're done.
					service.notificationManager.notify(8888,service.notificationBuilder.build());
				}

			}
			
		}
		// handle error in uploading
		else {
			exception.printStackTrace();
			service.notificationBuilder.setContentTitle(exception.getMessage());
			service.notificationBuilder.setContentText(service.getString(StringIds.uploading_error));
			service.notificationManager.notify(8888, service.notificationBuilder.build());			
		}
	}
	
	@Override
	public final void onError(Exception exception, Object result) {
		
	}
}
