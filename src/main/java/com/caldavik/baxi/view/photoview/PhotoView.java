/*
 * ImageView that draws its drawable through a matrix made of two parts: baseMatrix fits the image
 * centred in the view, and suppMatrix holds the user's zoom and pan on top of it. Pinch and
 * double-tap set the zoom between 1x and maximumScale, and dragging pans. Every change goes
 * through applyMatrix, which shifts the image so that it stays centred when smaller than the view
 * and leaves no gap at an edge when larger. While the image is zoomed the parent is asked not to
 * take touches, until a drag reaches the image's left or right edge.
 */
package com.caldavik.baxi.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** Stand-in zoomable ImageView: fits the image, then pinch, double-tap and drag move it with a matrix. */
public class PhotoView extends ImageView {
    /**
     * Fit-centre mapping from the drawable to the view, rebuilt when the drawable or the size
     * changes.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds the user's zoom and pan; its X scale is the zoom level, and 1 means fitted.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * baseMatrix followed by suppMatrix and the edge correction; this is the matrix passed to
     * setImageMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Where the image lies in view coordinates after the last applyMatrix, read by onScroll's edge
     * check.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float maximumScale = 3.0f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix takes effect only with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale is the current one times the gesture's step factor, for example
                // 2.0 × 1.1 = 2.2, and zoomTo clamps it.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Ignored during a pinch, so a two-finger move does not also pan.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                // GestureDetector gives old minus new position, so the values are negated to move
                // the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // Checked after clamping. A finger moving left (distanceX > 0) with the right edge
                // within 1 px of the view's right, or the mirror case, lets the parent take over,
                // for example to change page.
                boolean atEdge = (distanceX > 0 && displayRect.right <= getWidth() + 1)
                        || (distanceX < 0 && displayRect.left >= -1);
                if (atEdge && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to fit; at fit it zooms to 3, or to maximumScale if
                // that is lower, around the tap point.
                zoomTo(getScale() > 1.0f ? 1.0f : Math.min(3.0f, maximumScale), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can call this for a src attribute before this class's final
        // fields are assigned, so baseMatrix may still be null.
        if (baseMatrix != null) {
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // On the first finger the parent may intercept only when not zoomed. A second finger
        // always blocks interception, so a pinch is not taken as a swipe.
        if (getParent() != null && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)) {
            getParent().requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_POINTER_DOWN || getScale() > 1.0f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumed while there is a drawable, so the detectors see the whole gesture from
        // its first event.
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the X scale is read; zoomTo always scales both axes by the same factor, so Y
        // matches it.
        return matrixValues[Matrix.MSCALE_X];
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // Clamped to 1..maximumScale and applied as a ratio to the current scale: at 2.0, asking
        // for 4.0 with a maximum of 3 gives a target of 3 and a factor of 1.5.
        float target = Math.max(1.0f, Math.min(maximumScale, scale));
        float factor = target / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Skipped until the view is laid out and the drawable has a known size; a ColorDrawable,
        // for example, reports -1.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        // Reset so a new image or size starts fitted, without the old zoom and pan.
        suppMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        // The correction is also added to suppMatrix, so it carries into the next gesture, and
        // displayRect is moved to match.
        float dx = boundsOffset(displayRect.left, displayRect.right, getWidth());
        float dy = boundsOffset(displayRect.top, displayRect.bottom, getHeight());
        suppMatrix.postTranslate(dx, dy);
        displayRect.offset(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }

    /**
     * Smaller than the view: centred. Larger: pulled back so there is no gap at either end,
     * otherwise left alone. With a view of 1000, an image at 100..700 moves by +100 to 200..800,
     * one at 50..1550 moves by -50, and one at -600..900 moves by +100.
     */
    private static float boundsOffset(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }
}
