/*
 * A View subclass with the three standard constructors. Its onDraw runs View's default drawing and
 * then calls drawMark, which creates a new Paint on every draw pass.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CommonMark extends View{

    public CommonMark(Context context) {
        super(context);
    }

    public CommonMark(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CommonMark(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMark();
    }

    private void drawMark(){
        Paint paint = new Paint();
    }
}
