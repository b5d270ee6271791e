/*
 * Holds temp and image cache paths, the app name, image and preview pixel sizes, padding and a
 * placeholder path. Every value is computed once when the class is first loaded, so AppContext
 * must already hold a context by then.
 */
package com.kwai.sogame.combus.config;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

@Deprecated
public class MediaConfig {

    public static final String TEMP_DIR = AppUtils.getCacheRoot(false) + "/temp";
    public static final String IMAGE_DIR = TEMP_DIR + "/images";
    public static final String APP_NAME = AppContext.getContext().getString(R.string.app_name);

    /**
     * Sizes come from dp values through DisplayUtils, so the pixel results differ by device.
     */
    public static final int MAX_IMAGE_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 200f);
    public static final int MAX_IMAGE_HEIGHT = DisplayUtils.dip2px(AppContext.getContext(), 200f);
    public static final int PREVIEW_WIDTH = DisplayUtils.dip2px(AppContext.getContext(), 112.5f);
    public static final int PREVIEW_HEIGHT = DisplayUtils.dip2px(AppContext.getContext(), 112.5f);
    public static final int PADDING = DisplayUtils.dip2px(AppContext.getContext(), 10f);

    public static final String PLACEHOLDER_PATH = AppUtils.getPathFile(
            "camera_placeholder.jpg").getAbsolutePath();
}
