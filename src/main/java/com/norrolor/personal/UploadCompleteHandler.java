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
	public final void onCompleted(Exception paramException) {
		if (paramException == null) {
			service.sendFile(uploadPath);
		}else{
			paramException.printStackTrace();
			service.notificationBuilder.setContentTitle(paramException.getMessage());
			service.notificationBuilder.setContentText(service.getString(StringIds.uploading_error));
			service.notificationManager.notify(8888, service.notificationBuilder.build());					
		}
	}
}
