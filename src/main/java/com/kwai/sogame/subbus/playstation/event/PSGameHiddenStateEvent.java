/*
 * Adds nothing to HiddenStateParams, so it carries just the parsed hidden flag.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.HiddenStateParams;

public class PSGameHiddenStateEvent extends HiddenStateParams {

}
