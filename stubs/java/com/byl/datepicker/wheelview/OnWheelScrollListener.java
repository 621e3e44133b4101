/*
 * Stand-in for the byl date picker's OnWheelScrollListener (com.byl.datepicker.wheelview, not
 * served).
 */
package com.byl.datepicker.wheelview;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
