/*
 * Runs detection on a set of FaceRegions under one task id and merges each region's result into a
 * shared FaceRegionManager. The listener fires once, when the last pending region completes.
 * Callers add regions and then call start; cancel empties the set so that later callbacks are
 * dropped.
 */
package app.core;

import com.velbeno.gifshow.magicemoji.FaceRegions;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BatchTask {
    private FaceRegions.FaceRegionManager result;
    private FaceRegions.RegionListener listener;
    private Set<FaceRegions> pending;
    private int taskId;

    public BatchTask(final int taskId, final FaceRegions.RegionListener listener) {
        this.taskId = taskId;
        this.listener = listener;
        pending = new HashSet<FaceRegions>();
        result = new FaceRegions.FaceRegionManager();
    }

    public void add(FaceRegions regions) {
        // A HashSet keeps each region only once, so adding the same region twice still waits for a
        // single completion.
        pending.add(regions);
    }

    public void complete(final FaceRegions regions, final FaceRegions.FaceRegionManager result) {
        // Ignore regions that are no longer pending; merge before the listener fires.
        if (!pending.remove(regions))
            return;
        this.result.merge(result, true);
        if (pending.isEmpty()) {
            listener.onRegion(taskId, this.result);
        }
    }

    public boolean start() {
        // With nothing added, start returns false and the listener never fires.
        if (pending.isEmpty())
            return false;

        final Iterator<FaceRegions> it = pending.iterator();
        while (it.hasNext()) {
            final FaceRegions region = it.next();
            // Each callback is bound to its own region, so complete removes exactly that one.
            region.detect(taskId, new FaceRegions.RegionListener() {
                @Override
                public void onRegion(int task, FaceRegions.FaceRegionManager result) {
                    complete(region, result);
                }
            });
        }
        return true;
    }
    /**
     * Drops pending regions; callbacks already in flight still reach complete(), which ignores
     * them.
     */
    public void cancel() {
        pending.clear();
    }
}
