/*
 * The ScaleGestureDetector's callback keeps a running zoom factor and applies each change as a
 * post-scale of a working matrix around the focus point. The first pinch copies the layout matrix
 * of the current scale type as the base and switches to MATRIX. onTouchEvent feeds every event to
 * the detector.
 */
package com.cyteTec.videostatus.Util;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that zooms with a pinch, between 1x and 4x, around the fingers' focus point.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * The 1x layout; a scale back to 1 resets to this exactly, so rounding from repeated
     * post-scales does not build up.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    /**
     * Absolute zoom against baseMatrix, always kept within 1 to 4 by the clamp below.
     */
    private float scale = 1f;
    private ScaleGestureDetector detector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The first pinch starts from the matrix the scale type laid out.
                if (getScaleType() != ScaleType.MATRIX) {
                    baseMatrix.set(getImageMatrix());
                    zoomMatrix.set(baseMatrix);
                    setScaleType(ScaleType.MATRIX);
                }
                float target = Math.max(1f, Math.min(scale * d.getScaleFactor(), 4f));
                if (target == 1f) {
                    zoomMatrix.set(baseMatrix);
                } else {
                    // Turns the absolute target into the step still to apply. At scale 2 with a
                    // pinch factor of 3, 6 clamps to 4, so the step is 4 / 2 = 2.
                    float factor = target / scale;
                    zoomMatrix.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                }
                scale = target;
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // super is not called and true is returned, so this view receives the whole gesture, but
        // click listeners set on it do not fire.
        return true;
    }
}
