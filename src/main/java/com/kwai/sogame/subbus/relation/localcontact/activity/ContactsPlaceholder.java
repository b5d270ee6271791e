/*
 * Empty package-private class whose only member is a no-argument constructor.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

class ContactsPlaceholder {
  ContactsPlaceholder() {
  }
}
