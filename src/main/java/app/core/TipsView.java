/*
 * Contract for a screen that displays a list of shortcut tips.
 */
package app.core;

import java.util.List;

public interface TipsView {
    void showTips(List<ShortcutTips> list);
}
