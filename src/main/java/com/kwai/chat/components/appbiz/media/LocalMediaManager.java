/*
 * Reads image and video rows from the Android MediaStore and turns them into LocalMediaItem lists
 * and album buckets. One shared instance caches the recent list, the video list, the bucket list
 * and the time of the last refresh, and the methods that write this cache are synchronized on that
 * instance. queryRecentMedia and queryAllLocalVideos fill the list caches; refreshBucketItems
 * builds buckets from them plus a folder-grouped image query and announces the result on EventBus.
 * fetchBucketItems serves the cached buckets, refreshing synchronously on the first call and in
 * the background once they are over two minutes old.
 */
package com.kwai.chat.components.appbiz.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.media.event.AllLocalMediaBucketItemListChangedEvent;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.VideoUtils;
import com.kwai.chat.components.utils.bitmap.BitmapUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地媒体文件(视频，静态图等)的获取管理类
 */
public class LocalMediaManager {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to threads that skip the lock.
     */
    private static volatile LocalMediaManager sInstance;

    public static LocalMediaManager getInstance() {
        if (sInstance == null) {
            synchronized (LocalMediaManager.class) {
                if (sInstance == null) {
                    sInstance = new LocalMediaManager();
                }
            }
        }

        return sInstance;
    }

    private LocalMediaManager() {    }

    /**
     * 最大的获取个数
     */
    private int maxCount = 200;

    /**
     * 支持的图片的mine type
     */
    private String[] imageMimeTypes = new String[]{"image/jpeg", "image/png"};

    /**
     * 支持的视频的mine type
     */
    private String[] videoMimeTypes = new String[]{"video/mp4"};

    /**
     * Latest result of queryRecentMedia; with videos included it holds the merged image-and-video
     * list, and refreshBucketItems exposes it as the all-images bucket.
     */
    private ArrayList<LocalMediaItem> imageList;
    /**
     * Latest non-null result of queryAllLocalVideos; refreshBucketItems reuses it for as long as
     * it is non-empty, however old it is.
     */
    private ArrayList<LocalMediaItem> videoList;

    /**
     * Mode of the last queryRecentMedia call; refreshBucketItems queries again when the requested
     * mode differs.
     */
    private boolean includeVideos; //是否包含视频
    /**
     * Published bucket list; written only at the end of refreshBucketItems and read without
     * locking by fetchBucketItems.
     */
    private volatile List<LocalMediaBucketItem> bucketItems;
    /**
     * Wall-clock milliseconds of the last completed refreshBucketItems call, including ones whose
     * grouping query failed; zero before the first.
     */
    private volatile long lastRefreshTime;

    /**
     * Builds one placeholder clause per MIME type, e.g. two types give "mime_type = ?  or
     * mime_type = ? ", so the array itself serves as the matching selection arguments.
     */
    private String buildImageSelection() {
        if (imageMimeTypes == null) {
            return null;
        }

        // An empty type list is turned into null so that callers, which read the field after this
        // call, pass no arguments along with the null selection and the query is not filtered by
        // type.
        if (imageMimeTypes.length == 0) {
            imageMimeTypes = null;
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imageMimeTypes.length; ++ i) {
            if (i != 0) {
                builder.append(" or ");
            }

            builder.append(MediaStore.MediaColumns.MIME_TYPE).append(" = ? ");
        }

        return builder.toString();
    }

    /**
     * Same construction as buildImageSelection, applied to videoMimeTypes.
     */
    private String buildVideoSelection() {
        if (videoMimeTypes == null) {
            return null;
        }

        if (videoMimeTypes.length == 0) {
            videoMimeTypes = null;
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < videoMimeTypes.length; ++ i) {
            if (i != 0) {
                builder.append(" or ");
            }

            builder.append(MediaStore.MediaColumns.MIME_TYPE).append(" = ? ");
        }

        return builder.toString();
    }

