package com.jaldania.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jaldania.screen.StyleableIds;

public class WaterFillView extends SurfaceView implements SurfaceHolder.Callback {

	SurfaceHolder holder = null;
	int progress = 0;
	boolean animating = true;
	float width;
	float height;
	int backgroundColor;
	int progressColor;

	public WaterFillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		TypedArray ids = context.obtainStyledAttributes(attrs, StyleableIds.waterFillView);
		// The size comes from attributes 0 and 1, defaulting to 10 px, and not from the measured
		// surface size.
		width = ids.getDimensionPixelSize(0, 10);
		height = ids.getDimensionPixelSize(1, 10);
		backgroundColor = ids.getColor(2, Color.WHITE);
		progressColor = ids.getColor(3, Color.WHITE);
		ids.recycle();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new animation thread starts each time the surface is created. animating is cleared
		// only on destroy, on completion or on a draw failure.
		new Thread(new WaterFillRunnable(this)).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		animating = false;
	}

	final void drawProgress(int progress) {
		try {
			Canvas canvas = holder.lockCanvas();
			Paint paint = new Paint();
			paint.setColor(backgroundColor);

			// This clears 20 px beyond the circle bounds with the background color.
			canvas.drawRect(0, 0, width + 20, height + 20, paint);
			paint.setColor(progressColor);
			paint.setStrokeWidth(4);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(new RectF(1, 1, width, height), 0, 360, false, paint);

			RectF areaRect = new RectF(1, 1, width-1, height-1);
            paint.setStyle(Paint.Style.FILL);			
            paint.setARGB(100, Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));  

            canvas.drawArc(areaRect, 0, 360, false, paint);
            
			// Filled segment grows symmetrically upwards from the bottom of the circle
			float angle = 360 * progress / 100;
			paint.setColor(progressColor);
			// The integer product is divided before conversion. For example, progress 37 gives 133
			// degrees, starting at 23.5 and centered on 90, the bottom.
			canvas.drawArc(areaRect, -90 + (360-angle)/2, angle, false, paint);
			
			// Only progress 100 gives exactly 360. It paints the full disc and stops the
			// animation.
			if (angle == 360) {
				paint.setColor(progressColor);
				canvas.drawArc(areaRect, 0, 360, false, paint);
				animating = false;
			}
			holder.unlockCanvasAndPost(canvas);
		} catch(Exception e) {
			animating = false;
		}
	}

	@Override 
	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas); 
		// The last progress is redrawn only after animating is false, so this draw does not
		// compete with the animation thread.
		if(!animating) {
			drawProgress(progress);
		}
	}
}
