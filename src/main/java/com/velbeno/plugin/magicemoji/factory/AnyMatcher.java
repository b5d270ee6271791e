/*
 * Matches a filter type when any wrapped matcher accepts it, checking in order and stopping at the
 * first hit; with no matchers it never matches.
 */
package com.velbeno.plugin.magicemoji.factory;

class AnyMatcher implements NameMatcher {
    private NameMatcher[] matchers;

    public AnyMatcher(NameMatcher... matchers) {
        this.matchers = matchers;
    }

    @Override
    public boolean matches(String filterType) {
        for(NameMatcher matcher : matchers) {
            if (matcher.matches(filterType)) {
                return true;
            }
        }
        return false;
    }
}
