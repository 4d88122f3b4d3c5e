/*
 * Picks the BitmapFactory sample size that shrinks a source image toward a target view size.
 * FIT_INSIDE lets the larger ratio decide, so the whole image fits inside the view, while CROP
 * lets the smaller ratio decide, so the image still covers the view. With the power-of-2 option
 * the source is halved step by step instead of divided once. A null scale type throws
 * NullPointerException at the switch, and any other scale type leaves the scale at 1.
 */
package com.a.a.c;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Provides calculation of inSampleSize value for {@link android.graphics.BitmapFactory.Options Options}.
 */
public final class ImageSizeUtils {

  /**
   * Computes value of "inSampleSize" option (if "inSampleSize" < 1 then "inSampleSize" = 1).
   * With loadToPowerOf2 the computed value is a power of 2; used for speeding up image decoding.
   *
   * @param imageSize Original (image) size
   * @param targetSize Target (View) size
   * @param viewScaleType {@link ViewScaleType} of target View
   * @param loadToPowerOf2 Indicates, need or not scale size by powers of 2
   * @return Computed <i>inSampleSize</i> value
   */
  public static int computeImageSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean loadToPowerOf2) {
    int srcWidth = imageSize.getWidth();
    int srcHeight = imageSize.getHeight();
    int targetWidth = targetSize.getWidth();
    int targetHeight = targetSize.getHeight();
    // Integer division runs for every scale type, so a zero target width or height throws
    // ArithmeticException here.
    int widthScale = srcWidth / targetWidth;
    int heightScale = srcHeight / targetHeight;

    int scale = 1;
    switch (viewScaleType) {
      case FIT_INSIDE:
        if (loadToPowerOf2) {
          // FIT_INSIDE keeps halving while either side is still at least twice the target. For
          // 1000x500 into 100x100 the result is 8.
          while (srcWidth / 2 >= targetWidth || srcHeight / 2 >= targetHeight) {
            srcWidth /= 2;
            srcHeight /= 2;
            scale *= 2;
          }
        } else {
          // Example: 1000x500 into 100x100 gives width scale 10 and height scale 5, so FIT_INSIDE
          // takes 10.
          scale = Math.max(widthScale, heightScale); // max
        }
        break;
      case CROP:
        if (loadToPowerOf2) {
          // CROP needs both sides to fit twice. For 1000x500 into 100x100 the result is 4.
          while (srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) {
            srcWidth /= 2;
            srcHeight /= 2;
            scale *= 2;
          }
        } else {
          // With the same 1000x500 into 100x100, CROP takes 5, so the decoded image still covers
          // the target on both sides.
          scale = Math.min(widthScale, heightScale); // min
        }
        break;
    }

    // A source smaller than the target divides to 0, so the result is clamped to 1.
    if (scale < 1) {
      scale = 1;
    }

    return scale;
  }

}
