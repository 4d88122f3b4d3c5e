/*
 * Caps the width and height this LinearLayout is measured with, using maxima read from XML
 * attributes. It shrinks the incoming measure specs before the normal LinearLayout measure runs. A
 * maximum of zero means that axis is left uncapped. Zero is the value for views built in code and
 * the default when an attribute is absent.
 */
package com.norrolor.personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norrolor.personal.StyleableRes;

/**
 * Constraint a view bound for certain max. width or height.  
 */
public class BoundedLinearLayout extends LinearLayout {

	/**
	 * Pixel maxima fixed in the constructors; only values above zero take effect in onMeasure.
	 */
	private final int maxWidth, maxHeight;
	
	public BoundedLinearLayout(Context context) {
		super(context);
		maxWidth = 0;
		maxHeight = 0;
	}
	
	public BoundedLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.BoundedView);
        // Index 0 of the styleable array is read as the width cap and index 1 as the height cap;
        // an absent attribute yields 0.
        maxWidth = a.getDimensionPixelSize(0, 0);
        maxHeight = a.getDimensionPixelSize(1, 0);
        a.recycle();
	}
	
	protected void onMeasure (int wSpec, int hSpec) { 
   	 	// Only the size shrinks and the mode is kept: an EXACTLY 600 width spec with maxWidth 400
   	 	// becomes EXACTLY 400, while a spec already at or below 400 passes unchanged.
   	 	if (maxWidth > 0) {
   	 		int measuredWidth = MeasureSpec.getSize(wSpec);
   	 		if (maxWidth < measuredWidth) {
   	 			int mode = MeasureSpec.getMode(wSpec);
   	 			wSpec = MeasureSpec.makeMeasureSpec(maxWidth, mode);  	 			
   	 		}
   	 	}
   	 	if (maxHeight > 0) {
   	 		int measuredHeight = MeasureSpec.getSize(hSpec);
   	 		if (maxHeight < measuredHeight) {
   	 			int mode = MeasureSpec.getMode(hSpec);
   	 			hSpec = MeasureSpec.makeMeasureSpec(maxHeight, mode);  	 			
   	 		}
   	 	}
   	 	super.onMeasure(wSpec, hSpec);
	}
}
