package app.core;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The full-screen container of the ad layer's splash screen: splash ads are shown inside it.
 */
public class SplashView extends FrameLayout {

    public SplashView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
