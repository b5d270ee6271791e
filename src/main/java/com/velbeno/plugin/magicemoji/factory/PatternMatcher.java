/*
 * Matches a filter type by exact equality in mode 0 or by prefix in mode 1; any other mode never
 * matches.
 */
package com.velbeno.plugin.magicemoji.factory;

class PatternMatcher implements NameMatcher {
    private int mode = 0;
    private String pattern = "";
    public PatternMatcher(String pattern, int mode) {
        this.mode = mode;
        this.pattern = pattern;
    }

    @Override
    public boolean matches(String filterType) {
        // filterType must not be null, since both modes call methods on it.
        switch(mode) {
            case 0:
                return filterType.equals(pattern);
            case 1:
                return filterType.startsWith(pattern);
            default:
                return false;
        }
    }
}
