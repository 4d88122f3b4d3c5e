/*
 * A single-method listener interface for reporting that a task completed.
 */
package com.norrolor.personal.util;

/**
 * Told when ImageResizeTask has finished; the exception is null on success.
 */
public interface UploadCallback {
	void onCompleted(Exception exception);
}
