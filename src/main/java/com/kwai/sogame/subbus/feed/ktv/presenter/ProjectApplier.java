/*
 * Rx consumer that installs a freshly built editor project in the presenter's player. It starts
 * looping, A/V-synced playback with the presenter's event listener, then fixes the preview's
 * aspect ratio for MV songs and relayouts the view.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import io.reactivex.functions.Consumer;

class ProjectApplier implements Consumer<EditorSdk2.VideoEditorProject> {

    final KtvPreviewPresenter presenter;

    ProjectApplier(KtvPreviewPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void accept(EditorSdk2.VideoEditorProject videoEditorProject) throws Exception {
        applyProject(videoEditorProject);
    }

    public void applyProject(EditorSdk2.VideoEditorProject videoEditorProject) throws Exception {
        // The project is stored on the presenter first, because the volume listeners change its
        // audio assets later and then reload.
        presenter.editorProject = videoEditorProject;
        presenter.player.setProject(presenter.editorProject);
        presenter.player.setAVSync(true);
        presenter.player.setLoop(true);
        presenter.player.setPreviewEventListener(presenter.previewEventListener);
        presenter.player.play();
        presenter.player.updateProject();

        // The ratio is height over width; for example, a 720×1280 project gives 1280 / 720 ≈ 1.78.
        if (presenter.ktvInfo.hasMvVideo()){ //mv 需要更新比例
            presenter.previewView.setAspectRatio(EditorSdk2Utils.getComputedHeight(presenter.editorProject)
                * 1f / EditorSdk2Utils.getComputedWidth(presenter.editorProject));
        }
        // The layout is requested even without an MV, so the view re-measures after the project
        // changes.
        presenter.previewView.requestLayout();
    }

}
