/*
 * Stand-in for the pull-to-refresh library's ILoadingLayout (not served): the labels the header
 * and footer show while pulling, after release and while refreshing.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
