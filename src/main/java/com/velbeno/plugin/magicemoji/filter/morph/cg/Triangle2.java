/*
 * Holds three 2D corners; the constructor stores the given objects without copying.
 */
package com.velbeno.plugin.magicemoji.filter.morph.cg;

public class Triangle2 {

    public Tuple2 a;
    public Tuple2 b;
    public Tuple2 c;

    public Triangle2(Tuple2 a, Tuple2 b, Tuple2 c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
