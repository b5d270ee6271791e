/*
 * Rebuilds GPUImageMakeupFilter's per-layer point maps and vertex data from a flat list of points.
 * The list is cut into groups of 101, one per makeup layer. Each group is stored by point id in
 * makeupPartsMap, and points whose id is in ratioMap are derived from a face point and point 99 of
 * the group. A second pass walks pointIds for every layer, writes each distinct key once into
 * vertexBuffer and records its vertex number in keyToIndex. Texture coordinates and the index list
 * are rebuilt only when the layer count differs from layerIndex.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.velbeno.plugin.magicemoji.filter.morph.vector.Vec2;

class MakeupBufferBuildTask implements Runnable {
    final List points;
    final GPUImageMakeupFilter filter;

    MakeupBufferBuildTask(GPUImageMakeupFilter gPUImageMakeupFilter, List list) {
        this.filter = gPUImageMakeupFilter;
        this.points = list;
    }

    @Override
    public void run() {
        // 101 points per makeup layer
        this.filter.makeupCount = this.points.size() / 101;
        this.filter.makeupPartsMap.clear();
        int j;
        int i;
        Vec2 originPoint;
        Map parts;
        int id;
        // Integer division drops trailing points: a list of 250 gives makeupCount 2, and points
        // 202 to 249 are never read.
        for (j = 0; j < this.filter.makeupCount; j++) {
            i = j * 101;
            // Point 99 of each group is the origin for the derived points.
            originPoint = (Vec2) this.points.get(i + 99);
            // The map was cleared above, so this lookup finds nothing and a fresh map is made for
            // each layer.
            parts = (Map) this.filter.makeupPartsMap.get(Integer.valueOf(j));
            if (parts == null) {
                parts = new HashMap();
                this.filter.makeupPartsMap.put(Integer.valueOf(j), parts);
            }
            for (id = 0; id < 101; id++) {
                parts.put(Integer.valueOf(id), this.points.get(i + id));
            }
            for (int k : FacePointIndices.indices) {
                id = this.filter.toMakeupPointId(k);
                // The derived point is built with addScaled from point 99 and point k's offset
                // from it, using the ratio stored for the derived id.
                if (this.filter.ratioMap.containsKey(Integer.valueOf(id))) {
                    parts.put(Integer.valueOf(id), originPoint.copy().addScaled(((Vec2) parts.get(Integer.valueOf(k))).copy().subtract(originPoint), ((Float) this.filter.ratioMap.get(Integer.valueOf(id))).floatValue()));
                }
            }
        }
        this.filter.vertexBuffer.position(0);
        // If the layer count is unchanged, the previous texture coordinates and indices are kept
        // and only vertex positions are rewritten.
        if (this.filter.layerIndex != this.filter.makeupCount) {
            this.filter.texCoordBuffer.position(0);
            this.filter.indexList.clear();
        }
        this.filter.keyToIndex.clear();
        int curIndex = 0;
        for (j = 0; j < this.filter.makeupCount; j++) {
            for (Integer index : this.filter.pointIds) {
                // 2000 keeps the point keys of different layers apart
                i = index.intValue() + (j * 2000);
                // A key already placed in this pass reuses its vertex number instead of adding a
                // vertex. For example, id 5 listed twice for layer 1 maps both times to key 2005.
                if (this.filter.keyToIndex.containsKey(Integer.valueOf(i))) {
                    if (this.filter.layerIndex != this.filter.makeupCount) {
                        this.filter.indexList.add(this.filter.keyToIndex.get(Integer.valueOf(i)));
                    }
                } else {
                    Vec2 v = this.filter.toGLFormat((Vec2) ((Map) this.filter.makeupPartsMap.get(Integer.valueOf(j))).get(index));
                    this.filter.vertexBuffer.put(v.x);
                    this.filter.vertexBuffer.put(v.y);
                    if (this.filter.layerIndex != this.filter.makeupCount) {
                        // Texture coordinates come from pointsById, which every layer shares,
                        // while positions come from the layer's own points.
                        v = (Vec2) this.filter.pointsById.get(index);
                        this.filter.texCoordBuffer.put(v.x);
                        this.filter.texCoordBuffer.put(v.y);
                        this.filter.indexList.add(Integer.valueOf(curIndex));
                    }
                    this.filter.keyToIndex.put(Integer.valueOf(i), Integer.valueOf(curIndex));
                    curIndex++;
                }
            }
        }
        // Records the built layer count so the next run can skip rebuilding texture coordinates
        // and indices.
        this.filter.layerIndex = this.filter.makeupCount;
    }
}
