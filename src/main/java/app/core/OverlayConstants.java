/*
 * Window type and API level shared by the overlay permission checks.
 */
package app.core;

import android.os.Build;

public class OverlayConstants {

    public final static int OVERLAY_WINDOW_TYPE = 2038 ;
    public final static int OREO_API_LEVEL = Build.VERSION_CODES.O;

}
