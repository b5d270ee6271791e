/*
 * Orders Contact objects by sort key with String.compareTo, so keys that start with digits sort
 * before 'A' and equal initials end up next to each other. The sort task uses this order to build
 * its sections.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import com.kwai.sogame.subbus.relation.localcontact.Contact;

import java.util.Comparator;

class ContactComparator implements Comparator {

    final ContactSortTask task;

    ContactComparator(ContactSortTask task) {
        this.task = task;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByName((Contact) o1, (Contact) o2);
    }

    public int compareByName(Contact f1, Contact f2) {
        return f1.getSortKey().compareTo(f2.getSortKey());
    }
}
