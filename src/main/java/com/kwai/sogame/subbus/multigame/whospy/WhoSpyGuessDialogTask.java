/*
 * Opens the guess-input dialog when run, building it once and caching it in the activity's
 * voteDialog field so that later runs reuse the same instance.
 */
package com.kwai.sogame.subbus.multigame.whospy;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.multigame.base.InputAnswerDialog;

class WhoSpyGuessDialogTask implements Runnable {

    final WhoSpyActivity activity;
    WhoSpyGuessDialogTask(WhoSpyActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is built only on the first run; later runs skip this block and reshow the
        // cached dialog with its earlier settings.
        if(activity.voteDialog == null){
            // The answer label reads its string through AppContext, while the title and subtitle
            // use the activity's resources.
            activity.voteDialog = new InputAnswerDialog(activity)
                    .setTitleText(activity.getResources().getString(R.string.whospy_input_guess_title))
                    .setSubtitle(activity.getResources().getString(R.string.whospy_input_guess_title2))
                    .setMaxLength(5)
                    .setAnswerLabel(AppContext.getContext().getResources().getString(R.string.spy_game_answer_describe))
                    .applyCancelable(false)
                    .setSingleButton(true)
                    .setAnswerType(2);
        }

        activity.voteDialog.show();
    }
}
