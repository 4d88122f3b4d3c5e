/*
 * An ImageView that sizes itself from its drawable's aspect ratio. When width is bounded, it fills
 * the width and derives the height from the image, or from a fixed ratio set in XML or by
 * setRatio. It then shrinks to fit a bounded height. When only height is bounded, it fills the
 * height and derives the width. With no bounds, or no usable drawable, the default ImageView
 * measure runs.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norrolor.personal.StyleableRes;

public class ScaleImageView extends ImageView {
	
	/**
	 * True when width drives sizing; onMeasure sets it again on each pass.
	 */
	private boolean exactMode = false;
	/**
	 * Height divided by width. Zero means the drawable's own ratio is used; 0.5 on a 400px width
	 * gives a 200px height.
	 */
	private float ratio = 0f;	
	private ImageChangeListener imageChangeListener;
	
	public ScaleImageView(Context context) {
		super(context);
		// CENTER_INSIDE is the starting scale type; a width-driven measure switches it to
		// CENTER_CROP and nothing switches it back.
		this.setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	public ScaleImageView(Context context, AttributeSet attrs){
	    super(context, attrs);
	    readAttributes(context, attrs);
	    this.setScaleType(ScaleType.CENTER_INSIDE);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle){
	    super(context, attrs, defStyle);
	    readAttributes(context, attrs);
	    this.setScaleType(ScaleType.CENTER_INSIDE);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
	    TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ScaleImageView, 0, 0);
	    // Index 0 of the styleable array is read as the ratio, defaulting to 0.
	    ratio = a.getFloat(0, 0f);
	    a.recycle();
	}
	
	/**
	 * This does not request a layout, so the new ratio applies at the next measure pass.
	 */
	public void setRatio(float ratio) {
		this.ratio = ratio;
	}
	
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if(imageChangeListener != null) {
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if(imageChangeListener != null) {
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

	public ImageChangeListener getImageChangeListener() {
		return imageChangeListener;
	}

	public void setImageChangeListener(ImageChangeListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) { 

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
	    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
	    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

	    // A bounded width wins even when height is also bounded. Height drives only when width is
	    // UNSPECIFIED, and with neither bounded the default measure runs.
	    if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
	    	exactMode = true;
	    }
	    else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
	    	exactMode = false;
	    }
	    else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    	return;
	    }
	    	
	    // Without a drawable, or with an intrinsic width of zero, the default measure runs; this
	    // also keeps the divisions below from dividing by that width.
	    if (getDrawable() != null && getDrawable().getIntrinsicWidth() != 0) {
		    if (exactMode) {
		    	 // full-width image. But, the height would be increased to keep aspect ratio.
		    	int intrinsicWidth = getDrawable().getIntrinsicWidth();	         
		    	int intrinsicHeight = getDrawable().getIntrinsicHeight();	         
				int resizedWidth = widthSize; 		//full-width
		    	// A width of 300 with a 600x400 image gives 300*400/600 = 200.
		    	int resizedHeight = (resizedWidth * intrinsicHeight) / intrinsicWidth; //calculate by aspect ratio
		    	
		    	//user defined
		    	if(ratio != 0f)	        		 
		    	{
		    		 // A set ratio overrides the image's own ratio, so a width of 300 at 0.5 gives
		    		 // 150.
		    		 resizedHeight = (int) (resizedWidth * ratio);
		    	}
		    	
		    	//full-height image if image height go beyond the layout height.
		    	//the image could be become "cut" if image height is lesser than actual height.
		    	if (heightSize > 0 && resizedHeight > heightSize) {
		    		// With a height limit of 100 and a 600x400 image, the width becomes
		    		// 100*600/400 = 150 and the height 100. A height size of 0 applies no limit.
		    		resizedWidth = (heightSize * intrinsicWidth) / intrinsicHeight; //calculate by aspect ratio
		    		resizedHeight = heightSize; //fix to maximum available height.
		    	}
		        
		        // CENTER_CROP fills the measured box, so when the box ratio differs from the
		        // image, the image is cropped.
		        this.setScaleType(ScaleType.CENTER_CROP);          
		        setMeasuredDimension(resizedWidth, resizedHeight); 
		    }
		    else {
		    	// scale to fit image height to parent 
		         
		    	 int diff = 0; 
		    	 //subtract the vertical padding of the grandparent
	              if (getParent()!=null && getParent().getParent()!=null){
	                   if (getParent().getParent() instanceof RelativeLayout) {
	                	   diff = ((RelativeLayout)getParent().getParent()).getPaddingTop();
	                	   diff += ((RelativeLayout)getParent().getParent()).getPaddingBottom();
	                   }else{
	                	   diff = ((View)getParent().getParent()).getPaddingTop();
	 	            	   diff += ((View)getParent().getParent()).getPaddingBottom();
	                   }
	            		   
	              } 
	              		
		    	 int resizedWidth = (getDrawable().getIntrinsicWidth() * heightSize) / getDrawable().getIntrinsicHeight();
		    	 int resizedHeight = heightSize - diff; 
		    	 setMeasuredDimension(resizedWidth, resizedHeight);  
		    }  
		}
	    else {
	    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
	}
	
}
