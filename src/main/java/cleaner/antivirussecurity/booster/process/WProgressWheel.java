package cleaner.antivirussecurity.booster.process;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Intro wheel of the scan screen: an arc of its progress in percent. Each setProgress is reported
 * to the callback.
 */
public class WProgressWheel extends View {

    private int progress = 0;

    private WheelProgressCallback callback;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF bounds = new RectF();

    public WProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(0x19, 0x76, 0xD2));
    }

    public void setCallback(WheelProgressCallback callback) {
        this.callback = callback;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        callback.onWheelProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 15;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawArc(bounds, -90, progress * 3.6f, false, paint);
    }
}
