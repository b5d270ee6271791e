/*
 * Declares one operation that maps a Tuple2 vertex to another Tuple2.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import com.velbeno.plugin.magicemoji.filter.morph.cg.Tuple2;

public interface PointVertexTransform {
    Tuple2 transform (Tuple2 vertex);
}
