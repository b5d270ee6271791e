/*
 * Builds a 720x1280 JPEG share card of a drawing-game picture and saves it either for sharing or
 * to the camera folder. getShareImage snapshots the view on the calling thread through
 * convertViewToBitmap, then runs composeShareImage as a short background task. That task paints
 * the background, a white card, the snapshot, a caption, the user's nickname and id, a QR code and
 * a watermark onto one canvas. It then loads the avatar through Fresco, and either Fresco callback
 * writes the file and reports to the listener. getDrawGameImagePath separately resolves a
 * subfolder for game images that is hidden from the media scanner.
 */
package com.kwai.sogame.subbus.multigame.drawgame.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.combus.utils.BizUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DrawGameUtils {

    /**
     * Layout in raw pixels of the fixed 720x1280 output canvas, independent of screen density. The
     * card spans x 92 to 628 and y 256 to 1024, and the QR square spans x 130 to 270 and y 840 to
     * 980.
     */
    private static final int DRAW_BG_WIDTH = 720;
    private static final int DRAW_BG_HEIGHT = 1280;
    private static final int DRAW_PADDING_WIDTH = 92;
    private static final int DRAW_MARGIN_TOP = 256;
    private static final int DRAW_SHOW_HEIGHT = 768;
    private static final float DRAW_BG_RADIUS = 8.0f;
    private static final int QRCODE_POINT = 130;
    private static final int QRCODE_TOP = 840;
    private static final int QRCODE_SIZE = 140;
    private static final String FILE_NAME = "draw_game.jpg";

    /**
     * onSuccess receives the absolute path of the written JPEG. onFail is called when the user's
     * profile detail is missing or the output file cannot be opened.
     */
    public interface OnComposeImageListener {

        void onSuccess(String path);

        void onFail();
    }

    /**
     * The view must be laid out with nonzero width and height, because the snapshot bitmap is
     * sized from it and composeShareImage divides by its width. The snapshot is taken before the
     * task is posted, so only composition and file writing run in the background.
     */
    public static void getShareImage(Context context, View view, String text, boolean forShare,
                                     final OnComposeImageListener listener) {
        final Bitmap drawBitmap = convertViewToBitmap(view);
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            composeShareImage(context, view, drawBitmap, text, forShare, listener);
        });
    }


    private static void composeShareImage(Context context, View view, Bitmap drawBitmap, String text, boolean forShare,
                                          final OnComposeImageListener listener) {
        int drawViewWidth = 0;
        int drawViewHeight = 0;
        if (view != null) {
            drawViewWidth = view.getWidth();
            drawViewHeight = view.getHeight();
        }

        // Height the snapshot gets when scaled to the card's 536-pixel inner width while keeping
        // the view's aspect ratio; e.g. a 1080x1620 view gives 536*1620/1080 = 804. Nothing caps
        // it at DRAW_SHOW_HEIGHT, so views taller than about 1.43 times their width draw past the
        // bottom of the white card.
        int drawShowHeight = (DRAW_BG_WIDTH - 2 * DRAW_PADDING_WIDTH) * drawViewHeight / drawViewWidth;

        // RGB_565 has no alpha channel, so the black erase is the base wherever the background
        // resource is transparent.
        final Bitmap temBitmap = Bitmap.createBitmap(DRAW_BG_WIDTH, DRAW_BG_HEIGHT, Bitmap.Config.RGB_565);
        temBitmap.eraseColor(Color.parseColor("#000000"));

        final Canvas canvas = new Canvas(temBitmap);
        Bitmap bgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.draw_bg);
        // The background resource is stretched to the full canvas whatever its own size.
        canvas.drawBitmap(bgBitmap, null, new RectF(0, 0, DRAW_BG_WIDTH, DRAW_BG_HEIGHT), null);

        //draw；
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
        RectF drawRectf = new RectF(DRAW_PADDING_WIDTH, DRAW_MARGIN_TOP, DRAW_BG_WIDTH - DRAW_PADDING_WIDTH, DRAW_MARGIN_TOP + DRAW_SHOW_HEIGHT);
        // The corner radius is converted from dp using the device density, while every other
        // measure here is in raw canvas pixels.
        canvas.drawRoundRect(drawRectf, DisplayUtils.dip2px(context, DRAW_BG_RADIUS), DisplayUtils.dip2px(context, DRAW_BG_RADIUS), paint);

        // Bottom edge of the pasted snapshot. The divider, avatar circle, nickname and id are all
        // placed relative to it, so they move with the view's aspect ratio while the QR block
        // stays fixed.
        int userPaintBottom = DRAW_MARGIN_TOP + drawShowHeight;
        RectF copyRectF = new RectF(DRAW_PADDING_WIDTH, DRAW_MARGIN_TOP, DRAW_BG_WIDTH - DRAW_PADDING_WIDTH, userPaintBottom);
        canvas.drawBitmap(drawBitmap, null,
                copyRectF,
                null);

        //draw text;
        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.black));
        paint.setTextSize(24);
        // The caption starts 28 px inside the card's left edge with its baseline 44 px below the
        // card top, so it overlays the top of the snapshot.
        canvas.drawText(text, DRAW_PADDING_WIDTH + 28, DRAW_MARGIN_TOP + 44, paint);

        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.black_tran_10));
        // Draws a line from (92, bottom) to (628, bottom + 1) across the card width under the
        // snapshot. The avatar circle drawn later is centred on this same y.
        canvas.drawLine(DRAW_PADDING_WIDTH, userPaintBottom, DRAW_BG_WIDTH - DRAW_PADDING_WIDTH, userPaintBottom + 1, paint);

        paint.reset();

        ProfileCore userInfo = null;
        if (MyAccountFacade.meProfileDetailNotNull()) {
            userInfo = MyAccountFacade.getMeProfileCore();
        }

        // Running baseline that starts at the snapshot bottom and moves to the nickname baseline
        // when a nickname is drawn, so the id line below follows it in both cases.
        int textBottom = userPaintBottom;
        if (userInfo != null) {
            //画nickname；
            String name = RP.getUserDisplayName(userInfo);
            paint.setTextSize(27);
            paint.setColor(context.getResources().getColor(R.color.color4_tran_40));
            paint.setTextAlign(Paint.Align.LEFT);
            Rect nkRect = new Rect();
            paint.getTextBounds(name, 0, name.length(), nkRect);
            // Centres the nickname using its measured bounds; e.g. a 200 px wide name starts at x
            // = 260. Its baseline sits 80 px below the snapshot, below the 45 px avatar radius.
            int x = (DRAW_BG_WIDTH - nkRect.width()) / 2;
            int y = userPaintBottom + 80;

            canvas.drawText(name, x, y, paint);

            textBottom = y;
        }

        paint.reset();
        //借用下需要替换placeholder的用法
        String id = context.getResources().getString(R.string.user_id,
                MyAccountManager.getInstance().getUserId());

        paint.setTextSize(27);
        paint.setColor(context.getResources().getColor(R.color.color4_tran_40));
        paint.setTextAlign(Paint.Align.LEFT);
        Rect idRect = new Rect();
        paint.getTextBounds(id, 0, id.length(), idRect);

        // The id starts at x = 130 + 140 + 29 = 299, right of the QR code. Its baseline is 35 px
        // below the nickname, or 35 px below the snapshot bottom when there is no profile.
        int startX = QRCODE_POINT + QRCODE_SIZE + 29;
        textBottom += 35;
        canvas.drawText(id, startX, textBottom, paint);

        Rect qrRect = new Rect(QRCODE_POINT, QRCODE_TOP, QRCODE_POINT + QRCODE_SIZE, QRCODE_TOP + QRCODE_SIZE);

        Bitmap qrBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.draw_qr);
        canvas.drawBitmap(qrBitmap, null, qrRect, null);

        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.color12));
        paint.setTextSize(26);
        paint.setTextAlign(Paint.Align.LEFT);

        // Both labels start at x = 290, with baselines at 885 and 945, inside the QR code's 840 to
        // 980 vertical span.
        canvas.drawText(context.getResources().getString(R.string.draw_game_scan_play),
                QRCODE_POINT + QRCODE_SIZE + 20, QRCODE_TOP + 45, paint);
        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.color5));
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.LEFT);

        canvas.drawText(context.getResources().getString(R.string.draw_game), QRCODE_POINT + QRCODE_SIZE + 20,
                QRCODE_TOP + 105, paint);

        Bitmap waterBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.draw_share_water_logo);
        if (waterBitmap != null) {
            // The watermark is pinned 24 px from the top and right edges at its decoded pixel
            // size, unscaled.
            canvas.drawBitmap(waterBitmap, DRAW_BG_WIDTH - waterBitmap.getWidth() - 24, 24, null);
        }


        // Without a profile detail the avatar cannot be loaded, so the listener gets onFail and no
        // file is written; the composed bitmap is dropped.
        if (MyAccountFacade.meProfileDetailNotNull()) {
            ProfileDetail userDetail = MyAccountFacade.getMeProfileDetail();
            MyLog.v("url:" + ResourceConfig.getRealUrl(RP.getUserDisplayIcon(userDetail.getProfileCore())));

            FrescoImageWorker.loadBitmapOnWorker(ResourceConfig.getScaledUrl(
                    RP.getUserDisplayIcon(userDetail.getProfileCore()),
                    5
            ), new FrescoImageWorker.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The avatar is painted onto the shared canvas before saving. Both callbacks
                    // write temBitmap, so a failed avatar load still produces an image, only
                    // without the circle.
                    drawCircleBitmap(canvas, userPaintBottom, bitmap);

                    FileOutputStream checkFileOutputStream = null;
                    String fileCheckPath;
                    // Sharing writes into the app image directory, while saving writes into
                    // DCIM/Camera on external storage. Both use the fixed name draw_game.jpg, so
                    // each call overwrites the previous output in that folder.
                    if (forShare) {
                        fileCheckPath = new File(BizUtils.getImageDirFileAndMakeDirs(), FILE_NAME).getAbsolutePath();
                    } else {
                        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM
                                + File.separator + "Camera");
                        if (!(dir.exists() && dir.isDirectory())) {
                            dir.mkdirs();
                        }
                        fileCheckPath = new File(dir, FILE_NAME).getAbsolutePath();
                    }

                    try {
                        checkFileOutputStream = new FileOutputStream(fileCheckPath);
                        temBitmap.compress(Bitmap.CompressFormat.JPEG, 100, checkFileOutputStream);
                        // Only the camera-folder copy is announced to the media scanner so that it
                        // shows up in the gallery.
                        if (!forShare) {
                            context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(fileCheckPath))));
                        }
                        if (listener != null) {
                            listener.onSuccess(fileCheckPath);
                        }
                    } catch (FileNotFoundException e) {
                        // Only FileNotFoundException, thrown when the path cannot be opened, is
                        // routed to onFail. The stream is closed in finally on every path.
                        MyLog.e(e);
                        if (listener != null) {
                            listener.onFail();
                        }
                    } finally {
                        CloseUtils.closeQuietly(checkFileOutputStream);
                    }
                }

                @Override
                public void onFailure() {

                    // Same save logic as onSuccess but without the avatar circle; both blocks must
                    // change together if the output location changes.
                    FileOutputStream checkFileOutputStream = null;
                    String fileCheckPath;
                    if (forShare) {
                        fileCheckPath = new File(BizUtils.getImageDirFileAndMakeDirs(), FILE_NAME).getAbsolutePath();
                    } else {
                        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM
                                + File.separator + "Camera");
                        if (!(dir.exists() && dir.isDirectory())) {
                            dir.mkdirs();
                        }
                        fileCheckPath = new File(dir, FILE_NAME).getAbsolutePath();
                    }

                    try {
                        checkFileOutputStream = new FileOutputStream(fileCheckPath);
                        temBitmap.compress(Bitmap.CompressFormat.JPEG, 100, checkFileOutputStream);
                        if (!forShare) {
                            context.sendBroadcast(new Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(fileCheckPath))));
                        }
                        if (listener != null) {
                            listener.onSuccess(fileCheckPath);
                        }
                    } catch (FileNotFoundException e) {
                        MyLog.e(e);
                        if (listener != null) {
                            listener.onFail();
                        }
                    } finally {
                        CloseUtils.closeQuietly(checkFileOutputStream);
                    }

                }
            });
        } else if (listener != null) {
            listener.onFail();
        }
    }

    /**
     * 画圆形头像；
     */
    static void drawCircleBitmap(Canvas canvas, int userPaintBottom, Bitmap iconBp) {
        Paint paint = new Paint();

        BitmapShader bitmapShader = new BitmapShader(iconBp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float circleRadius = 45;
        // Scales the avatar's shorter side to the circle's 90 px diameter; e.g. a 180x240 avatar
        // gives 0.5 and becomes 90x120.
        float scaleSize = 2 * circleRadius / Math.min(iconBp.getHeight(), iconBp.getWidth());
        MyLog.i("bitmap width:" + iconBp.getWidth() + " ; height:" + iconBp.getHeight() + " ; scale:" + scaleSize);

        Matrix matrix = new Matrix();
        matrix.setScale(scaleSize, scaleSize);
        // Moves the scaled bitmap's top-left corner to the top-left of the circle's bounding box
        // at (315, bottom - 45). For non-square avatars the circle therefore shows the top or left
        // part of the image rather than its centre.
        matrix.postTranslate(DRAW_BG_WIDTH / 2 - 45, userPaintBottom - circleRadius);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        // The circle is centred at (360, userPaintBottom) with radius 45, so it straddles the
        // divider line.
        canvas.drawCircle(DRAW_BG_WIDTH / 2, userPaintBottom, circleRadius, paint);
    }

    /**
     * Renders a view at its current size into a new ARGB_8888 bitmap. It first re-lays the view
     * out at its existing bounds, then draws the background drawable and then the view itself. The
     * view needs nonzero width and height, since Bitmap.createBitmap rejects zero sizes.
     */
    public static Bitmap convertViewToBitmap(View view) {
        //生成对应view大小的bitmap；
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        //绑定绘图器
        Canvas canvas = new Canvas(bitmap);
        //布局该view
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        //绑定背景
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        //将view中的内容绘制在画布上
        view.draw(canvas);
        return bitmap;
    }



    /**
     * Returns the absolute path of a drawgame subfolder inside the app image directory, creating
     * both folders as needed and hiding the subfolder from the media scanner. Returns null when
     * the image directory is unavailable or cannot be created. The subfolder's path is returned
     * even if creating it fails.
     */
    public static final String getDrawGameImagePath() {
        if (BizUtils.getImageDirFileAndMakeDirs() == null) {
            return null;
        }
        String cameraFolderStr = BizUtils.getImageDirFileAndMakeDirs().getAbsolutePath();

        File cameraFolder = new File(cameraFolderStr);
        if (!cameraFolder.isDirectory()) {
            if (!cameraFolder.mkdirs()) {
                return null;
            }
        }
        cameraFolder = new File(cameraFolder, "drawgame");
        if (cameraFolder.isDirectory() || cameraFolder.mkdirs()) {
            AndroidUtils.hideFromMediaScanner(cameraFolder);
        }
        return cameraFolder.getAbsolutePath();

    }

}
