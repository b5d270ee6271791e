/*
 * Data component reporting a start time and an end time as long values.
 */
package com.velbeno.plugin.magicemoji.data.timing;

import com.velbeno.plugin.magicemoji.data.DataComponent;

public interface TimeRangeSource extends DataComponent {

    public long getStartTime();

    public long getEndTime();

}
