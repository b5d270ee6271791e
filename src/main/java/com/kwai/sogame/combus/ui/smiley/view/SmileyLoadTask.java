/*
 * Fetches the smiley items from SmileyParser in runInBackground, then in onPostExecuteTarget hands
 * them to the picker view's adapter; the picker given to the constructor is the target both
 * callbacks receive.
 */
package com.kwai.sogame.combus.ui.smiley.view;

import com.kwai.chat.components.clogic.async.WeakAsyncTask;
import com.kwai.sogame.combus.ui.smiley.SmileyItemData;
import com.kwai.sogame.combus.ui.smiley.SmileyParser;

import java.util.List;

final class SmileyLoadTask extends WeakAsyncTask<Void, Void, List<SmileyItemData>, SmileyPickerView> {
    SmileyLoadTask(SmileyPickerView smileyPickerView) {
        super(smileyPickerView);
    }

    @Override
    protected List<SmileyItemData> runInBackground(SmileyPickerView view, Void... params) {
        return SmileyParser.getItems();
    }

    @Override
    protected void onPostExecuteTarget(SmileyPickerView view, List<SmileyItemData> result) {
        // Skips the update when the target or its adapter is missing.
        if (view == null || view.adapter == null) {
            return;
        }
        view.adapter.setItems(result);
    }
}
