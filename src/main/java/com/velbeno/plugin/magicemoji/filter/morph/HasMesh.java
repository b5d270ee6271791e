package com.velbeno.plugin.magicemoji.filter.morph;

/**
 * A filter that draws a triangle mesh over the face points: each table lists face point indices,
 * three per triangle. The tables themselves (the pupil mesh of the iris effect, the face mesh of
 * the face swap) are data of the first build that this tree does not hold; they are left empty
 * until supplied, and a filter then builds no mesh triangles.
 */
public interface HasMesh {
    int[] PUPIL_INDEX = {};

    int[] SWAP_FACE_MESH_INDEX = {};
}