    /**
     * 获取最近的照片列表，最大数量由maxCount决定
     * @return 返回照片列表
     */
    public ArrayList<LocalMediaItem> getRecentMedia() {
        // Images only; this also switches the cached mode to no-videos and replaces imageList, so
        // a later refreshBucketItems with videos queries again.
        return queryRecentMedia(false);
    }

    /**
     * 获取最近的媒体列表，最大数量由maxCount决定
     * @param includeVideos 媒体列表是否包含视频
     * @return 返回媒体列表
     */
    public synchronized ArrayList<LocalMediaItem> queryRecentMedia(boolean includeVideos) {
        // On any exception the error is logged and null is returned; imageList then keeps its
        // previous value.
        int id = Logger.startTrace("getRecentMediaList");
        Cursor cursor = null;
        try {
            String[] imageColumns = {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
            };
            String imageSelection = buildImageSelection();
            // Read after buildImageSelection on purpose, since that call may reset the field to
            // null.
            String[] imageSelectionArgs = imageMimeTypes;
            // The row cap rides on the sort clause: with maxCount 200 the order becomes
            // "date_modified DESC LIMIT 200".
            String orderBy = MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC LIMIT " + maxCount;
            ArrayList<LocalMediaItem> imageItems = null;
            cursor = AppContext.getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
                    imageSelection, imageSelectionArgs, orderBy);
            imageItems = new ArrayList<LocalMediaItem>(maxCount);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LocalMediaItem item = new LocalMediaItem();
                    item.path = cursor.getString(0);//图片地址
                    item.mimeType = cursor.getString(1);
                    item.size = cursor.getLong(2);
                    item.width = cursor.getInt(3);
                    item.height = cursor.getInt(4);
                    item.dateAdded = cursor.getLong(5);
                    item.dateModified = cursor.getLong(6);
                    item.bucketId = cursor.getString(7);//目录名称
                    item.bucketName = cursor.getString(8);

                    // 跳过文件大小为0的图片
                    if (item.size <= 0) {
                        // Zero-size rows are dropped, so the list can hold fewer than maxCount
                        // images.
                        continue;
                    }

                    //如果数据库没图片大小，从图片读取
                    if (item.width <= 0 || item.height <= 0) {
                        // When MediaStore lacks dimensions, they are taken from the options that
                        // BitmapUtils.decodeBounds returns for the file.
                        final BitmapFactory.Options options = BitmapUtils.decodeBounds(item.path);
                        item.width = options.outWidth;
                        item.height = options.outHeight;
                    }

                    imageItems.add(item);
                }
            }

            // Recorded before branching so refreshBucketItems can tell which mode the cached
            // imageList was built in.
            this.includeVideos = includeVideos;

            if (!includeVideos) {
                imageList = imageItems;
                return imageItems;
            } else {
                // The merged result is capped at maxCount, like each source query.
                ArrayList<LocalMediaItem> mixedItems = new ArrayList<LocalMediaItem>(maxCount);

                String[] videoColumns = {MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.MIME_TYPE,
                        MediaStore.Images.ImageColumns.SIZE,
                        MediaStore.Images.ImageColumns.WIDTH,
                        MediaStore.Images.ImageColumns.HEIGHT,
                        MediaStore.Images.ImageColumns.DATE_ADDED,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED,
                        MediaStore.Images.ImageColumns.BUCKET_ID,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.DURATION
                };
                String videoSelection = buildVideoSelection();
                String[] videoSelectionArgs = videoMimeTypes;
                ContentResolver resolver = AppContext.getContext().getContentResolver();
                // The image cursor is closed and cleared before the variable is reused, because
                // the finally block only closes whichever cursor it holds last.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
                // Same ordering and LIMIT as the image query, so both lists arrive newest first,
                // which the merge below relies on.
                cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, videoSelection, videoSelectionArgs, orderBy);
                ArrayList<LocalMediaItem> videoItems = new ArrayList<LocalMediaItem>(maxCount);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        LocalMediaItem item = new LocalMediaItem();
                        item.path = cursor.getString(0);
                        item.mimeType = cursor.getString(1);
                        item.size = cursor.getLong(2);
                        item.width = cursor.getInt(3);
                        item.height = cursor.getInt(4);
                        item.dateAdded = cursor.getLong(5);
                        item.dateModified = cursor.getLong(6);
                        item.bucketId = cursor.getString(7);
                        item.bucketName = cursor.getString(8);
                        item.duration = cursor.getInt(9);

                        if (item.width <= 0 || item.height <= 0) {
                            // Videos missing dimensions get them from VideoUtils.getVideoSize; a
                            // null result leaves the stored values.
                            final VideoUtils.VideoSize size = VideoUtils.getVideoSize(item.path);
                            if (size != null) {
                                item.width = size.width;
                                item.height = size.height;
                            }
                        }

                        videoItems.add(item);
                    }
                }

                // Merge图片和视频按照时间排序
                int imgIndex = 0;
                int videoIndex = 0;
                // Two-way merge of lists already sorted newest first, with ties going to the
                // image. Example: images modified at 9 and 5 and a video at 7 give image 9, video
                // 7, image 5; the loop stops after maxCount picks or when both lists run out.
                for (int i = 0; i < maxCount; ++ i) {
                    if (imgIndex < imageItems.size()) {
                        if (videoIndex >= videoItems.size()) {
                            if (imgIndex < imageItems.size()) {
                                mixedItems.add(imageItems.get(imgIndex++));
                                continue;
                            } else {
                                break;
                            }
                        }

                        if (imageItems.get(imgIndex).dateModified >= videoItems.get(videoIndex).dateModified) {
                            mixedItems.add(imageItems.get(imgIndex++));
                        } else {
                            mixedItems.add(videoItems.get(videoIndex++));
                        }
                    } else {
                        if (videoIndex < videoItems.size()) {
                            mixedItems.add(videoItems.get(videoIndex++));
                        } else {
                            break;
                        }
                    }
                }

                // The merged list replaces imageList, so in this mode the all-images bucket shows
                // videos too.
                imageList = mixedItems;

                return mixedItems;
            }

        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            Logger.endTrace(id);
        }
        // Reached only after an exception.
        return null;
    }

    /**
     * 获取本地照片列表
     * @param size 查询的照片数量
     * @return 本地照片列表
     */
    public ArrayList<LocalMediaItem> queryLocalImageList(int size) {
        // Not synchronized and writes no cached state; size becomes the LIMIT, and unlike
        // queryRecentMedia zero-size files are kept.
        int id = Logger.startTrace("getLocalImageList");

        Cursor cursor = null;
        try {
            // 查询本地照片
            String[] columns = {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
            String selection = buildImageSelection();
            String[] selectionArgs = imageMimeTypes;
            String orderBy = MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC LIMIT " + size;
            cursor = AppContext.getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, orderBy);
            if (cursor != null) {
                ArrayList<LocalMediaItem> items = new ArrayList<LocalMediaItem>();
                while (cursor.moveToNext()) {
                    LocalMediaItem item = new LocalMediaItem();
                    item.path = cursor.getString(0);//图片地址
                    item.mimeType = cursor.getString(1);
                    item.size = cursor.getLong(2);
                    item.width = cursor.getInt(3);
                    item.height = cursor.getInt(4);
                    item.dateAdded = cursor.getLong(5);
                    item.dateModified = cursor.getLong(6);
                    item.bucketId = cursor.getString(7);//目录名称
                    item.bucketName = cursor.getString(8);

                    //如果数据库没图片大小，从图片读取
                    if (item.width <= 0 || item.height <= 0) {
                        final BitmapFactory.Options options = BitmapUtils.decodeBounds(item.path);
                        item.width = options.outWidth;
                        item.height = options.outHeight;
                    }

                    items.add(item);
                }

                return items;
            }

            // A null cursor from the resolver yields null rather than an empty list.
            return null;
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            Logger.endTrace(id);
        }

        return null;
    }

    /**
     * 获取所有本地视频列表
     * @return 视频列表
     */
    public synchronized ArrayList<LocalMediaItem> queryAllLocalVideos() {
        // Queries every matching video with no LIMIT, newest first, and caches the list in
        // videoList for refreshBucketItems.
        int id = Logger.startTrace("getAllLocalVideoList");

        Cursor cursor = null;
        try {
            // 查询本地视频
            String[] columns = {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.MIME_TYPE,
                    MediaStore.Images.ImageColumns.SIZE,
                    MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT,
                    MediaStore.Images.ImageColumns.DATE_ADDED,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED,
                    MediaStore.Images.ImageColumns.BUCKET_ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DURATION
            };
            String selection = buildVideoSelection();
            String[] selectionArgs = videoMimeTypes;
            String orderBy = MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC ";
            cursor = AppContext.getContext().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, orderBy);
            if (cursor != null) {
                ArrayList<LocalMediaItem> items = new ArrayList<LocalMediaItem>();
                while (cursor.moveToNext()) {
                    LocalMediaItem item = new LocalMediaItem();
                    item.path = cursor.getString(0);//视频地址
                    item.mimeType = cursor.getString(1);
                    item.size = cursor.getLong(2);
                    item.width = cursor.getInt(3);
                    item.height = cursor.getInt(4);
                    item.dateAdded = cursor.getLong(5);
                    item.dateModified = cursor.getLong(6);
                    item.bucketId = cursor.getString(7);//目录名称
                    item.bucketName = cursor.getString(8);
                    item.duration = cursor.getInt(9);

                    //如果数据库没视频大小，从视频读取
                    if (item.width <= 0 || item.height <= 0) {
                        final VideoUtils.VideoSize size = VideoUtils.getVideoSize(item.path);
                        if (size != null) {
                            item.width = size.width;
                            item.height = size.height;
                        }
                    }

                    items.add(item);
                }

                // Only a non-null cursor updates the cache; a null cursor or an exception leaves
                // the previous videoList in place.
                videoList = items;
                return items;
            }

            return null;
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            Logger.endTrace(id);
        }

        return null;
    }

    /**
     * Synchronized on the instance, so concurrent refreshes and the query methods it calls run one
     * at a time; the nested calls re-enter the same lock.
     */
    final synchronized void refreshBucketItems(boolean includeVideos) {
        int id = Logger.startTrace("refreshAllLocalMediaBucketItemList");

        String[] projection = {MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        };

        ArrayList<LocalMediaBucketItem> items = new ArrayList<LocalMediaBucketItem>();
        String bucketName = null;
        LocalMediaBucketItem bucketItem = null;

        //最近媒体列表为空、是否包含视频有变化或距上次刷新超过两分钟时重新查询
        if (imageList == null || imageList.size() == 0 ||
                (includeVideos && !this.includeVideos) || (!includeVideos && this.includeVideos)
                || Math.abs(System.currentTimeMillis() - lastRefreshTime) > 120000) {

            // Runs when the cache is empty, when the video mode differs from the last query, or
            // when more than 120000 ms (two minutes) have passed since the last refresh; Math.abs
            // also triggers it if the clock moved backwards.
            queryRecentMedia(includeVideos);
        }

        if (imageList != null) {
            // The first bucket is the recent list flagged allImages; it shares the list instance
            // with imageList.
            bucketItem = new LocalMediaBucketItem();
            bucketItem.setAllImages(true);
            bucketItem.setItems(imageList);
            items.add(bucketItem);
        }

        if (includeVideos) {
            //视频列表为空时把所有视频都查出来放到All视频里面
            if (videoList == null || videoList.size() == 0) {
                // Videos are queried only when their cache is empty, never because of age.
                queryAllLocalVideos();
            }

            if (videoList != null) {
                bucketItem = new LocalMediaBucketItem();
                bucketItem.setAllVideos(true);
                bucketItem.setItems(videoList);
                items.add(bucketItem);
            }
        }

        Cursor cursor = null;
        try {
            String selection = buildImageSelection();
            String[] selectionArgs = imageMimeTypes;
            // Sorting by display name first keeps the rows of one album next to each other, which
            // the grouping below depends on; within an album the newest come first.
            String orderBy = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " ASC, " + MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC ";
            cursor = AppContext.getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, orderBy);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LocalMediaItem item = new LocalMediaItem();
                    item.path = cursor.getString(0);
                    item.mimeType = cursor.getString(1);
                    item.size = cursor.getLong(2);
                    item.width = cursor.getInt(3);
                    item.height = cursor.getInt(4);
                    item.dateAdded = cursor.getLong(5);
                    item.dateModified = cursor.getLong(6);
                    item.bucketId = cursor.getString(7);
                    item.bucketName = cursor.getString(8);

                    if (item.width <= 0 || item.height <= 0) {
                        final BitmapFactory.Options options = BitmapUtils.decodeBounds(item.path);
                        item.width = options.outWidth;
                        item.height = options.outHeight;
                    }

                    //对比bucket 名称, 不同或者名称不存在则认为不是同一个bucket
                    if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(item.bucketName)
                            || !bucketName.equals(item.bucketName)) {
                        // A new bucket starts on every change of name and on every empty name,
                        // e.g. names empty, empty, A, A, B produce two single-item buckets, then
                        // A(2) and B(1). Grouping uses the display name, not bucketId, so folders
                        // sharing a name fall into one bucket.
                        bucketItem = new LocalMediaBucketItem();
                        items.add(bucketItem);
                    }

                    if (bucketItem != null) {
                        //往bucket里面add
                        bucketItem.addItem(item);
                    }
                    // Remembered for the next row's comparison; an empty name here forces that
                    // next row into a new bucket too.
                    bucketName = item.bucketName;
                }
            }
        } catch (Exception e) {
            // A failure is logged and the buckets collected so far are still published below.
            Logger.logError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The time is stamped even when the grouping query failed, which holds off the next
        // automatic refresh for two minutes.
        lastRefreshTime = System.currentTimeMillis();
        this.bucketItems = items;

        Logger.endTrace(id);
        // Subscribers receive the same list instance that fetchBucketItems returns.
        EventBus.getDefault().post(new AllLocalMediaBucketItemListChangedEvent(bucketItems));
    }

    /**
     * Returns the cached list, which may have been built for the other video mode; the argument
     * only steers refreshes started here.
     */
    public List<LocalMediaBucketItem> fetchBucketItems(boolean includeVideos) {
        int id = Logger.startTrace("getAllLocalMediaBucketItem");
        if (bucketItems == null) {
            // The first call blocks the caller for a full refresh.
            refreshBucketItems(includeVideos);
        }

        // 距上次刷新超过两分钟时异步刷新Bucket数据
        if (Math.abs(System.currentTimeMillis() - lastRefreshTime) > 120000) {
            // A stale cache is returned as is while a BucketRefreshTask rebuilds it; until that
            // task stamps lastRefreshTime, each further call submits another task, and they run
            // one after another on the instance lock.
            ThreadPools.executeShort(new BucketRefreshTask(this, includeVideos));
        }

        Logger.endTrace(id);
        return bucketItems;
    }

    /**
     * 获取不包括视频的本地媒体Bucket列表
     *
     * @return 按bucket分组的媒体列表
     */
    public List<LocalMediaBucketItem> getBucketItems() {
        // Returns the cached list even if it was built with videos.
        return fetchBucketItems(false);
    }
}
