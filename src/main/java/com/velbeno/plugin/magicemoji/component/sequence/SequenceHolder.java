/*
 * Component that exposes a SequenceController and accepts an array of FaceModel sequences to hold.
 */
package com.velbeno.plugin.magicemoji.component.sequence;

import com.velbeno.gifshow.magicemoji.model.FaceModel;
import com.velbeno.plugin.magicemoji.component.Component;

public interface SequenceHolder extends Component {
    SequenceController getSequence();
    void setSequences(FaceModel[] sequences);
}
