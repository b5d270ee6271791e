/*
 * Lists the two row kinds, SECTION and NORMAl, used within this package.
 */
package com.kwai.sogame.subbus.relation.friend.activity;

enum ItemType {SECTION, NORMAl}
