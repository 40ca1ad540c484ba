/*
 * Layout that, on its first hardware-accelerated draw on API 14 or later, records the canvas's
 * maximum bitmap width and height in TextureLimits. The constructors enable drawing so onDraw
 * runs; afterwards drawing is turned off, so the lookup happens only once.
 */
package com.mivorio.dev706158.app794870;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		setWillNotDraw(false);
	}

	public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {

		super(context, attrs);

		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

			if (canvas.isHardwareAccelerated()) {

				TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
				TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
			}
		}

		setWillNotDraw(true);
	}
}
