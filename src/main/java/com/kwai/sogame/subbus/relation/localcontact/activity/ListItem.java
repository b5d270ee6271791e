/*
 * One contact-list row: its kind, its section letter, its contact (null for headers) and the
 * owning activity.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import com.kwai.sogame.subbus.relation.localcontact.Contact;

class ListItem {
  ItemType type;
  String text;
  Contact contact;

  final ContactsActivity activity;

  ListItem(ContactsActivity activity) {
    this.activity = activity;
  }
}
