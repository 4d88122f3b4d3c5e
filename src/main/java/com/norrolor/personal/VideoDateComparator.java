/*
 * Compares two videos by parsing their CreateDate strings with Utils.parseDateTime and comparing
 * the resulting dates.
 */
package com.norrolor.personal;

import com.norrolor.personal.model.Video;
import com.norrolor.personal.util.Utils;

import java.util.Comparator;
import java.util.Date;

// Orders videos newest first by creation date.
final class VideoDateComparator implements Comparator {

    final VideoListAdapter adapter;

    VideoDateComparator(VideoListAdapter videoListAdapter) {
        this.adapter = videoListAdapter;
    }

    @Override
    public final int compare(Object first, Object second) {
        Video firstVideo = (Video)first;
        Video secondVideo = (Video)second;
        Date secondDate = Utils.parseDateTime(secondVideo.CreateDate).getTime();
        Date firstDate = Utils.parseDateTime(firstVideo.CreateDate).getTime();
        // The arguments are swapped: if the second video is later the result is positive, so the
        // later one sorts first.
        return secondDate.compareTo(firstDate);
    }
}
