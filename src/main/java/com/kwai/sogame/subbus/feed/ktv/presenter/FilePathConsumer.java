/*
 * Runs on the main thread at the end of the record pipeline and copies the finished take into
 * ktvInfo before notifying the record listener, if it is still alive. The stored duration is
 * recordEndTs minus recordStartTs, for example 40000 - 10000 = 30000.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.contract.KtvRecordListener;

class FilePathConsumer implements io.reactivex.functions.Consumer<String> {
    private final KtvMvRecordPresenter presenter;

    FilePathConsumer(KtvMvRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(String filePath) throws Exception {
        onFilePathReady(filePath);
    }

    public void onFilePathReady(String outputFile) throws Exception {
        presenter.ktvInfo.setRecordAudioPath(outputFile);
        presenter.ktvInfo.setStartTime(presenter.recordStartTs);
        presenter.ktvInfo.setRecordAudioDuration(presenter.recordEndTs - presenter.recordStartTs);
        presenter.ktvInfo.setMaxVolume(presenter.peakAmplitude);
        // If the headset was plugged or unplugged during the take, the state is saved as OFF
        // rather than as the current state.
        if (presenter.isHeadsetStateChanged()) {
            presenter.ktvInfo.setHeadsetState(KtvHeadSetPresenter.HeadsetState.OFF);
        } else {
            presenter.ktvInfo.setHeadsetState(presenter.getHeadsetState());
        }
        KtvRecordListener listener = presenter.listenerRef.get();
        if (listener != null) {
            listener.onRecordFinished();
        }
    }
}
