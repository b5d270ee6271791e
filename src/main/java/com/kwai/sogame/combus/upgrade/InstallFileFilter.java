/*
 * Accepts file names ending in .ins that are not in the given set, so callers can delete every
 * stale package while keeping the current ones; a null set excludes nothing.
 */
package com.kwai.sogame.combus.upgrade;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Set;

final class InstallFileFilter implements FilenameFilter {

    final Set excludedNames;

    InstallFileFilter(Set excludedNames) {
        this.excludedNames = excludedNames;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (excludedNames != null && excludedNames.contains(name)) {
            return false;
        }
        return name.endsWith(".ins");
    }
}
