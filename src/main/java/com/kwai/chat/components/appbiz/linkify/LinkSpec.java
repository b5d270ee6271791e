/*
 * Holds one link's URL together with its start and end offsets.
 */
package com.kwai.chat.components.appbiz.linkify;

class LinkSpec {
    String url;
    int start;
    int end;
}
