/*
 * Narrows ContactListAdapter's rows to names that start with the typed text. performFiltering
 * builds its result from the adapter's current contacts, so each longer query narrows the previous
 * result. publishResults then installs that result as contacts and refreshes the list.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;

class ContactNameFilter extends Filter {
    final ContactListAdapter adapter;

    ContactNameFilter(ContactListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs off the UI thread. An empty query returns all of allContacts. Otherwise it keeps
     * records whose getDisplayName() starts with the query, ignoring case through default-locale
     * upper-casing, so "jo" matches "John".
     */
    @SuppressLint("DefaultLocale")
    protected android.widget.Filter.FilterResults performFiltering(
            CharSequence s) {
        android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
        if (s == null || s.length() == 0) {
            results.values = adapter.allContacts;
            results.count = adapter.allContacts.size();
        } else {
            ArrayList contactList = new ArrayList();
            String prefix = String.valueOf(s).toUpperCase();
            ContactRecord contact;
            // Scans adapter.contacts, the rows shown now, not allContacts. For example, with
            // "Anna", "Andy" and "Bob" shown, the query "an" keeps the first two.
            for (Iterator iterator = adapter.contacts.iterator(); iterator
                    .hasNext(); ) {
                contact = (ContactRecord) iterator.next();
                if (contact.getDisplayName().toUpperCase().startsWith(prefix))
                    contactList.add(contact);
            }
            results.values = contactList;
            results.count = contactList.size();
        }
        return results;
    }

    protected void publishResults(CharSequence s,
                                  android.widget.Filter.FilterResults results) {
        // With no match, contacts keeps the previous list and the view is only invalidated; a
        // non-empty result replaces contacts and triggers a redraw.
        if (results.count == 0) {
            adapter.notifyDataSetInvalidated();
        } else {
            adapter.contacts = (ArrayList) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
