/*
 * Groups three Vertice references as public fields with no behaviour.
 */
package com.velbeno.plugin.magicemoji.filter.morph.cg;

public class Triangle {
    public Vertice a;
    public Vertice b;
    public Vertice c;
}
