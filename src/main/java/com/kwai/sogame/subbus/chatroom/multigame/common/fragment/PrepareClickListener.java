/*
 * Handles clicks on the prepare panel. The action button forwards its string tag to the fragment's
 * handleAction, and the rule icon opens the game's introduction URL in a web view titled with the
 * game name.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment;

import android.view.View;

import com.kwai.chat.components.appbiz.click.SafeClickListener;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;

class PrepareClickListener extends SafeClickListener {
    final CommonGamePrepareFragment fragment;

    PrepareClickListener(CommonGamePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSafeClick(View view) {
        switch (view.getId()) {
            case R.id.action_btn:
                // The tag is set by the fragment's button updates. A button without a tag does
                // nothing.
                String tag = (String) view.getTag();
                if (tag != null) {
                    fragment.handleAction(tag);
                }
                break;

            case R.id.game_rule_iv:
                // Does nothing if the game info or its item is missing.
                if (fragment.gameInfo != null && fragment.gameInfo.gameItem != null) {
                    SogameWebViewActivity.start(fragment.getContext(), fragment.gameInfo.gameItem.name, fragment.gameInfo.gameItem.introductionUrl);
                }
                break;
        }

    }
}
