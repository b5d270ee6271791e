/*
 * Rx source that produces the editor project for the preview, either the presenter's initial
 * project or a newly built one. When a lyric view exists, it also reads and parses the lyric file
 * on the subscribing thread and posts the result to the main thread. It emits one project and then
 * completes.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.subbus.feed.ktv.LyricsParser;
import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProjectSource implements ObservableOnSubscribe<EditorSdk2.VideoEditorProject> {

    final KtvPreviewPresenter presenter;

    ProjectSource(KtvPreviewPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<EditorSdk2.VideoEditorProject> emitter)
        throws Exception {
        // A supplied initial project is reused as is, and buildProject is called only when there
        // is none.
        EditorSdk2.VideoEditorProject project = presenter.initialProject != null
            ? presenter.initialProject
            : presenter.buildProject();
        //初始化歌词
        if (presenter.lyricView != null) {
            String lyrics = KtvHelper.readTextFile(presenter.ktvInfo.getLyricPath());
            Lyrics ktvLyrics = LyricsParser.parse(lyrics);
            // Parsing stays on this thread and only the view update is posted, because views are
            // changed on the main thread.
            AppContext.getMainHandler().post(new LyricsPoster(this, ktvLyrics));
        }
        // A disposed subscriber gets nothing, so a cancelled load does not apply a stale project.
        if (!emitter.isDisposed()) {
            emitter.onNext(project);
            emitter.onComplete();
        }
    }

}
