/*
 * Applies the chosen color filter to a camera player and keeps it applied. The constructor
 * registers a render callback, hands the player all filter lookup ids from FilterManager and
 * starts the filter download; applyFilter records the choice before setting it, and the callback
 * reapplies that recorded choice on start, on filter removal and once after an error.
 */
package app.core;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import jp.co.cyberagent.android.gpuimage.ac;

public class FilterApplier {
    CameraInterface2 player;
    EffectItem currentFilter;
    private EffectItem retriedFilter;
    public FilterApplier(CameraInterface2 player) {
        this.player = player;
        this.player.getMagicFace().addRenderCallback(listener);
        this.player.getMagicFace().setFilterIds(FilterManager.getInstance().getFilterIds());
        downloadFilters();
    }

    private void downloadFilters() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                FilterManager.getInstance().download("");
                emitter.onComplete();
            }
        }).c(SchedulerProvider.ioScheduler()).I();
    }

    /**
     * filter must be non-null. Lookup id -1 clears the filter; otherwise the first resource path,
     * resolved under FilterManager's directory, is used.
     */
    public void applyFilter(EffectItem filter) {
        // Recorded before the checks, so even a filter without paths is retried on the next start
        // or removal.
        currentFilter = filter;
        if (filter.getLookupId() == -1) {
            player.getMagicFace().clearFilter();
        } else {
            if (filter.getResourcePaths() == null || filter.getResourcePaths().length == 0) {
                return;
            }
            player.getMagicFace().setFilter(FilterManager.getInstance().getPath(filter.getResourcePaths()[0]), filter.getLookupId(), filter.getType(), filter.getDimension(), filter.getIntensity());
        }
    }

    public EffectItem getCurrentFilter() {
        return currentFilter;
    }

    /**
     * Reapplies the chosen filter after its first error, a start or a filter removal, so the choice
     * survives renderer restarts.
     */
    private RenderCallback listener = new RenderCallback() {
        @Override
        public void onError(@NonNull String path, @NonNull Throwable t) {
            // retriedFilter limits this to one reapply per filter until onFilterAdded clears it,
            // so a filter that keeps failing does not loop.
            if (currentFilter != null && currentFilter != retriedFilter) {
                retriedFilter = currentFilter;
                applyFilter(currentFilter);
            }
        }

        @Override
        public void onSizeChanged(int width, int height) {
        }

        @Override
        public void onStart() {
            if (currentFilter != null) {
                applyFilter(currentFilter);
            }
        }

        @Override
        public void onProgress(int i) {
        }

        @Override
        public void onFilterAdded(@NonNull ac filter) {
            retriedFilter = null;
        }

        @Override
        public void onFilterRemoved(@NonNull ac filter) {
            if (currentFilter != null) {
                applyFilter(currentFilter);
            }
        }
    };

    public void release() {
        player.getMagicFace().removeRenderCallback(listener);
        // After this the callback is gone and player is null, so no other method may be called.
        player = null;
    }

}
