/*
 * Stacks an ImageView under a ClipView and lets the user drag and pinch the image behind the fixed
 * crop box, then cuts the box's area out of what the ImageView shows. loadImageWhenLaidOut waits
 * for layout through ClipViewLayoutInitializer. loadImage decodes the file downsampled, turns it
 * upright by its EXIF angle, and sets a starting matrix that centres it on the box at no less than
 * minScale. setOutputScale must come before loading, since minScale comes from the crop box.
 * onTouchEvent rebuilds imageMatrix from a copy saved when the gesture began, and checkBorders
 * pulls the image back over the box.
 */
package com.kwai.sogame.combus.image.imagecrop.view;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.IoUtils;

import java.io.IOException;

public class ClipViewLayout extends RelativeLayout {
    ImageView imageView;
    /**
     * 拖动缩放的matrix
     */
    private Matrix imageMatrix = new Matrix();
    /**
     * Copy of imageMatrix taken at ACTION_DOWN or at the second finger's down; each move starts
     * again from it, so drags and pinches measure from the gesture's start instead of adding up
     * per event.
     */
    private Matrix savedMatrix = new Matrix();

    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch.
     */
    private int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the pinch began; the pinch factor is the current spacing divided by
     * this.
     */
    private float oldDistance = 1f;
    /**
     * Reused buffer for Matrix.getValues, so getCurrentScale allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    /**
     * Smallest scale at which the image still covers the crop box in both directions; set by
     * loadImage.
     */
    private float minScale;
    /**
     * Checked before each zoom-in step rather than clamped afterwards, so one pinch can pass it.
     */
    private float maxScale = 4;
    private ClipView clipView;
    /**
     * Width-to-height ratio of the output bitmap; it also sizes the ClipView box.
     */
    private float outputScale = 1.0f;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * 初始化view
     *
     * @param context
     * @param attrs
     */
    public void initView(final Context context, AttributeSet attrs) {
        clipView = new ClipView(context);
        imageView = new ImageView(context);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.
                LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);
        // Added after the ImageView so the mask draws on top of the image.
        addView(clipView, layoutParams);
    }

    public void setOutputScale(float outputScale) {
        this.outputScale = outputScale;
        clipView.setScale(outputScale);
    }

    public void loadImageWhenLaidOut(final Uri imageUri) {
        // Wait until the ImageView is laid out
        ViewTreeObserver observer = imageView.getViewTreeObserver();
        // loadImage needs the ImageView's width and height, which read as zero until layout has
        // happened.
        observer.addOnGlobalLayoutListener(new ClipViewLayoutInitializer(this, imageUri));
    }


    public void loadImage(Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        // A URI that cannot be resolved to a path, or an image that fails to decode, just leaves
        // the view empty.
        final String filePath = getFilePath(getContext(), imageUri);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        // Downsampled toward 720 by 1280 to limit memory; the result can still be larger, because
        // the sample size only divides by whole numbers.
        Bitmap srcBitmap = decodeSampledBitmap(filePath, 720, 1280);
        if (srcBitmap == null) {
            return;
        }
        int exifDegress = readExifRotation(filePath);
        Matrix matrix = new Matrix();
        matrix.setRotate(exifDegress);
        // After rotating by the EXIF angle, the width and height below belong to the upright
        // image; for 90 or 270 they swap.
        srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        //计算缩放比例
        Rect rect = clipView.getCropRect();
        float scaleH = (float) rect.height() / (float) srcBitmap.getHeight();
        float scaleW = (float) rect.width() / (float) srcBitmap.getWidth();
        // The larger ratio wins so both sides cover the box: a 720 by 1280 bitmap against a 1080
        // by 1080 box gives scaleW 1.5 and scaleH 0.84, so minScale is 1.5.
        if (scaleH < scaleW) {
            minScale = scaleW;
        } else {
            minScale = scaleH;
        }
        float scaleP = (float) srcBitmap.getWidth() / (float) srcBitmap.getHeight();
        float toScale = (float) imageView.getWidth() / (float) srcBitmap.getWidth();
        // Wide or square images fit the view's width and tall ones its height; either is raised to
        // minScale if it would leave the box uncovered.
        if (scaleP >= 1.0f) {//如果图片比较宽
            if (toScale < minScale) {
                toScale = minScale;
            }
        } else {//如果图片比较高
            toScale = (float) imageView.getHeight() / (float) srcBitmap.getHeight();
            if (toScale < minScale) {
                toScale = minScale;
            }
        }
        imageMatrix.postScale(toScale, toScale);//设置缩放比例
        int toX = rect.centerX();
        int toY = rect.centerY();
        // The offset puts the scaled image's centre on the box's centre: with a box centre x of
        // 540 and a 720-wide bitmap at 1.5, the scaled width is 1080 and toX = 540 - 540 = 0.
        toX -= (int) ((float) srcBitmap.getWidth() * toScale / 2);
        toY -= (int) ((float) srcBitmap.getHeight() * toScale / 2);
        imageMatrix.postTranslate(toX, toY);//设置移动的距离
        // Without the MATRIX scale type the ImageView ignores setImageMatrix and fits the image
        // its own way.
        imageView.setScaleType(ImageView.ScaleType.MATRIX); // important
        imageView.setImageMatrix(imageMatrix);

        imageView.setImageBitmap(srcBitmap);
    }

    /**
     * 获取图片方向
     *
     * @param filePath
     * @return
     */
    public static int readExifRotation(String filePath) {
        ExifInterface e_f = null;
        try {
            e_f = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An unreadable file, a missing tag, or any orientation other than the three plain
        // rotations (mirrored ones too) gives 0.
        int angle = 0;
        if (e_f != null) {
            int attr = e_f.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (attr != -1) {
                switch (attr) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                    default:
                        angle = 0;
                        break;
                }
            }
        }
        return angle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with ACTION_MASK removes the pointer index, so multi-touch actions match their
        // base codes.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Restoring first makes the translation the total offset from the down point,
                    // not a per-event step.
                    imageMatrix.set(savedMatrix);
                    float tx = event.getX() - startPoint.x;
                    float ty = event.getY() - startPoint.y;
                    imageMatrix.postTranslate(tx, ty);
                    checkBorders();
                } else if (touchMode == 2) {
                    float newDist = spacing(event);
                    // Spacings of 10 pixels or less are skipped, to avoid tiny scale factors when
                    // the fingers are nearly together.
                    if (newDist > 10f) {
                        float scale = newDist / oldDistance;
                        // Shrinking is applied only while the scale is above minScale; afterwards,
                        // 1% steps about the pinch centre grow it back until it reaches minScale,
                        // so it settles at or just above that floor.
                        if (scale < 1.0f) {
                            float currentScale = getCurrentScale();
                            if (currentScale > minScale) {
                                imageMatrix.set(savedMatrix);
                                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                                while (getCurrentScale() < minScale) {
                                    imageMatrix.postScale(1.01f, 1.01f, midPoint.x, midPoint.y);
                                }
                            }
                            // Only the shrinking branch re-checks borders; zooming in keeps the
                            // position the scaling produced.
                            checkBorders();
                        } else {
                            float currentScale = getCurrentScale();
                            if (currentScale <= maxScale) {
                                imageMatrix.set(savedMatrix);
                                imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                            }
                        }
                    }
                }
                imageView.setImageMatrix(imageMatrix);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The second finger sets the pinch's baseline and centre; if the fingers start 10
                // pixels or less apart the mode stays a drag.
                oldDistance = spacing(event);
                if (oldDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    calculateMidPoint(midPoint, event);
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger of a pinch ends the gesture, and the remaining finger does
                // not go back to dragging until a new ACTION_DOWN.
                touchMode = 0;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 含有旋转或非旋转的矩形
     *
     * @param matrix
     * @return
     */
    private RectF getDisplayRect(Matrix matrix) {
        RectF rect = new RectF();
        Drawable d = imageView.getDrawable();
        if (d != null) {
            // Maps the drawable's bounds through the matrix to find where the image sits in view
            // coordinates; with no drawable the rect stays empty at the origin.
            rect.set(0, 0, d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    private void checkBorders() {
        RectF rect = getDisplayRect(imageMatrix);

        float deltaX = 0, deltaY = 0;
        final int viewWidth = imageView.getWidth();
        final int viewHeight = imageView.getHeight();
        // 判断移动或缩放后，图片显示是否超出裁剪框边界
        // 如果超出，调整水平方向位移
        if (rect.width() >= (viewWidth - 2 * clipView.getCropRect().left)) {
            if (rect.left > clipView.getCropRect().left) {
                deltaX = -rect.left + clipView.getCropRect().left;
            }
            // If both edges are uncovered, this right-edge correction wins because it is assigned
            // last.
            if (rect.right < viewWidth - clipView.getCropRect().left) {
                deltaX = viewWidth - clipView.getCropRect().left - rect.right;
            }
        }
        // 如果超出，调整垂直方向位移
        if (rect.height() >= viewHeight - clipView.getCropRect().top - ScreenMetrics.getLongSide() + clipView.getCropRect().bottom) {
            if (rect.top > clipView.getCropRect().top) {
                deltaY = -rect.top + clipView.getCropRect().top;
            }
            // As on the horizontal axis, the bottom-edge correction overrides the top one when
            // both apply.
            if (rect.bottom < clipView.getCropRect().bottom) {
                deltaY = clipView.getCropRect().bottom - rect.bottom;
            }
        }

        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 获得图片当前scale
     */
    public final float getCurrentScale() {
        imageMatrix.getValues(matrixValues);
        // Reading only the x scale works because imageMatrix is only ever scaled evenly and
        // translated here.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * 剪切图片，返回剪切后的bitmap对象
     *
     * @return
     */
    public Bitmap getCroppedBitmap() {
        if (imageView == null) {
            return null;
        }
        // The drawing cache holds the ImageView as displayed, so the crop rectangle can be cut
        // straight out of it in view coordinates.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Rect rect = clipView.getCropRect();
        Bitmap bitmap = null;
        Bitmap cropBitmap = null;
        Bitmap orginBitmap = null;
        boolean cropped = false;
        try {
            orginBitmap = imageView.getDrawingCache();
            cropBitmap = Bitmap.createBitmap(orginBitmap, rect.left, rect.top, rect.width(), rect.height());
            // The output is 720 wide by 720 / outputScale high, e.g. 720 by 480 for a ratio of
            // 1.5; a failed allocation is retried at 480 wide.
            bitmap = zoomBitmap(cropBitmap, 720, (int) (720 / outputScale));
            if (bitmap == null) {
                bitmap = zoomBitmap(cropBitmap, 480, (int) (480 / outputScale));
            }
            cropped = true;
        } catch (Throwable e) {
            // fall back to drawing the view into a bitmap below
        }
        // Reached when the cache was null or cropping threw; a null cache is replaced by drawing
        // the view into an RGB_565 bitmap of the view's size.
        if (!cropped) {
            if (orginBitmap == null) {
                try {
                    Bitmap rectBitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.RGB_565);
                    Canvas injectableCanvas = new Canvas(rectBitmap);
                    imageView.draw(injectableCanvas);
                    orginBitmap = rectBitmap;
                } catch (Throwable e) {
                    Logger.error("clip error=" + e.getMessage());
                }
            }
            if (orginBitmap != null) {
                try {
                    cropBitmap = Bitmap.createBitmap(orginBitmap, rect.left, rect.top, rect.width(), rect.height());
                    bitmap = zoomBitmap(cropBitmap, 720, (int) (720 / outputScale));
                    if (bitmap == null) {
                        bitmap = zoomBitmap(cropBitmap, 480, (int) (480 / outputScale));
                    }
                } catch (Throwable e) {
                    // If cropBitmap is still null here, zoomBitmap returns null and so does this
                    // method.
                    bitmap = zoomBitmap(cropBitmap, 480, (int) (480 / outputScale));
                }
            }
        }
        // zoomBitmap may hand back the same bitmap when no scaling is needed
        if (cropBitmap != null && cropBitmap != bitmap) {
            cropBitmap.recycle();
        }
        if (orginBitmap != null) {
            orginBitmap.recycle();
        }
        imageView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * 计算two points距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        // Uses pointers 0 and 1 only; any further fingers are ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算two points 中点坐标
     *
     * @param point
     * @param event
     */
    private void calculateMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        // Writes into the given point, so no object is allocated per event.
        point.set(x / 2, y / 2);
    }

    /**
     * 解码图片返回bitmap
     *
     * @param filePath
     * @param minWidth
     * @param minHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(String filePath, int minWidth, int minHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads outWidth and outHeight, so the sample size can be chosen
        // without allocating pixels.
        options.inJustDecodeBounds = true;
        // RGB_565 uses half the memory of ARGB_8888 and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            BitmapFactory.decodeFile(filePath, options);
            options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            return bitmap;
        } catch (Throwable e) {
            Logger.error(e.getMessage());
        }
        return null;
    }

    /**
     * 求出需要的缩小比例
     *
     * @param options
     * @param minWidth
     * @param minHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minWidth, int minHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > minHeight || width > minWidth) {
            // Takes the smaller rounded ratio, then bumps values 3 to 6 up to 4 and 7 up to 8.
            // Example: 3000 by 4000 against 720 by 1280 gives a height ratio of 3 and a width
            // ratio of 4, so 3, bumped to 4. A ratio that rounds to 0 leaves 0, which
            // BitmapFactory treats as 1.
            final int heightRatio = Math.round((float) height / (float) minHeight);
            final int widthRatio = Math.round((float) width / (float) minWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            if (inSampleSize >= 3 && inSampleSize < 6.5) {
                inSampleSize = 4;
            } else if (inSampleSize >= 6.5 && inSampleSize < 8) {
                inSampleSize = 8;
            }
        }
        return inSampleSize;
    }

    /**
     * 缩放Bitmap图片
     *
     * @param bitmap 原Bitmap
     * @return 新的Bitmap
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        if (null == bitmap) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the bitmap to exactly w by h, distorting it when its
        // shape differs from the target's.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);

        Bitmap newBitmap = null;
        try {
            // An allocation failure is logged and returns null, so callers can retry at a smaller
            // size.
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        } catch (Throwable e) {
            Logger.error("zoomBitmap error=" + e.getMessage());
        }
        return newBitmap;
    }

    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        // A URI without a scheme is treated as a plain path, the same as a file URI.
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content URIs are resolved through the media store's DATA column; no row, or no such
            // column, gives null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                try {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                } finally {
                    IoUtils.closeQuietly(cursor);
                }
            }
        }
        return data;
    }
}
