/*
 * Runnable that passes one frame's face models to a filter group through applyFaces, then tells
 * every FaceCountListener among the group's filters how many counted faces that frame had.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.FaceCountListener;
import com.velbeno.gifshow.magicemoji.model.FaceModel;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class FilterUpdateTask implements Runnable {
    final FaceModel[] faces;
    final FaceModel[] countedFaces;
    final MagicEmojiFilterGroup group;

    FilterUpdateTask(MagicEmojiFilterGroup group, FaceModel[] faces, FaceModel[] countedFaces) {
        this.group = group;
        this.faces = faces;
        this.countedFaces = countedFaces;
    }

    @Override
    public void run() {
        this.group.applyFaces(this.faces);
        // A null countedFaces array counts as 0 faces. Listeners are told the count on every run,
        // not only when it changes.
        int i = this.countedFaces == null ? 0 : this.countedFaces.length;
        for (GPUImageFilter filter : this.group.filters) {
            if (filter instanceof FaceCountListener) {
                ((FaceCountListener) filter).onFaceCountChanged(i);
            }
        }
    }
}
