/*
 * Fragment-bound view that shows a share image for a given platform code and third-party share
 * details.
 */
package app.core;

import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

public interface GameShareView extends FragmentLifecycle {

    void showShareImage(PicInfo image, int sharePlatform);

    void showShareInfo(ThirdPartyShareInfo shareInfo);
}
