/*
 * Receives the recorded file path and copies the recording's details into ktvInfo, then tells the
 * record callback that recording has finished.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.contract.KtvRecordCallback;

/**
 * 保存录制文件信息并通知录制完成
 */
class RecordPathConsumer implements io.reactivex.functions.Consumer {
    final KtvSongRecordPresenter presenter;

    RecordPathConsumer(KtvSongRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        applyRecordFile((String)o);
    }

    /**
     * 写入录制文件路径、起止时间、振幅和耳机状态
     */
    public void applyRecordFile(String recordPath) throws Exception {
        presenter.ktvInfo.setRecordAudioPath(recordPath);
        presenter.ktvInfo.setRecordAudioStart(presenter.recordStartMs);
        // Duration is stop time minus start time. A recording started at 5000 ms and stopped at
        // 65000 ms stores 60000.
        presenter.ktvInfo.setRecordAudioDuration(presenter.stopMs - presenter.recordStartMs);
        presenter.ktvInfo.setMaxVolume(presenter.peakAmplitude);
        // If the headset state changed during recording, the stored state is OFF rather than the
        // current state.
        if (presenter.isHeadsetStateChanged()) {
            presenter.ktvInfo.setHeadsetState(KtvHeadSetPresenter.HeadsetState.OFF);
        } else {
            presenter.ktvInfo.setHeadsetState(presenter.getHeadsetState());
        }

        // The view is held weakly and may be gone. ktvInfo is still updated in that case; only the
        // callback is skipped.
        KtvRecordCallback recordCallback = presenter.viewRef.get();
        if (recordCallback != null) {
            recordCallback.onRecordFinished();
        }
    }
}
