/*
 * Builds a 720x1280 JPEG poster of a game screen and saves it to disk. share hands renderPoster to
 * ThreadPoolManager.executeShort. renderPoster draws onto one Canvas, in order: a background, a
 * white card, a capture of the given View (taken on the main thread through captureOnMainThread),
 * a title, a divider, the nickname and user id, a QR block and a corner logo. It then asks
 * FrescoImageWorker for the avatar. The shared save callback paints the avatar if it loads, writes
 * the file either way and reports through ShareCallback. getShareDirectory separately prepares a
 * drawgame folder under the app image directory.
 */
package app.core;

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
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * 图片海报
 */
public class ShareCard {

    /**
     * Result of a poster save. onSaved gets the written file path; onError fires when the
     * output file cannot be opened or written.
     */
    public interface ShareCallback {
        void onSaved(String path);
        void onError();
    }

    /**
     * Returns at once. The poster is produced later by renderPoster, and the outcome arrives
     * through shareCallback, which may be null.
     */
    public static void share(final Context context, final View view,
                             final String title, final boolean toSogameDir, final ShareCallback shareCallback) {
        ThreadPoolManager.executeShort(()-> renderPoster(context, view,
                title, toSogameDir, shareCallback));
    }

    private static void renderPoster(final Context context, final View view,
                                     final String title, final boolean toSogameDir, final ShareCallback shareCallback) {
        int viewWidth = 0;
        int viewHeight = 0;
        if (view != null) {
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
        }
        // 截图按 536 宽等比缩放后的高度
        int viewDrawHeight = viewHeight * 536 / viewWidth;

        // All later coordinates are fixed pixels in this 720x1280 space. The card spans x 92 to
        // 628 and y 256 to 1024, which is 536 by 768.
        int width = 720;
        int height = 1280;

        // RGB_565 has no alpha channel, so the poster is opaque. The black fill sits under the
        // background bitmap, which is stretched over the whole canvas.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        photo.eraseColor(Color.parseColor("#000000"));
        final Canvas canvas = new Canvas(photo);

        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.draw_bg);
        RectF bgRectDst = new RectF(0, 0, width, height);
        canvas.drawBitmap(bg, null, bgRectDst, null);

        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
        RectF rectF = new RectF(92, 256, 92 + 536, 256 + 768);
        // The corner radius is 8dp converted for this device's density, while every position is a
        // raw pixel value.
        canvas.drawRoundRect(rectF, DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context,  8), paint);
        // Blocks this worker thread until the main thread has drawn the view into a bitmap.
        Bitmap capture = captureOnMainThread(view);
        // The capture is stretched to the card width. For example, a 1080x1440 view gives
        // viewDrawHeight 1440*536/1080 = 714 after integer division, so the capture covers y 256
        // to 970 and the elements below are placed from 970.
        RectF rectTar = new RectF(92, 256, 92 + 536, 256 + viewDrawHeight);
        canvas.drawBitmap(capture, null, rectTar, null);

        // paint is reused, so reset clears colour, size and alignment before each new element.
        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.black));
        paint.setTextSize(24);
        canvas.drawText(title, 120, 300, paint);

        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.black_tran_10));
        // Draws a one-pixel divider under the capture across the card width. Its y is also where
        // the avatar circle is centred later.
        canvas.drawLine(92, 256 + viewDrawHeight, 628, 256 + viewDrawHeight + 1, paint);

        paint.reset();
        // topTextHeight marks the bottom of the capture. realBottom moves to the nickname baseline
        // when a nickname is drawn, so the user id line follows it.
        int topTextHeight = 256 + viewDrawHeight;
        ProfileCore core = AccountHelper.hasProfile() ? AccountHelper.getProfileCore() : null;
        int realBottom = topTextHeight;
        if(core != null) {
            String nickName = RelationUtils.getDisplayNickname(core);
            paint.setTextSize(27);
            paint.setColor(context.getResources().getColor(R.color.color4_tran_40));
            paint.setTextAlign(Paint.Align.LEFT);
            Rect bounds = new Rect();
            paint.getTextBounds(nickName, 0, nickName.length(), bounds);
            // Centres the nickname across the full 720 width using integer arithmetic. For
            // example, a name 201 pixels wide gives (720-201)/2 = 259.
            float x = (720 - bounds.width()) / 2;
            // A baseline 80 below the divider leaves room for the radius-45 avatar that straddles
            // it.
            canvas.drawText(nickName, x, topTextHeight + 80, paint);
            realBottom = topTextHeight + 80;
        }

        paint.reset();
        String userIdText = context.getResources().getString(R.string.user_id, AccountManager2.getInstance().getUserId());
        paint.setTextSize(27);
        paint.setColor(context.getResources().getColor(R.color.color4_tran_40));
        paint.setTextAlign(Paint.Align.LEFT);
        Rect bounds = new Rect();
        paint.getTextBounds(userIdText, 0, userIdText.length(), bounds);
        // Drawn at x 299 and 35 below realBottom. With a profile this is under the nickname;
        // without one it is 35 below the divider.
        canvas.drawText(userIdText, 299, realBottom + 35, paint);

        // The QR block and its two text lines use fixed y values from 840 to 980, independent of
        // viewDrawHeight.
        Rect qrRect = new Rect(130, 840, 270, 980);
        Bitmap qr = BitmapFactory.decodeResource(context.getResources(), R.drawable.draw_qr);
        canvas.drawBitmap(qr, null, qrRect, null);

        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.color12));
        paint.setTextSize(26);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(context.getResources().getString(R.string.draw_game_scan_play), 290, 885, paint);

        paint.reset();
        paint.setColor(context.getResources().getColor(R.color.color5));
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(context.getResources().getString(R.string.draw_game), 290, 945, paint);

        Bitmap waterLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.draw_share_water_logo);
        if(waterLogo != null) {
            // The logo keeps its natural pixel size, inset 24 from the top and right edges; it is
            // skipped if decoding returns null.
            canvas.drawBitmap(waterLogo, width - waterLogo.getWidth() - 24, 24, null);
        }

        // Saving happens inside this listener. With no profile, the poster is saved without the
        // avatar.
        FrescoImageWorker.BitmapCallback saveCallback =
                    new FrescoImageWorker.BitmapCallback() {

                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Painted after every other element, so the avatar sits over the divider.
                    // photo is compressed only after this, so the saved file includes the avatar.
                    drawAvatar(canvas, topTextHeight, bitmap);
                    String fileName;
                    // toSogameDir selects the app image directory. Otherwise the public
                    // DCIM/Camera folder is used and created if it is missing.
                    if (toSogameDir) {
                        fileName = FileUtils.getUniqueFilePath(AppUtils.getImageDir(), "draw_game.jpg");
                    } else {
                        File targetDir = new File(Environment.getExternalStorageDirectory(),
                                Environment.DIRECTORY_DCIM + File.separator + "Camera");
                        if(!targetDir.exists() || !targetDir.isDirectory()) {
                            targetDir.mkdirs();
                        }
                        fileName = FileUtils.getUniqueFilePath(targetDir, "draw_game.jpg");
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(fileName);
                        // Writes a JPEG at quality 100. A false return from compress is reported
                        // as onError, and the finally block still closes the stream.
                        if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            if (shareCallback != null) {
                                shareCallback.onError();
                            }
                            return;
                        }

                        // Only files in the public folder are announced to the media scanner, so
                        // gallery apps can list them.
                        if (!toSogameDir) {
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName))));
                        }
                        if (shareCallback != null) {
                            shareCallback.onSaved(fileName);
                        }
                    } catch (FileNotFoundException e) {
                        // Only a failure to open the output file is caught here; it is logged
                        // before onError is sent.
                        Logger.error(e);
                        if (shareCallback != null) {
                            shareCallback.onError();
                        }
                    } finally {
                        IoUtils.closeQuietly(fos);
                    }
                }

                @Override
                public void onFailure() {
                    // Repeats the save steps of onSuccess but draws no avatar, so the poster is
                    // still written when the avatar fails to load.
                    String fileName;
                    if (toSogameDir) {
                        fileName = FileUtils.getUniqueFilePath(AppUtils.getImageDir(), "draw_game.jpg");
                    } else {
                        File targetDir = new File(Environment.getExternalStorageDirectory(),
                                Environment.DIRECTORY_DCIM + File.separator + "Camera");
                        if (!targetDir.exists() || !targetDir.isDirectory()) {
                            targetDir.mkdirs();
                        }
                        fileName = FileUtils.getUniqueFilePath(targetDir, "draw_game.jpg");
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(fileName);
                        if (!photo.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            if (shareCallback != null) {
                                shareCallback.onError();
                            }
                            return;
                        }

                        if (!toSogameDir) {
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName))));
                        }
                        if (shareCallback != null) {
                            shareCallback.onSaved(fileName);
                        }
                    } catch (FileNotFoundException e) {
                        Logger.error(e);
                        if (shareCallback != null) {
                            shareCallback.onError();
                        }
                    } finally {
                        IoUtils.closeQuietly(fos);
                    }
                }
            };

        // The avatar URL comes from ResourceUrlConfig.getUrlWithType applied to the profile's
        // display name. Saving then depends on the loader calling one of the two callback methods.
        if(AccountHelper.hasProfile()) {
            ProfileData profile = AccountHelper.getProfile();
            Logger.info("url:" + ResourceUrlConfig.getUrl(RelationUtils.getDisplayName(profile.getCoreProfile())));
            FrescoImageWorker.loadBitmapOnWorker(
                    ResourceUrlConfig.getUrlWithType(RelationUtils.getDisplayName(profile.getCoreProfile()), 5),
                    saveCallback);
        } else {
            // With no profile, the poster is saved straight away on this thread without an avatar.
            saveCallback.onFailure();
        }

    }

    // 以 (360, topHeight) 为圆心画半径 45 的圆形头像
    private static void drawAvatar(Canvas canvas, int topHeight, Bitmap avatarBitmap) {
        Paint avatarPaint = new Paint();
        BitmapShader bs = new BitmapShader(avatarBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scales the shorter side to 90, the circle's diameter. For example, a 200x300 avatar
        // scales by 0.45 to 90x135, and the circle shows its upper 90 rows.
        float wRatio = 90 / (float)Math.min(avatarBitmap.getHeight(), avatarBitmap.getWidth());
        Logger.debug("bitmap width:" + avatarBitmap.getWidth() + " ; height:" + avatarBitmap.getHeight() + " ; scale:" + wRatio);
        Matrix matrix = new Matrix();
        matrix.setScale(wRatio, wRatio);
        // Moves the scaled image's top-left corner to the circle's bounding-box corner, (360-45,
        // topHeight-45).
        matrix.postTranslate(315, topHeight - 45);
        bs.setLocalMatrix(matrix);
        avatarPaint.setShader(bs);
        canvas.drawCircle(360, topHeight, 45,  avatarPaint);
    }

    // Runs captureView on the main thread and waits for its result.
    private static Bitmap captureOnMainThread(final View view) {
        // Already on the main thread, so it draws directly; posting and then waiting on the latch
        // from this thread would never return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return captureView(view);
        }
        // The one-element array lets the posted lambda hand its bitmap back to the waiting thread.
        final Bitmap[] result = new Bitmap[1];
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                result[0] = captureView(view);
            } finally {
                // Counted down in finally, so the waiting thread is released even if captureView
                // throws; result[0] then stays null.
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    /**
     * renderPoster reaches this method through captureOnMainThread. The bitmap matches the view's
     * current size, and Bitmap.createBitmap throws for a zero width or height.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Re-applies the view's current bounds before drawing.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());

        // Draws the background drawable first, then the view's own content on top of it.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }


    /**
     * 获分享图片分享文件夹
     */
    public static final String getShareDirectory() {
        // Returns null when the image directory is unavailable or cannot be created.
        if(AppUtils.getImageDir() == null) {
            return null;
        }
        String s = AppUtils.getImageDir().getAbsolutePath();
        File file = new File(s);
        if(!file.isDirectory() && !file.mkdirs()) {
            return null;
        }
        File shareDir = new File(file, "drawgame");
        if (shareDir.isDirectory() || shareDir.mkdirs()) {
            // The no-media marker is written only when drawgame already exists or was just
            // created.
            SystemUtils.createNoMediaFile(shareDir);
        }
        return shareDir.getAbsolutePath();
    }

}
