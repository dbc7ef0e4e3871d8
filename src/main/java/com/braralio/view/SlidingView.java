package com.braralio.view;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one child that the user drags sideways between expanded (left edge at the padding,
 * covering the screen) and collapsed (moved right by slideRange, leaving a strip in view).
 */
public class SlidingView extends ViewGroup {
    /**
     * Width of the strip that stays in view when collapsed.
     */
    private final int stripWidth;
    /**
     * Set on each layout. It is 0 until the first layout.
     */
    int slideRange;
    SlidingListener listener;
    /**
     * The child's distance from the left padding; starts collapsed.
     */
    int slideOffset = -1;
    final ViewDragHelper dragHelper;

    public SlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        stripWidth = (int) (56 * getResources().getDisplayMetrics().density);
        dragHelper = ViewDragHelper.create(this, new SlidingViewDragCallback(this));
    }

    public void setSlidingListener(SlidingListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured to exactly the inner width and height.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Inner width minus the strip, never negative. For example, 1080 px wide with no padding
        // at density 3 gives a strip of 168 and a range of 912.
        slideRange = Math.max(0, r - l - getPaddingLeft() - getPaddingRight() - stripWidth);
        // The starting value of -1, or an offset past a range that has shrunk, snaps to collapsed.
        if (slideOffset < 0 || slideOffset > slideRange)
            slideOffset = slideRange;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is placed at the same offset, but moveTo and dragging move only child 0.
            int left = getPaddingLeft() + slideOffset;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Touches outside the child pass on to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0)
            return false;
        boolean onChild = dragHelper.isViewUnder(getChildAt(0), (int) ev.getX(), (int) ev.getY());
        // Once a drag or settle is under way, every touch goes to the helper, even off the child.
        if (!onChild && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE)
            return false;
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing until the settle finishes.
        if (dragHelper.continueSettling(true))
            postInvalidateOnAnimation();
    }

    /**
     * percent is passed to the listener as given; moveTo does not work it out.
     */
    private void moveTo(int offset, int percent) {
        slideOffset = offset;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Shifts the child by the difference without a relayout. slideOffset keeps the
            // position for the next layout.
            child.offsetLeftAndRight(getPaddingLeft() + offset - child.getLeft());
        }
        if (listener != null)
            listener.onFinishSlide(percent);
    }

    /**
     * Moves the child aside to its strip.
     */
    public void collapse() {
        // Depends on slideRange, which is only set once a layout has run.
        moveTo(slideRange, 100);
    }

    /**
     * Brings the child over the whole view.
     */
    public void expand() {
        moveTo(0, 0);
    }
}
