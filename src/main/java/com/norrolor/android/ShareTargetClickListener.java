/*
 * Handles a tap in the share chooser. Row 0 goes to the Facebook share flow; any other row sends
 * ACTION_SEND directly to that app's activity. The intent carries the content name as subject and
 * a text that depends on the target. When the content has a picture, the image is taken from
 * Universal Image Loader's disk cache, or downloaded into it first, and attached as a file stream.
 * If that fails, the text falls back to the picture URL.
 */
package com.norrolor.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


final class ShareTargetClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final ShareContent content;
    final ShareTarget[] targets;

    ShareTargetClickListener(Context context, ShareContent content, ShareTarget[] shareItems) {
        this.context = context;
        this.content = content;
        this.targets = shareItems;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Index 0 is the Facebook entry that ShareUtils.showShareChooser always adds first. Its
        // package and class are null, so it cannot take the intent path.
        if (which == 0) {
            ShareUtils.startFacebookShare(context, content);
        } else {
            Intent targetShareIntent = new Intent(Intent.ACTION_SEND);
            targetShareIntent.setType("text/plain");
            targetShareIntent.setClassName(targets[which].packageName, targets[which].className);
            targetShareIntent.putExtra(Intent.EXTRA_SUBJECT, content.name);
            // The match is a case-sensitive substring of the app label: "twitter" matches, while
            // "Twitter" falls to the description branch.
            if (targets[which].label.contains("twitter")) {
                targetShareIntent.putExtra(Intent.EXTRA_TEXT, content.name + "\n" + content.link);
            } else {
                targetShareIntent.putExtra(Intent.EXTRA_TEXT, content.description + "\n" + content.link);
            }
            if (!TextUtils.isEmpty(content.picture)) {
                try {
                    File file = ImageLoader.getInstance().getDiskCache().get(content.picture);
                    // A cached file is reused as is, so a picture is downloaded only once.
                    if (!file.exists()) {
                        // Retrieve a stream to the image content and store it in the cache file
                        InputStream is = new BaseImageDownloader(context).getStream(content.picture, null);
                        OutputStream os;
                        try {
                            os = new FileOutputStream(file);
                        } catch (IOException e) {
                            // The input is closed here because copyStream, which closes both
                            // streams, is never reached.
                            is.close();
                            throw e;
                        }
                        // copyStream closes both streams; a copy cut short is not kept as the
                        // cached picture.
                        if (!StreamUtils.copyStream(is, os)) {
                            file.delete();
                            throw new IOException("Download cut short: " + content.picture);
                        }
                        os.close();
                        is.close();
                    }

                    // With a picture, the type becomes image/png and the text is just the name,
                    // whatever the target.
                    targetShareIntent.setType("image/png");
                    targetShareIntent.putExtra(Intent.EXTRA_TEXT, content.name);
                    targetShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the type stays text/plain if setType was not reached, and the
                    // text is replaced by the picture URL, so the share still goes out.
                    targetShareIntent.putExtra(Intent.EXTRA_TEXT, content.picture);
                }
            }

            // startActivity throws ActivityNotFoundException if the chosen activity is no longer
            // installed.
            context.startActivity(targetShareIntent);
            dialog.dismiss();
        }
    }
}
