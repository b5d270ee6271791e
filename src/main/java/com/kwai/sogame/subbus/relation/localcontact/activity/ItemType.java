/*
 * The two kinds of row in the contact list; the adapter uses each ordinal as its view type.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

enum ItemType {
  SECTION, NORMAl
}
