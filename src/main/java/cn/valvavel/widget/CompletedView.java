/*
 * Draws a grey full circle and, over it, an orange arc that starts at the top and sweeps clockwise
 * by progress × 3.6 degrees (25 gives 90 degrees), with the percentage centred. progress is
 * volatile and setProgress uses postInvalidate, so a worker thread can report while onDraw reads
 * on the UI thread.
 */
package cn.valvavel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring with the percentage in its middle. setProgress may be called from any thread.
 */
public class CompletedView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int progress;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        ringPaint.setStrokeWidth(stroke);
        // The oval is inset by one stroke width so half a stroke on each side still fits inside
        // the view; the offset then centres that square in a non-square view.
        oval.set(0, 0, size - stroke, size - stroke);
        oval.offset((getWidth() - oval.width()) / 2, (getHeight() - oval.height()) / 2);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xfffbb425);
        canvas.drawArc(oval, -90, progress * 360 / 100f, false, ringPaint);
        textPaint.setTextSize(size / 5);
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + textPaint.getTextSize() * 0.7f) / 2, textPaint);
    }
}
