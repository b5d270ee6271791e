/*
 * Declares what a photo-grid host exposes: result forwarding, selected paths, paths by slot index,
 * and adding paths.
 */
package app.core;

import android.content.Intent;
import android.util.SparseArray;

import java.util.List;

public interface ImageGridHost {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    List<String> getSelectedPaths();

    SparseArray<String> getIndexedPaths();

    void addPaths(List<String> paths);

    void addPath(String s);
}
