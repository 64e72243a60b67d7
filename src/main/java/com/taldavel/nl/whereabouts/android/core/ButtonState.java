/*
 * Static display helpers: enabling a button with matching text colour, drawing a view into a
 * bitmap sized by its background, and scaling a bitmap's alpha.
 */
package com.taldavel.nl.whereabouts.android.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Button;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.log.Logger;

/**
 * Button state
 */
public class ButtonState {

	public static void set(Bitmap bitmap)
	{
		
	}
	
	/**
	 * Set the button state enabled or disabled
	 * @param btn
	 * @param enabled
	 */
	static public void setState(Button btn , boolean enabled)
	{
		if (enabled)
		{
			btn.setEnabled(true);
			btn.setTextColor( btn.getResources().getColor(R.color.wada_white) );		
		}
		else
		{
			btn.setEnabled(false);
			btn.setTextColor( btn.getResources().getColor(R.color.grey) );		
		}
	}
	
	/**
	 * Load the bitmap from view
	 * @param v the view
	 * @return the bitmap
	 */
	static public Bitmap loadBitmapFromView(View v) {
	    Bitmap b=null;
	    try
	    {
	        v.setDrawingCacheEnabled(true);
	        // Size comes from the background's minimum size; a view without a background throws
	        // here, which is logged and yields null.
	        b = Bitmap.createBitmap(
	        		v.getBackground().getMinimumWidth(),
	        		v.getBackground().getMinimumHeight(), Bitmap.Config.ARGB_8888);
	    }
	    catch( Exception ex )
	    {
	    	Logger.error(ex);
	    	return null;
	    }
	    
	    Canvas c = new Canvas(b);
	    v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
	    v.draw(c);
	    return b;
	}
	
	static public Bitmap adjustOpacity(Bitmap bitmap, int opacity)
	 {
	     // Immutable bitmaps are copied first, so the caller's bitmap changes in place only when
	     // already mutable.
	     Bitmap mutableBitmap = bitmap.isMutable() 
	                            ? bitmap 
	                            : bitmap.copy(Bitmap.Config.ARGB_8888, true);
	     Canvas canvas = new Canvas(mutableBitmap);
	     // Puts opacity's low byte in the alpha channel with zero RGB, e.g. 128 gives 0x80000000;
	     // DST_IN multiplies each pixel's alpha by it, roughly halving it.
	     int colour = (opacity & 0xFF) << 24;
	     canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
	 
	     return mutableBitmap;
	 }
}
