/*
 * Runs when a file step finishes. With no exception it passes the stored path to service.sendFile;
 * otherwise it puts the error message and uploading_error text in notification 8888.
 */
package com.norrolor.personal;

import com.norrolor.personal.util.UploadCallback;

final class UploadCompleteHandler implements UploadCallback {

	final UploadService service;
	final String uploadPath;

	UploadCompleteHandler(UploadService service, String path){
		super();
		this.service = service; 
		this.uploadPath = path;
	}
	
	@Override
	public final void onCompleted(Exception e) {
		if (e == null) {
			service.sendFile(uploadPath);
		}else{
			e.printStackTrace();
			service.notificationBuilder.setContentTitle(e.getMessage());
			service.notificationBuilder.setContentText(service.getString(StringIds.uploading_error));
			// Id 8888 is shared with the progress and result handlers, so this replaces their
			// notification.
			service.notificationManager.notify(8888, service.notificationBuilder.build());					
		}
	}
}
