package com.velbeno.gifshow.magicemoji;

/**
 * A prepared listener that is also told about each interim default group while an effect loads.
 */
public interface OnDuplicatedFilterPreparedListener extends OnFilterPreparedListener {
}
