/*
 * Small static helpers for converting dp to pixels, building a static map image URL, parsing and
 * printing ISO date-times with Joda-Time, and finding a file path for a content URI.
 */
package com.norrolor.personal.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.norrolor.personal.AppSettings;
import com.norrolor.personal.model.Coordinate;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public final class Utils {
	public static int dpToPx(Context context, int dp)
	{
	    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
	    // The cast truncates; 3 dp at density 1.5 gives 4.5, which becomes 4 px.
	    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);        
	    return px;
	}
	
	public static String buildStaticMapUrl(Coordinate coord)
	{
		// Both coordinates become the marker as "lat,lng", and the image size is fixed at 660x372.
		String url = String.format(AppSettings.getMapsHost() + "maps/api/staticmap?markers=%s,%s&size=660x372&sensor=false", coord.Latitude, coord.Longitude);
		return url;
	}	
	
	public static Calendar parseDateTime(String isoString) {
		Calendar calendar = null;
		// Every space is removed before parsing, not just those at the ends.
		isoString = isoString.replace(" ", "");
		DateTimeFormatter formatter = ISODateTimeFormat.dateTime();
		DateTime dateTime = null;
		// The format with milliseconds is tried first, then the one without; if both fail, the
		// result is null.
		try {
			dateTime = formatter.parseDateTime(isoString);
		} catch (Exception e) {
			formatter = ISODateTimeFormat.dateTimeNoMillis();
			try {
				dateTime = formatter.parseDateTime(isoString);
			} catch (Exception en) {}
		}
		if (dateTime != null) {
			calendar = dateTime.toCalendar(Locale.US);
		} 
		return calendar;
	}
	
	public static String formatIsoUtc(Calendar calendar) {
		DateTime dateTime = new DateTime(calendar);
		// The instant is moved to UTC before printing, so the same moment prints the same text
		// whatever zone the Calendar had.
		DateTime utcDateTime = dateTime.toDateTime(DateTimeZone.forTimeZone(TimeZone.getTimeZone("UTC")));
		DateTimeFormatter formatter = ISODateTimeFormat.dateTime();
		String isoString = formatter.print(utcDateTime);
		return isoString;
	}	
	
	/**
	 * Looks up the media DATA column for the URI and falls back to the URI's own path when that
	 * gives nothing; a null context gives null.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
		String realPath = null;
		if (context != null) {
			try {
				String[] projection = { MediaStore.Images.Media.DATA };
				android.support.v4.content.CursorLoader loader = new android.support.v4.content.CursorLoader(context, contentUri, projection, null, null, null);
				// loadInBackground runs the query right here on the calling thread.
				Cursor cursor = loader.loadInBackground();
				if (cursor != null) {
					try {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						realPath = cursor.getString(column_index);
					} finally {
						cursor.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (TextUtils.isEmpty(realPath)) {
				realPath = contentUri.getPath();
			}
		}
		return realPath;
	}
}
