/*
 * Component that exposes a BufferDispatcher and defines BufferData, which pairs a FloatBuffer with
 * a ready flag.
 */
package com.velbeno.plugin.magicemoji.component.buffer;

import com.velbeno.plugin.magicemoji.component.Component;

import java.nio.FloatBuffer;

public interface BufferProvider extends Component {
    BufferDispatcher getDispatcher();

    class BufferData {
        public FloatBuffer buffer;
        public boolean ready;
    }

}
