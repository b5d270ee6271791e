package com.kwai.sogame.combus.relation.friend.activity;

/**
 * One row of the friend search: the user, the avatar, an optional subtitle and the matched text
 * with the query highlighted.
 */
class SearchResultItem {
    long userId;
    String avatar;
    CharSequence subtitle;
    CharSequence highlightedText;
}
