/*
 * Drives horizontal dragging of a SlidingView's child through ViewDragHelper. Any child is
 * accepted, and its left edge is clamped between the view's left padding and that padding plus
 * slideRange. As the child moves, each dx is added to slideOffset, and the listener, if set, is
 * told 0 or 100 when the edge lands on the left or right bound. On release the child settles at
 * its current left and the top padding, and the view is invalidated so it redraws.
 */
package com.braralio.view;

import android.support.v4.widget.ViewDragHelper;
import android.util.Log;
import android.view.View;

class SlidingViewDragCallback extends ViewDragHelper.Callback {

    final SlidingView slidingView;

    SlidingViewDragCallback(SlidingView slidingView) {

        this.slidingView = slidingView;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        final int cLeft = slidingView.getPaddingLeft();
        final int cRight = cLeft + slidingView.slideRange;
        // Example: with padding 10 and slideRange 200, left 250 becomes 210 and left -5 becomes
        // 10.
        return Math.min(Math.max(left, cLeft), cRight);
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        if (null != slidingView.listener) {
            slidingView.listener.onSlideCaptured();
        }
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return slidingView.slideRange;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Accumulates dx rather than reading left, so slideOffset follows the change since it was
        // last set.
        slidingView.slideOffset += dx;
        if (null != slidingView.listener) {
            // The ends are the clamp's bounds, the left padding and the padding plus slideRange.
            if (left == slidingView.getPaddingLeft()) {
                slidingView.listener.onFinishSlide(0);
                Log.v("SlidingView", "onFinishSlide(0)");
            }

            if (left == slidingView.getPaddingLeft() + slidingView.slideRange) {
                slidingView.listener.onFinishSlide(100);
                Log.v("SlidingView", "onFinishSlide(100)");
            }
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // The velocities are ignored: the child stays where it was let go, with no snap to either
        // end.
        int left = releasedChild.getLeft();
        int top = slidingView.getPaddingTop();

        slidingView.dragHelper.settleCapturedViewAt(left, top);
        slidingView.invalidate();
    }

    @Override
    public void onViewDragStateChanged(int state)
    {
    }
}
