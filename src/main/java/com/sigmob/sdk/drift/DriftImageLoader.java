/*
 * Downloads the drift ad's image into the cache directory and resolves it to a .gif or .jpg file
 * that the owning loader can read later. loadResources reports load start, then passes the
 * downloader a request for material.image_src with a temporary path named by that source's hash.
 * The success callback renames the temp file by its detected type before reporting success, and
 * the failure callback reports ERROR_NETWORK. setAdUnit supplies the unit that these steps and
 * showAd's fallback read. isAdUnitValid accepts only units with material, a non-empty crid and a
 * non-empty image source.
 */
package com.sigmob.sdk.drift;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.base.common.AdStatusListener;
import com.sigmob.sdk.base.common.BaseAdLoader;
import com.sigmob.sdk.base.common.BaseFilter;
import com.sigmob.sdk.base.common.Networking;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.common.utils.CachePaths;
import com.sigmob.sdk.base.common.utils.FileTypeUtil;
import com.sigmob.sdk.base.common.utils.HashUtil;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.volley.toolbox.a;
import com.sigmob.volley.toolbox.b;
import com.sigmob.volley.toolbox.l;
import com.sigmob.volley.toolbox.m;
import com.sigmob.volley.toolbox.n;

import java.io.File;
import java.util.Map;

class DriftImageLoader extends BaseAdLoader {

    /**
     * Pending request handle, kept so destroy can call g() on it.
     */
    private n request;

    BaseAdUnit adUnit;

    /**
     * Set in the success callback; null there when neither a temp file nor a cached copy exists.
     */
    File imageFile;

    protected DriftImageLoader(AdStatusListener impl) {

        super(impl);

    }

    @Override
    public void destroy() {
        super.destroy();

        if (request != null) {

            request.g();

            // Cleared after g() so a repeated destroy skips it.
            request = null;
        }

    }

    @Override
    public void showAd(Context context, BaseAdUnit adUnit) {

        if (adUnit == null) {
            // A null argument falls back to the unit given through setAdUnit.
            adUnit = this.adUnit;
        }

        super.showAd(context, adUnit);
        // broadcastIdentifier is the inherited field and is passed to the ad activity with the
        // unit.
        AdActivity.start(context, AdActivity.class, adUnit, broadcastIdentifier);

    }

    @Override
    public void loadAd(Context context, Map<String, Object> data, BaseAdUnit adUnit) {
        super.loadAd(context, data, adUnit);

    }

    @Override
    protected void loadResources(AdStatusListener listener) {

        // Stored so that both download callbacks below report to it.
        this.adListener = listener;

        // Start is reported before the unit is checked, so with no unit or no downloader only the
        // start event is sent, with no success or failure after it.
        if (this.adListener != null) {
            this.adListener.onAdLoadStart(adUnit);
        }

        if (adUnit != null) {
            final MaterialMeta material = adUnit.getMaterial();
            m downloader = Networking.getDownloader();

            if (downloader != null) {

                // The hash names every cache file for this image: for a hash h, the download goes
                // to h.temp and is then renamed to h.gif or h.jpg.
                final String imageName = HashUtil.hash(material.image_src);

                a imageRequest = new a();
                imageRequest.a = material.image_src;
                imageRequest.b = b.PICTURE;
                imageRequest.c = CachePaths.getCacheDir() + File.separator + imageName + ".temp";

                request = downloader.a(imageRequest, new l() {
                    @Override
                    public void a(a request) {

                        File gifFile = null;
                        File tempFile = new File(request.c);
                        if (tempFile.exists()) {

                            // Only a detected type of "gif" gives .gif; any other type is stored
                            // as .jpg.
                            String ext = FileTypeUtil.getFileType(request.c);

                            if (ext.equals("gif")) {
                                gifFile = new File(CachePaths.getCacheDir() + File.separator + imageName + ".gif");
                            } else {
                                gifFile = new File(CachePaths.getCacheDir() + File.separator + imageName + ".jpg");
                            }
                            // An older copy under the target name is deleted first so the renamed
                            // file replaces it.
                            if (gifFile.exists()) {
                                gifFile.delete();
                            }
                            tempFile.renameTo(gifFile);
                        } else {
                            //文件已经在缓存中
                            gifFile = new File(CachePaths.getCacheDir() + File.separator + imageName + ".gif");
                            // With no temp file, an existing .gif is preferred, then .jpg;
                            // otherwise the result is null.
                            File jpgFile = new File(CachePaths.getCacheDir() + File.separator + imageName + ".jpg");
                            if (!gifFile.exists()) {
                                if (jpgFile.exists()) {
                                    gifFile = jpgFile;
                                } else {
                                    gifFile = null;
                                }
                            }

                        }
                        imageFile = gifFile;
                        // Success is reported even when imageFile ended up null.
                        if (adListener != null) {
                            adListener.onAdLoadSuccess(adUnit);

                        }

                    }


                    @Override
                    public void b(a request) {
                        // Any failure reaches the listener as ERROR_NETWORK; the request's h value
                        // is only logged.
                        if (adListener != null) {
                            adListener.onAdLoadFailed(adUnit, BaseFilter.ERROR_NETWORK);
                        }
                        SigmobLog.error("onErrorResponse: ", request.h);
                    }
                });


            }
        }


    }

    public File getImageFile() {

        return imageFile;
    }

    @Override
    protected void setAdUnit(BaseAdUnit adUnit) {
        // This is the unit that loadResources, showAd's fallback and both callbacks read.
        this.adUnit = adUnit;
    }

    @Override
    protected boolean isAdUnitValid(BaseAdUnit adUnit) {
        // adUnit must be non-null. The unit passes only with material present, a non-empty crid
        // and a non-empty image_src; for example, material with image_src set but an empty crid
        // gives false.
        boolean result = false;
        if (adUnit.getMaterial() != null) {
            final MaterialMeta material = adUnit.getMaterial();
            if (TextUtils.isEmpty(adUnit.getCrid())) {
                result = false;
            } else {
                result = !TextUtils.isEmpty(material.image_src);
            }
        }
        return result;
    }


}
