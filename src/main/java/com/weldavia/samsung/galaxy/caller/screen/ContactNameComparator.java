package com.weldavia.samsung.galaxy.caller.screen;

import java.util.Comparator;

class ContactNameComparator implements Comparator {
    final ContactScreen activity;

    ContactNameComparator(ContactScreen activity) {
        this.activity = activity;
    }

    public int compare(Object lhs, Object rhs) {
        return compareContacts((ContactRecord) lhs, (ContactRecord) rhs);
    }

    /**
     * Orders records by getDisplayName() using case-sensitive String.compareTo, so "Zed" sorts before
     * "adam". A null name throws.
     */
    public int compareContacts(ContactRecord r1, ContactRecord r2) {
        return r1.getDisplayName().compareTo(r2.getDisplayName());
    }
}
