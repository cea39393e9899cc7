/*
 * Backs ContactScreen's list with ContactRecord rows, narrows them by name prefix and maps index
 * letters to row positions. Two references share the records: allContacts holds the full list
 * given to the constructor, and contacts holds what the list shows; they start as the same list.
 * ContactNameFilter replaces contacts with a filtered list, and restoreContacts() points it back
 * at allContacts. getView() binds rows from contacts and stores each record in the name view's tag
 * for ContactItemClickListener.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter over ContactRecord items. It filters by a getDisplayName() prefix and indexes "#" plus
 * A-Z sections.
 */
public class ContactListAdapter extends BaseAdapter implements Filterable,
        SectionIndexer {
    final ContactScreen activity;
    /**
     * The rows shown now; getCount, getContact and getView read it, and the filter swaps it.
     */
    ArrayList contacts;
    /**
     * The full list from the constructor; an empty query and restoreContacts() both return to it.
     */
    ArrayList allContacts;
    /**
     * Holds 27 section labels: '#' for names starting with a digit, then A to Z. A character's
     * index is its section number in getSections and getPositionForSection.
     */
    private String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Filter filter;
    private Activity context;
    private int layoutId;
    /**
     * Record of the row bound most recently in getView; it only matters during that call.
     */
    private ContactRecord currentContact;

    public ContactListAdapter(ContactScreen contactScreen, Activity context, int layout,
                              ArrayList contactList) {
        this.activity = contactScreen;
        this.context = context;
        layoutId = layout;
        contacts = contactList;
        allContacts = contacts;
    }

    public Object getItem(int i) {
        return getContact(i);
    }

    public int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    public ContactRecord getContact(int index) {
        // Null only when contacts is null; an index outside the list throws.
        return contacts != null ? (ContactRecord) contacts.get(index) : null;
    }

    public long getItemId(int index) {
        return index;
    }

    public void onItemClicked(int index) {

    }

    /**
     * Rows are recycled. A new row is inflated from layoutId and carries a ViewHolder as its own
     * tag, while a reused row gives its holder back. The record goes on the name view's tag
     * instead, so the row's holder tag stays intact.
     */
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    layoutId, null);
            vh = new ViewHolder(this);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // index + 1 <= size is the same as index < size; past that, the row is returned unbound.
        if (contacts != null && index + 1 <= contacts.size()) {
            currentContact = (ContactRecord) contacts.get(index);
            vh.nameView = (TextView) view.findViewById(R.id.tvname);
            CardDialerApp.applyFont(activity.getApplicationContext(),
                    vh.nameView);
            if (vh.nameView != null
                    && currentContact.getDisplayName() != null
                    && currentContact.getDisplayName().trim().length() > 0) {
                // The row shows getDisplayName(), parsed as HTML.
                vh.nameView.setText(Html.fromHtml(currentContact.getDisplayName()));
            }
            if (currentContact.getPhoneNumber() != null
                    && currentContact.getPhoneNumber().trim().length() > 0) {
                // The tag is set only for a non-blank number. ContactItemClickListener reads the
                // record back from this tag.
                vh.nameView.setTag(currentContact);
            } else {
                // A recycled row must not keep another contact's record.
                vh.nameView.setTag(null);
            }
            // A new listener is set on each bind. It reads the record from this view's tag when
            // clicked, so a recycled row opens the contact it shows now.
            vh.nameView.setOnClickListener(new ContactItemClickListener(this));
        }
        return view;

    }

    public void restoreContacts() {
        // Points contacts back at the full list without notifying the view. SearchTextWatcher
        // calls it before refiltering after a deletion, so the filter can find rows again that a
        // longer query had removed.
        contacts = allContacts;
    }

    public Filter getFilter() {
        if (this.filter == null) {
            // Created on first use and reused on later calls.
            this.filter = new ContactNameFilter(this);
        }
        return this.filter;
    }

    /**
     * Section 0 ("#") maps to the first row starting with a digit 0-9. Any other section maps to
     * the first row whose first character matches alphabet.charAt(section), ignoring case; for
     * example, section 3 gives 'C'. An empty value matches no section. No match, or a null value,
     * gives 0.
     */
    @SuppressLint("DefaultLocale")
    public int getPositionForSection(int section) {
        // For each row, the digits 0 to 9 are tried in turn against the first character; for
        // example, "3 Guys" matches when digit is 3.
        if (section == 0) {
            for (int i = 0; i < getCount(); i++) {
                for (int digit = 0; digit <= 9; digit++) {
                    String name = null;
                    try {
                        name = ((ContactRecord) contacts.get(i)).getDisplayName();
                    } catch (Exception e) {
                    }
                    // A null name, including one left by a failed lookup, ends the scan at this
                    // row with 0, even if a later row would match.
                    if (name == null) {
                        return 0;
                    }
                    if (name.length() > 0 && String.valueOf(name.charAt(0)).toLowerCase()
                            .equals(String.valueOf(digit).toLowerCase())) {
                        return i;
                    }
                }

            }

        } else {
            for (int i = 0; i < getCount(); i++) {
                String name = null;
                try {
                    name = ((ContactRecord) contacts.get(i)).getDisplayName();
                } catch (Exception e) {
                }
                if (name == null) {
                    return 0;
                }
                // Both sides are lower-cased with the default locale, so names starting with 'b'
                // or 'B' both match section 2.
                if (name.length() > 0 && String.valueOf(name.charAt(0)).toLowerCase()
                        .equals(String.valueOf(alphabet.charAt(section))
                                .toLowerCase())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public int getSectionForPosition(int i) {
        return 0;
    }

    public Object[] getSections() {
        // One single-character string per alphabet character, so element i labels section i.
        String[] sections = new String[alphabet.length()];
        for (int i = 0; i < alphabet.length(); i++) {
            sections[i] = String.valueOf(alphabet.charAt(i));
        }
        return sections;
    }
}
