/*
 * Draws an underline on top of the EditText's normal drawing, and picks its color on each draw
 * from whether the field has focus.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText
{

	private Paint mPaint;
	
	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.BLUE);
	}

	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isFocused()) {
			mPaint.setColor(Color.parseColor("#3C82D2"));
		}else{
			mPaint.setColor((Color.parseColor("#BEBEBE")));
		}
		// Drawn after super.onDraw so it sits over the text; y is two pixels above the bottom, so
		// a height of 40 puts it at 38.
		canvas.drawLine(0, this.getHeight()-2,this.getWidth()-1, this.getHeight()-2, mPaint);
		}
	
}
