package com.kwai.chat.components.appbiz.linkify;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the links that {@link Linkify} finds (web addresses, e-mail, phone numbers, ...) and marks
 * them with {@link MyURLSpan}, so that the caller decides what a tap does.
 */
public class MyLinkify {

    /**
     * @param mask Linkify's mask (Linkify.ALL, Linkify.WEB_URLS, ...)
     * @return true when at least one link was found
     */
    public static boolean addLinks(Spannable text, int mask) {
        if (text == null || mask == 0) {
            return false;
        }
        if (!Linkify.addLinks(text, mask)) {
            return false;
        }
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        List<LinkSpec> links = new ArrayList<>(spans.length);
        for (URLSpan span : spans) {
            if (span instanceof MyURLSpan) {
                continue;
            }
            LinkSpec spec = new LinkSpec();
            spec.url = span.getURL();
            spec.start = text.getSpanStart(span);
            spec.end = text.getSpanEnd(span);
            text.removeSpan(span);
            links.add(spec);
        }
        for (LinkSpec spec : links) {
            text.setSpan(new MyURLSpan(spec.url), spec.start, spec.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return true;
    }
}
