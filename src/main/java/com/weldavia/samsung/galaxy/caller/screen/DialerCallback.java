/*
 * Receives dialer events for ContactDetailActivity2 and ignores them, because onDialerEvent has an
 * empty body.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import com.view.dialers.DialerListener;

class DialerCallback implements DialerListener {
    final ContactDetailActivity2 owner;


	DialerCallback(ContactDetailActivity2 contactDetailActivity2) {
		owner=contactDetailActivity2;
	}
	@Override
	public void onDialerEvent() {
		
	}

}
