// Stand-in for the dialer view library's com.view.dialers.ViewCallback; not the real library.
package com.view.dialers;

/** Told after a TouchImageView's image has been zoomed or moved. */
public interface ViewCallback {
    void onCallback();
}
