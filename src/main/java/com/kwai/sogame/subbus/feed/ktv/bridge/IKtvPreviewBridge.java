/*
 * Recording callbacks that add saving a preview file and showing or dismissing a dialog.
 */
package com.kwai.sogame.subbus.feed.ktv.bridge;

import com.kwai.sogame.subbus.feed.ktv.data.KtvInfo;

public interface IKtvPreviewBridge extends IKtvBaseRecordBridge {

    void onSaveFile(KtvInfo ktvInfo, String previewPath);
    void onShowDialog(boolean showToast);
    void onDismissDialog();
}
