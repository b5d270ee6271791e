/*
 * Builds the sectioned contact list off the main thread. It loads contacts from ContactManager,
 * sorts them by sort key, and walks them once, writing header rows, contact rows and section
 * positions into the activity's shared collections. Every write goes through a helper that first
 * checks the weak reference, so if the activity has been collected those steps do nothing. At the
 * end it posts an empty Message to the activity's handler5.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.relation.localcontact.Contact;
import com.kwai.sogame.subbus.relation.localcontact.ContactManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ContactSortTask implements Runnable {

  /**
   * A weak reference, so a queued or running task does not keep a finished activity in memory.
   */
  private WeakReference<ContactsActivity> activityRef = null;

  public ContactSortTask(ContactsActivity activity) {
    activityRef = new WeakReference<>(activity);
  }

  private boolean isActivityAlive() {
    boolean activityAlive = true;
    if (null == activityRef || null == activityRef.get()) {
      activityAlive = false;
    }
    return activityAlive;
  }

  private void initSectionsIfAlive() {

    if (!isActivityAlive()) {
      return;
    }
    activityRef.get().initSections();

  }

  private void addContactItem(char s, Contact contact, List list) {
    if (!isActivityAlive()) {
      return;
    }
    activityRef.get().addContactItem(s, contact, list);
  }

  private void addSectionIndex(char c) {
    if (!isActivityAlive()) {
      return;
    }
    activityRef.get().addSectionIndex(c);
  }

  private void addSectionIndexRange(char c, char prevS) {
    if (!isActivityAlive()) {
      return;
    }
    activityRef.get().addSectionIndexRange(c, prevS);
  }

  private void addSectionHeader(char s) {
    if (!isActivityAlive()) {
      return;
    }
    activityRef.get().addSectionHeader(s);
  }

  /**
   * When the activity is gone, returns a throwaway list, so callers can still add to it with no
   * effect.
   */
  private List<ListItem> getItemList() {
    if (!isActivityAlive()) {
      return new CopyOnWriteArrayList<>();
    }
    return activityRef.get().items;
  }

  private void notifyListUpdated() {
    if (!isActivityAlive()) {
      return;
    }
    activityRef.get().handler5.sendMessage(new Message());
  }

  @Override
  public void run() {
    List<Contact> contacts = SingletonManager.getInstance(ContactManager.class).getContacts();
    // With no contacts, it returns before resetting sections or posting, so the list stays as
    // onCreate left it.
    if (contacts == null || contacts.isEmpty()) {
      return;
    }
    // Replaces the activity's items, map and titles with new collections before any rows are
    // added.
    initSectionsIfAlive();
    Collections.sort(contacts, new ContactComparator(this));
    List<ListItem> others = new ArrayList<>();
    char prevS = 0;
    for (Contact contact : contacts) {
      char s;
      // An empty or null sort key gives 0, which falls into the '#' group below.
      if (TextUtils.isEmpty(contact.getSortKey())) {
        s = 0;
      } else {
        s = contact.getSortKey().charAt(0);
      }
      // Any first character outside 'A' to 'Z', including lowercase letters and digits, is
      // collected separately and appended at the end under '#'.
      if (s < 'A' || s > 'Z') {
        // other item
        addContactItem('#', contact, others);
        continue;
      }
      // Sorting puts equal first letters next to each other, so each letter gets exactly one
      // header. Example with "9x", "Bob" and "Carl": A and B map to 0, the B header goes to 0 and
      // Bob to 1, C maps to 2, the C header goes to 2 and Carl to 3.
      if (s != prevS) {
        addSectionIndexRange(s, prevS);
        addSectionHeader(s);
        prevS = s;
      }
      addContactItem(prevS, contact, getItemList());
    }
    // Letters after the last one used point at the end of the list. In the example, 'D' through
    // 'Z' become 4 and '#' is also 4; the '#' header and "9x" then take positions 4 and 5.
    if (prevS != 'Z') {
      addSectionIndexRange('Z', prevS);
    }
    addSectionIndex('#');
    if (others.size() > 0) {
      addSectionHeader('#');
      getItemList().addAll(others);
    }
    notifyListUpdated();

  }
}
