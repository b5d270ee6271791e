/*
 * Callback that receives the tapped game's play type as a string.
 */
package com.kwai.sogame.subbus.chat.view;

public interface OnGameItemClickListener {

    void onClick(String gamePlayType);

}
