/*
 * Adapter that shows each Photo's thumbnail in a square ScaleImageView loaded through
 * ImageLoading. It keeps its own ArrayList reference and overrides getCount and getItem to read
 * that list. Changes the caller makes to the list therefore show up only after the adapter is
 * notified.
 */
package com.norrolor.personal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norrolor.android.ImageLoading;
import com.norrolor.personal.model.Photo;
import com.norrolor.personal.widget.ScaleImageView;

import java.util.ArrayList;

public final class PhotoAdapter extends ArrayAdapter {

    ArrayList<Photo> photos;

    public PhotoAdapter(final Context context, final ArrayList<Photo> photoList) {
        super(context, 0);
        this.photos = photoList;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    private Photo getPhoto(final int position) {
        return photos.get(position);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ScaleImageView imageView;

        if (convertView == null) {
            imageView = new ScaleImageView(getContext());
            // The 1.0 ratio is set only on new views; recycled views keep the square shape they
            // were created with.
            imageView.setRatio(1.0f);
        } else {
            imageView = (ScaleImageView) convertView;
        }

        final Photo photo = getPhoto(position);
        ImageLoading.displayImage(imageView, photo.ThumbnailUrl);

        return imageView;
    }

}
