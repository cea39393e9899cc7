// Stand-in for the dialer view library's com.view.dialers.DialerCallback; not the real library.
package com.view.dialers;

public interface DialerCallback {
    void onCallback();
}
