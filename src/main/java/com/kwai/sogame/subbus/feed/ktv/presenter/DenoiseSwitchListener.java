/*
 * Handles clicks on the switch by copying its checked state into the denoise flag of the preview
 * project's first audio asset. It then asks the preview presenter to reload the project
 * asynchronously, so the reload reads the new flag value.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;

class DenoiseSwitchListener extends SafeClickListener {
    final KtvPreviewPresenter presenter;
    final SwitchButton switchButton;

    DenoiseSwitchListener(KtvPreviewPresenter presenter, SwitchButton funnyListenSwitch) {
        this.presenter = presenter;
        this.switchButton = funnyListenSwitch;
    }

    @Override
    public void onSafeClick(View v) {
        if (switchButton.isChecked()) {
            presenter.editorProject.audioAssets[0].audioFilterParam.enableDenoise = true;
        } else {
            presenter.editorProject.audioAssets[0].audioFilterParam.enableDenoise = false;
        }

        presenter.loadProjectAsync();
    }
}
