/*
 * Trigger whose state is a clicked flag. checkTrigger reports it until the next update clears it,
 * onReset clears it before the base reset runs, and fillResult saves it. Its type id is 102.
 */
package com.velbeno.plugin.magicemoji.filter.trigger;

import com.velbeno.plugin.magicemoji.filter.state.StateNode;

public class ClickRefreshTrigger extends FilterTrigger {
    private boolean clicked = false;

    @Override
    public boolean checkTrigger() {
        return this.clicked;
    }

    @Override
    public void update() {
        this.clicked = false;
    }

    @Override
    public void onReset() {
        this.clicked = false;
        super.onReset();
    }

    @Override
    public void fillResult(StateNode node) {
        node.putExtra("click_refresh_trigger_click_flag", Boolean.valueOf(this.clicked));
    }

    @Override
    public int getType() {
        return 102;
    }
}
