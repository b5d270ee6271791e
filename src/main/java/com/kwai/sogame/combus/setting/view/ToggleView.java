/*
 * View for account cancellation: shows the bound state, sets the toggle and supplies a lifecycle
 * transformer.
 */
package com.kwai.sogame.combus.setting.view;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ToggleView {

    void showBindState(boolean isBind);

    void setToggleOff(boolean isOff);


    LifecycleTransformer getContext2();

}
