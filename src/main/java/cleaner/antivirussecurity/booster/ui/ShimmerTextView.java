package cleaner.antivirussecurity.booster.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is painted through a gradient with a white band in the middle.
 * ShimmerAnimator moves the band across the text by calling setShimmerProgress.
 */
public class ShimmerTextView extends TextView {

    private LinearGradient shader;
    private final Matrix matrix = new Matrix();

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is one text width wide and starts just left of the text.
        int color = getCurrentTextColor();
        shader = new LinearGradient(-w, 0, 0, 0, new int[] { color, Color.WHITE, color }, null,
                Shader.TileMode.CLAMP);
        getPaint().setShader(shader);
    }

    /**
     * Moves the band: 0 puts it just left of the text, 1 just right of it.
     */
    public void setShimmerProgress(float progress) {
        if (shader != null) {
            matrix.setTranslate(progress * 2 * getWidth(), 0);
            shader.setLocalMatrix(matrix);
            invalidate();
        }
    }
}
