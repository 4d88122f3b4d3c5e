/*
 * Wraps an ImageView behind the image loader's ImageAware interface, so a loader can size, scale
 * and fill a view without keeping it alive. Every method first reads the weak reference and acts
 * only while the view is still reachable; once it is collected, reads give 0 or null, the setters
 * give false, and getId switches to this wrapper's own hash. The width and height getters guess a
 * target size before layout has finished, falling back from the measured size to the layout
 * parameters and then to ImageView's max width or height read by reflection.
 */
package com.a.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Wrapper for {@link android.widget.ImageView ImageView}. Processes some specific ImageView aspects.
 */
public final class ImageViewAware implements ImageAware {

  /**
   * Held weakly so this wrapper never keeps the view alive; every accessor has to cope with get()
   * returning null.
   */
  protected Reference<ImageView> imageViewRef;

  /**
   * When true, the view's measured size is tried before its layout parameters.
   */
  protected boolean checkActualViewSize;

  @Override
  public final View getWrappedView() {
    // Null once the view has been collected.
    return imageViewRef.get();
  }

  /**
   * The public constructor always turns on use of the measured size.
   */
  public ImageViewAware(ImageView imageView) {
    // A view that has not been laid out yet measures 0, so getWidth and getHeight then fall back
    // to the layout parameters.
    this(imageView, true);
  }

  /**
   * Private, so every instance made through the public constructor has checkActualViewSize set to
   * true.
   */
  private ImageViewAware(ImageView imageView, boolean useActualSize) {
    this.imageViewRef = new WeakReference<ImageView>(imageView);
    this.checkActualViewSize = useActualSize;
  }

  @Override
  public final int getWidth() {
    int width = 0;

    ImageView imageView = imageViewRef.get();
    if (imageView != null) {
      ViewGroup.LayoutParams params = imageView.getLayoutParams();
      // The measured width is used only when enabled and the layout width is not WRAP_CONTENT
      // (-2). The fallback order is measured width, then layout width, then mMaxWidth, then 0.
      // MATCH_PARENT (-1) falls through to the next step.
      boolean useMeasuredWidth = checkActualViewSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT;
      // Example: with a layout width of 200 and a view not yet measured, getWidth() is 0, so the
      // next step gives 200. With WRAP_CONTENT the -2 is copied in, fails the > 0 test, and
      // mMaxWidth is read instead.
      width = useMeasuredWidth ? imageView.getWidth() : 0;
      if (width <= 0 && params != null)
        width = params.width; // Get layout width parameter
      if (width <= 0)
        width = getImageViewFieldValue(imageView, "mMaxWidth"); // Check maxWidth parameter
      L.d("width = " + width);
    }
    return width;
  }

  @Override
  public final int getHeight() {
    int height = 0;
    ImageView imageView = imageViewRef.get();
    if (imageView != null) {
      ViewGroup.LayoutParams params = imageView.getLayoutParams();
      // Same fallback order as for width.
      boolean useMeasuredHeight = checkActualViewSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT;
      height = useMeasuredHeight ? imageView.getHeight() : 0;
      if (height <= 0 && params != null)
        height = params.height; // Get layout height parameter
      if (height <= 0)
        height = getImageViewFieldValue(imageView, "mMaxHeight"); // Check maxHeight parameter
      L.d("height = " + height);
    }
    return height;
  }

  @Override
  public final ViewScaleType getScaleType() {
    ImageView imageView = imageViewRef.get();
    // The caller gets null rather than a default scale type once the view is gone.
    return imageView != null ? ViewScaleType.fromImageView(imageView) : null;
  }

  @Override
  public final boolean isCollected() {
    // True once the view has been garbage-collected.
    return imageViewRef.get() == null;
  }

  @Override
  public final int getId() {
    ImageView imageView = imageViewRef.get();
    // Uses the view's hash while the view is reachable, and this wrapper's own hash after it is
    // collected.
    return imageView == null ? super.hashCode() : imageView.hashCode();
  }

  /**
   * Reads a private int field of ImageView by reflection. Any failure, or a value outside
   * 1..Integer.MAX_VALUE-1, gives 0.
   */
  private static int getImageViewFieldValue(Object object, String fieldName) {
    int value = 0;
    try {
      // The lookup is always on ImageView.class, whatever the runtime subclass of the object is.
      Field field = ImageView.class.getDeclaredField(fieldName);
      field.setAccessible(true);
      // The int field comes back boxed as an Integer from Field.get.
      int fieldValue = (Integer) field.get(object);
      if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
        value = fieldValue;
      }
    } catch (Exception e) {
      L.e(e);
    }
    return value;
  }

  @Override
  public final boolean setImageDrawable(Drawable drawable) {
    ImageView imageView = imageViewRef.get();
    // Returning false tells the caller that the image was not shown because the view is gone.
    if (imageView != null) {
      imageView.setImageDrawable(drawable);
      return true;
    }
    return false;
  }

  @Override
  public final boolean setImageBitmap(Bitmap bitmap) {
    ImageView imageView = imageViewRef.get();

    if (imageView != null) {
      imageView.setImageBitmap(bitmap);
      return true;
    }

    return false;
  }

}
