package com.kwai.sogame.subbus.relation.localcontact.activity;

/**
 * SECTION rows are letter headers with no contact. NORMAl rows each hold one contact.
 */
enum ContactsActivity$ItemType {
    SECTION,
    NORMAl
}
