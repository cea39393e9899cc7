// Stand-in for the dialer view library's com.view.dialers.DialerListener; not the real library.
package com.view.dialers;

public interface DialerListener {
    void onDialerEvent();
}
