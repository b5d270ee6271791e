/*
 * Component that exposes the TimelineDispatcher used to send time updates.
 */
package com.velbeno.plugin.magicemoji.component.timeline;

import com.velbeno.plugin.magicemoji.component.Component;

public interface TimelineProvider extends Component {

    TimelineDispatcher getDispatcher();
}
