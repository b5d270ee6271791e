/*
 * Contract for a photo grid's presenter: reading and setting image URLs, and receiving activity
 * results from photo-picking screens.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.content.Intent;
import android.util.SparseArray;

import java.util.List;

public interface DraggablePresenter {
    List<String> getImageUrls();

    SparseArray<String> getImageArray();

    void setImages(List<String> urls);

    void setImage(String url);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
