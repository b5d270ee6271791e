/*
 * Component that reports a start time and an end time as longs.
 */
package app.core;

import com.velbeno.plugin.magicemoji.component.Component;

public interface TimeRange extends Component {
	long getStartTime();

	long getEndTime();
}
