/*
 * Rounded container that inflates the album card layout and wires its draggable square view to a
 * DraggableSquareController. The controller is registered on the event bus as soon as the card is
 * built. Added photos go both into a local list and to the controller, and the chosen images are
 * read back from the controller as an int-keyed map.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.view.CornerLayout;
import com.kwai.sogame.subbus.diandian.presenter.DraggableSquareController;

import java.util.ArrayList;
import java.util.List;

public class AlbumCardView extends CornerLayout {

    private DraggableSquareView draggableView;
    private DraggableSquareController presenter;
    private List<String> photoPaths = new ArrayList<>();

    public AlbumCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_album_card, this);

        draggableView = (DraggableSquareView) findViewById(R.id.draggable_view);
        presenter = new DraggableSquareController(draggableView);
        EventBusUtils.register(presenter);
    }

    /**
     * Null or empty lists are ignored. New paths are appended and never replace earlier ones.
     */
    public void addPhotos(List<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            photoPaths.addAll(paths);
            presenter.addImages(paths);
        }
    }

    public void forwardTouch(MotionEvent event) {
        draggableView.handleTouchEvent(event);
    }

    public SparseArray<String> getPhotoMap() {
        return presenter.getSelectedImages();
    }

    /**
     * Undoes the registration made in the constructor. Without this call, the controller keeps
     * receiving events after the card is gone.
     */
    public void detachPresenter() {
        EventBusUtils.unregister(presenter);
    }
}
