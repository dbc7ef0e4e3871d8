/*
 * Callbacks for a slide: one when a drag is captured, one at a resting percent.
 */
package com.braralio.view;

public interface SlidingListener {

    void onSlideCaptured();

    void onFinishSlide(int percent);
}
