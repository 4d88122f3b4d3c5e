/*
 * Keeps one post's upload state in fields: the post id, the paths still waiting and the
 * notification builder. The handlers it creates receive the service itself and work through these
 * fields. onStartCommand fills the queue and starts the first photo. startUpload copies and
 * resizes one photo, and sendFile posts a file against postId, so postId must be set before the
 * first send.
 */
package com.norrolor.personal;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.norrolor.android.StreamUtils;
import com.norrolor.personal.api.PostApi;
import com.norrolor.personal.util.ImageResizeTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Uploads the photos of a new post, one after another: the post id comes under "postId" and the
 * photo paths under "extras". Each photo is resized (ImageResizeTask, then UploadCompleteHandler)
 * and sent (UploadProgressListener, UploadResultHandler, which starts the next one from
 * uploadQueue and, after the last, tells of the end in notification 8888 and refreshes the wall).
 * The queue is used on the main thread only, for one post's photos at a time. A plain started
 * service rather than an IntentService, which would stop while the uploads it started still run.
 */
public final class UploadService extends Service {
	/**
	 * Paths still waiting. The head is removed before its upload starts, so the photo in progress
	 * is never in the list.
	 */
	final ArrayList<String> uploadQueue = new ArrayList<String>();
	NotificationCompat.Builder notificationBuilder;
	NotificationManager notificationManager;
	String postId;

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound, so there is no binder to hand out.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Built once per service instance and reused for every post's notifications.
		notificationBuilder = new NotificationCompat.Builder(this).setSmallIcon(DrawableIds.ic_launcher);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Kept in a field because sendFile needs it for every photo of this post.
		postId = intent.getStringExtra("postId");
		// A new post's photos replace whatever an earlier failed upload left in the queue.
		uploadQueue.clear();
		uploadQueue.addAll(intent.getStringArrayListExtra("extras"));
		// The handlers set an error as title; each post starts again from the app name.
		notificationBuilder.setContentTitle(getString(StringIds.app_name));
		if (!uploadQueue.isEmpty()) {
			// Only the first photo starts here; the rest wait in uploadQueue.
			startUpload(uploadQueue.remove(0));
		}
		// Not started again after the process is killed, so no photo goes up twice.
		return START_NOT_STICKY;
	}

	/**
	 * ImageResizeTask writes the resized JPEG over the file it is given, so it gets a copy in the
	 * cache folder and the picked photo stays as it was.
	 */
	void startUpload(String path) {
		String name = new File(path).getName();
		// The regex drops a final dot plus word characters, then .jpg is added: IMG_1.png becomes
		// upload-IMG_1.jpg and a.b.png becomes upload-a.b.jpg, in the cache folder.
		File copy = new File(getCacheDir(), "upload-" + name.replaceAll("\\.\\w+$", "") + ".jpg");
		try {
			StreamUtils.copyStream(new FileInputStream(path), new FileOutputStream(copy));
		} catch (IOException e) {
			// A failed copy goes to the same completion handler a resize would reach, with the
			// exception and the original path, and no resize task is started.
			new UploadCompleteHandler(this, path).onCompleted(e);
			return;
		}
		// The handler is given the copy's path, so the file it goes on with is the resized copy,
		// never the picked photo.
		new ImageResizeTask(copy.getPath(), new UploadCompleteHandler(this, copy.getPath())).execute();
	}

	/**
	 * Sent with the application context: Ion drops the reply of a request whose context it takes
	 * for gone, and it judges a service by the list of running ones.
	 */
	void sendFile(String path) {
		PostApi.uploadPostPhoto(getApplicationContext(), new UploadProgressListener(this), new UploadResultHandler(this), postId, path);
	}
}
