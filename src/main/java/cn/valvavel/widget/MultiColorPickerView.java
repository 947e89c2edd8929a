package cn.valvavel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour picker with a draggable thumb, in one of two modes. By default it is an RGB wheel:
 * hue goes round the wheel and saturation grows from the white centre to the rim. With
 * android:tag="warm" in the layout it is the warm-white arc: the upper half circle running from
 * warm white at its left end (angle 0) to cold white at its right end (angle 180).
 */
public class MultiColorPickerView extends View {
    private static final int WARM = Color.rgb(255, 170, 60);

    private final boolean warmMode;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Drawable thumb;
    private ColorListener colorListener;
    private boolean touched;
    private boolean up;
    private float thumbX;
    private float thumbY;
    private boolean thumbPlaced;
    /** Warm arc: the thumb's angle, 0 (warm) to 180 (cold). */
    private int jiaodu;

    public MultiColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        warmMode = "warm".equals(getTag());
    }

    public void addSelector(Drawable thumb, ColorListener colorListener) {
        this.thumb = thumb;
        this.colorListener = colorListener;
        invalidate();
    }

    /** True while a finger is down on the picker. */
    public boolean isTouched() {
        return touched;
    }

    /** True once the finger has been lifted, until the next touch. */
    public boolean isUp() {
        return up;
    }

    public int getJiaodu() {
        return jiaodu;
    }

    private float radius() {
        float thumbSize = thumb == null ? 0 : Math.max(thumb.getIntrinsicWidth(), 0);
        return Math.min(getWidth(), getHeight()) / 2f - thumbSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        if (r <= 0) {
            return;
        }
        if (warmMode) {
            float stroke = r / 5;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setShader(new SweepGradient(cx, cy, new int[]{Color.WHITE, WARM, Color.WHITE},
                    new float[]{0f, 0.5f, 1f}));
            oval.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(oval, 180, 180, false, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(new SweepGradient(cx, cy, new int[]{Color.RED, Color.YELLOW, Color.GREEN,
                    Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED}, null));
            canvas.drawCircle(cx, cy, r, paint);
            paint.setShader(new RadialGradient(cx, cy, r, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawCircle(cx, cy, r, paint);
        }
        paint.setShader(null);
        if (thumb != null) {
            if (!thumbPlaced) {
                placeThumb(cx, cy, r, warmMode ? 0 : cx, cy);
            }
            int w = Math.max(thumb.getIntrinsicWidth(), (int) (r / 8));
            int h = Math.max(thumb.getIntrinsicHeight(), (int) (r / 8));
            thumb.setBounds((int) thumbX - w / 2, (int) thumbY - h / 2, (int) thumbX + w / 2, (int) thumbY + h / 2);
            thumb.draw(canvas);
        }
    }

    /**
     * Moves the thumb to the point of the picker nearest to (x, y) and returns the colour there.
     */
    private int placeThumb(float cx, float cy, float r, float x, float y) {
        thumbPlaced = true;
        double angle = Math.toDegrees(Math.atan2(y - cy, x - cx));
        if (warmMode) {
            // Above the centre the angle runs -180 (left) to 0 (right); below, the nearer end wins.
            jiaodu = angle <= 0 ? (int) Math.round(180 + angle) : (angle > 90 ? 0 : 180);
            double rad = Math.toRadians(jiaodu - 180);
            thumbX = (float) (cx + r * Math.cos(rad));
            thumbY = (float) (cy + r * Math.sin(rad));
            float t = jiaodu / 180f;
            return Color.rgb(Color.red(WARM) + Math.round((255 - Color.red(WARM)) * t),
                    Color.green(WARM) + Math.round((255 - Color.green(WARM)) * t),
                    Color.blue(WARM) + Math.round((255 - Color.blue(WARM)) * t));
        }
        float distance = Math.min((float) Math.hypot(x - cx, y - cy), r);
        double rad = Math.toRadians(angle);
        thumbX = (float) (cx + distance * Math.cos(rad));
        thumbY = (float) (cy + distance * Math.sin(rad));
        float hue = (float) (angle < 0 ? angle + 360 : angle);
        return Color.HSVToColor(new float[]{hue, distance / r, 1f});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = radius();
        if (r <= 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touched = true;
                up = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                touched = false;
                up = true;
                break;
            default:
                touched = false;
                return true;
        }
        int color = placeThumb(getWidth() / 2f, getHeight() / 2f, r, event.getX(), event.getY());
        invalidate();
        if (colorListener != null) {
            colorListener.onColorSelected(color);
        }
        return true;
    }
}
