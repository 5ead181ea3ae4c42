package cleaner.antivirussecurity.booster.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A wheel that draws an arc of its progress in degrees (0 to 360, from the top, clockwise) around
 * its text, which it shows in its centre, on a light disc that shows the wheel at rest.
 */
public class ProgressWheel extends TextView {

    private int progress = 0;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.rgb(0x43, 0xA0, 0x47));
        discPaint.setColor(Color.rgb(0xE8, 0xF5, 0xE9));
    }

    public void setProgress(int degrees) {
        progress = degrees;
        invalidate();
    }

    /**
     * One degree more. May be called off the UI thread, so the redraw is posted.
     */
    public void advance() {
        progress++;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 15;
        arcPaint.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawOval(bounds, discPaint);
        canvas.drawArc(bounds, -90, progress, false, arcPaint);
        super.onDraw(canvas);
    }
}
