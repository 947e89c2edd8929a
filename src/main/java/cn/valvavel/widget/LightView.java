/*
 * Fills the largest centred circle that fits with the paint's colour. The colour is white until
 * setCurrentColor sets another.
 */
package cn.valvavel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round preview of one light in its current colour.
 */
public class LightView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setCurrentColor(int color) {
        paint.setColor(color);
        // invalidate, unlike postInvalidate, belongs on the UI thread, so setCurrentColor must be
        // called there.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
