/*
 * Reads a video file's width and height through MediaMetadataRetriever and returns them as a
 * VideoSize value object. It returns null when the file or its metadata cannot be read; failures
 * are logged and the retriever is always released.
 */
package com.kwai.chat.components.utils;

import android.media.MediaMetadataRetriever;

import com.kwai.chat.components.mylogger.Logger;

import java.io.IOException;

public class VideoMetadataUtils {

    public static class VideoSize
    {
        /**
         * The fields are public and mutable, so changing one while the object is a key in a hash
         * map or set changes its hash.
         */
        public int width;
        public int height;

        public VideoSize(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(Object o)
        {
            if (!(o instanceof VideoSize))
            {
                return false;
            }
            VideoSize vs2 = (VideoSize) o;
            if (width == vs2.width && height == vs2.height)
                return true;
            return false;
        }
        @Override
        public int hashCode()
        {
            final int prime = 32713;
            // Equal sizes give equal hashes, e.g. 1280x720 hashes to 1280 * 32713 + 720 =
            // 41873360.
            return width * prime + height;
        }
    }

    public static VideoSize extractVideoSize(String path) throws IOException
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        VideoSize vs = null;
        try
        {
            retriever.setDataSource(path);

            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // A missing width or height makes parseInt(null) throw NumberFormatException, which
            // the IllegalArgumentException branch catches.
            vs = new VideoSize(Integer.parseInt(width), Integer.parseInt(height));
        }
        catch(IllegalArgumentException ex)
        {
            Logger.error(ex.toString());
        }
        catch(RuntimeException ex)
        {
            Logger.error(ex.toString());
        }
        catch(Exception ex)
        {
            Logger.error(ex.toString());
        }
        finally
        {
            retriever.release();
        }

        return vs;
    }
}
