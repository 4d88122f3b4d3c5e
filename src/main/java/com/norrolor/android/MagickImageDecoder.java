/*
 * Decodes images for Universal Image Loader, first with the base decoder. When that gives no
 * bitmap for a local file URI, it opens the file with the magick library. A file in colorspace 12
 * goes through transformRgbImage, is written back over its own path and is decoded once more with
 * the same options. Every other failure yields null. The imageInfo and magickImage fields are
 * overwritten on each such decode, so one instance keeps the last file it handled.
 */
package com.norrolor.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import magick.ImageInfo;
import magick.MagickImage;

public final class MagickImageDecoder extends BaseImageDecoder {
    private ImageInfo imageInfo;
    private MagickImage magickImage;

    public MagickImageDecoder() {
        // False turns off the base decoder's logging.
        super(false);
    }

    @Override
    public final Bitmap decode(ImageDecodingInfo imageDecodingInfo) {
        Bitmap bitmap = null;
        try {
            bitmap = super.decode(imageDecodingInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bitmap == null) {
            Scheme scheme = Scheme.ofUri(imageDecodingInfo.getImageUri());
            // Only file URIs go on, since the fallback reads and rewrites a path on disk.
            if (Scheme.FILE != scheme) {
                return null;
            }

            try {
                String dataSource = Scheme.FILE.crop(imageDecodingInfo.getImageUri());
                File file = new File(dataSource);

                if (!file.exists()) {
                    return null;
                }

                imageInfo = new ImageInfo(file.getAbsolutePath());
                magickImage = new MagickImage(imageInfo);
                // Images in colorspace 12 are transformed, rewritten and then decoded again
                if (magickImage.getColorspace() == 12) {
                    if (magickImage.transformRgbImage(12)) {
                        magickImage.setFileName(file.getAbsolutePath());
                        magickImage.writeImage(imageInfo);
                        // Decodes the rewritten file. If the transform returns false, the bitmap
                        // stays null.
                        bitmap = BitmapFactory.decodeFile(dataSource, imageDecodingInfo.getDecodingOptions());
                    }
                }
            } catch (Exception e) {
                return null;
            }
        }
        return bitmap;
    }
}
