/*
 * Defines a source of face regions and their containers. Region types are single-bit flags, so one
 * int can ask for several at once. FaceRegionManager stores at most one FaceRegion per bit in a
 * SparseArray keyed by type, and splitFlags breaks an int into its bits for isComplete and
 * getRegions. detect takes such flags together with a RegionListener, whose onRegion receives a
 * type and a manager.
 */
package com.velbeno.gifshow.magicemoji;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public interface FaceRegions {

    /**
     * These are bits 0 and 1, so FLAG_FIRST | FLAG_SECOND, which is 3, names both.
     */
    int FLAG_FIRST = 1, FLAG_SECOND = 2;

    boolean hasRegion(int type);

    void detect(int flags, RegionListener listener);

    interface RegionListener {

        void onRegion(int type, FaceRegionManager regions);
    }

    class FaceRegionManager {
        private SparseArray<FaceRegion> regions = new SparseArray<>();

        public FaceRegionManager() {
        }

        public FaceRegionManager(FaceRegion... regions) {
            if (regions != null && regions.length > 0) {
                for (FaceRegion region : regions) {
                    addRegion(region);
                }
            }
        }

        public void addRegion(FaceRegion region) {
            // A later region of the same type replaces the earlier one, and a null region throws
            // NullPointerException.
            regions.put(region.type, region);
        }

        public int[] splitFlags(int flags) {
            List<Integer> typeList = new ArrayList<>();
            // Only bits 0 to 30 are scanned, so bit 31 never appears; flags 5 (binary 101) gives
            // [1, 4], and flags 0 gives an empty array.
            for (int i = 0; i < 31; i++) {
                int tmpFlag = 1 << i;
                if ((tmpFlag & flags) != 0) {
                    typeList.add(tmpFlag);
                }
            }
            int[] typeArray = new int[typeList.size()];
            for (int i = 0; i < typeList.size(); i++) {
                typeArray[i] = typeList.get(i);
            }
            return typeArray;
        }

        public boolean isComplete(int type) {
            int[] typeArray = splitFlags(type);
            boolean hasRegions = true;
            for (int tmpType : typeArray) {
                // Every tmpType is a bit of type, so the result is true only when each set bit has
                // a region; type 3 with only bit 1 stored gives false, and type 0 gives true.
                if (hasRegions && (((type & tmpType) == 0) || regions.get(tmpType) != null)) {
                    hasRegions = true;
                } else {
                    hasRegions = false;
                }
            }
            return hasRegions;
        }

        /**
         * The cast is unchecked, so asking for FaceRegionDetail where a plain FaceRegion is stored
         * throws ClassCastException at the caller.
         */
        public <T extends FaceRegion> T getRegion(int type) {
            FaceRegion region = regions.get(type);
            if (region != null) {
                return (T) region;
            } else {
                return null;
            }
        }

        public List<FaceRegion> getRegions(int type) {
            List<FaceRegion> result = new ArrayList<>();
            int[] typeArray = splitFlags(type);
            for (int tmpType : typeArray) {
                if ((type & tmpType) != 0 && regions.get(tmpType) != null) {
                    result.add(regions.get(tmpType));
                }
            }
            return result;
        }

        /**
         * With overwrite false, existing entries are kept; with overwrite true, fri's entries
         * replace them. fri itself is left unchanged.
         */
        public void merge(FaceRegionManager fri, boolean overwrite) {
            for (int i = 0; i < fri.regions.size(); i++) {
                int key = fri.regions.keyAt(i);
                if (overwrite || regions.get(key) == null) {
                    regions.put(key, fri.regions.get(key));
                }
            }
        }
    }

    class FaceRegion {
        /**
         * 识别到的脸部区域类型
         */
        public int type;
        /**
         * 脸部区域对应的贴图
         */
        public Bitmap bitmap;

        public FaceRegion(int type, Bitmap bitmap) {
            this.type = type;
            this.bitmap = bitmap;
        }
    }

    class FaceRegionDetail extends FaceRegion {
        public Rect bounds;
        public PointF[] points;
        public int angle;
        public int score;

        public FaceRegionDetail(int type, Bitmap bitmap) {
            super(type, bitmap);
        }
    }
}
