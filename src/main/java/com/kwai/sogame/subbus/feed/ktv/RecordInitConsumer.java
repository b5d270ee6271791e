/*
 * Success consumer for the record activity's loading stream. It stores the project's KTV info and
 * built video project on the activity, then shows the preview fragment; if either is null, the
 * activity finishes instead.
 */
package com.kwai.sogame.subbus.feed.ktv;

import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

import io.reactivex.functions.Consumer;

class RecordInitConsumer implements Consumer {
    final KtvRecordActivity activity;

    RecordInitConsumer(KtvRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleProject((KtvHelper.PreviewProject) o);
    }

    public void handleProject(KtvHelper.PreviewProject project) throws Exception {
        // Skipped when the activity is already finishing, so nothing is written to a closing
        // screen.
        if (!activity.isFinishing()) {
            activity.ktvInfo = project.getKtvInfo();
            activity.videoProject = project.buildProject();
            if (activity.ktvInfo == null || activity.videoProject == null) {
                activity.finish();
                return;
            }
            activity.showPreviewFragment();
        }
    }
}
