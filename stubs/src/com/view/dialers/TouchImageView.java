// Stand-in for the dialer view library's com.view.dialers.TouchImageView; not the real library.
package com.view.dialers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image starts fitted in the centre, grows with a two-finger pinch (up to four
 * times) and moves with a one-finger drag, kept so it never leaves a gap at an edge it covers.
 * The listener is told after each zoom or move.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX;
    private float lastY;
    private ViewCallback touchListener;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new PinchListener());
        setScaleType(ScaleType.MATRIX);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new PinchListener());
        setScaleType(ScaleType.MATRIX);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new PinchListener());
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchImageViewListener(ViewCallback listener) {
        touchListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set an image before this class's fields exist.
        if (scaleDetector != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays down.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    keepInView();
                    changed();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Scales the image to fit the view, centred, and undoes any zoom and move. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f,
                (viewHeight - drawable.getIntrinsicHeight() * scale) / 2f);
        zoom = 1f;
        setImageMatrix(imageMatrix);
    }

    /** Centres a side smaller than the view; a larger side may not leave a gap at either edge. */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        imageMatrix.postTranslate(shift(bounds.left, bounds.right, getWidth()),
                shift(bounds.top, bounds.bottom, getHeight()));
    }

    private static float shift(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    private void changed() {
        setImageMatrix(imageMatrix);
        if (touchListener != null) {
            touchListener.onCallback();
        }
    }

    /** Zooms about the pinch's focus, between the fitted size and MAX_ZOOM times it. */
    private class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
            float factor = newZoom / zoom;
            zoom = newZoom;
            imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            keepInView();
            changed();
            return true;
        }
    }
}
