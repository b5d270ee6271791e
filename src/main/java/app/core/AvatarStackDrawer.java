/*
 * Draws up to five bitmaps as a cluster of circular avatars, either onto a given canvas or into a
 * new bitmap. The shorter overloads fill in defaults and all end in the six-argument
 * drawAvatarStack. The defaults are a count capped by AvatarStackLayout.getMaxCount, the matching
 * scale pair from AvatarStackLayout.getScales, and a 0.15 border ratio. That method scales each
 * image, moves the canvas to the layout offset for its index, and hands it to cropToCircle.
 * cropToCircle masks the image to a circle and clears a notch at the angle from
 * AvatarStackLayout.getAngles. createStackBitmap allocates an ARGB_8888 bitmap and draws into its
 * shortest side.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.List;

/**
 * 聚合头像绘制，最多绘制 5 个头像
 * 输入是一 List<Bitmap>，输出是一个合并后的 Bitmap
 */
public class AvatarStackDrawer {

    /**
     * 绘制圆形聚合头像，圆边框比例默认为 15%
     *
     * @param canvas 画布
     * @param size   绘制区域尺寸
     * @param images 头像
     */
    public static final void drawAvatarStack(Canvas canvas, int size, List<Bitmap> images) {
        if (images == null) {
            return;
        }
        // With seven images count becomes 5. With an empty list count is 0 and getScales returns
        // null, but the six-argument method returns on the empty list before it reads scales.
        int count = Math.min(images.size(), AvatarStackLayout.getMaxCount());
        AvatarStackDrawer.drawAvatarStack(canvas, size, images, count,
                AvatarStackLayout.getScales(count));
    }

    public static final void drawAvatarStack(Canvas canvas, int size, List<Bitmap> images, int count,
            float[] scales) {
        drawAvatarStack(canvas, size, images, count, scales, 0.15f);
    }

    public static final void drawAvatarStack(Canvas canvas, int size, List<Bitmap> images,
            float borderRatio) {
        if (images == null) {
            return;
        }
        int count = Math.min(images.size(), AvatarStackLayout.getMaxCount());
        AvatarStackDrawer.drawAvatarStack(canvas, size, images, count,
                AvatarStackLayout.getScales(count), borderRatio);
    }

    /**
     * count and scales must come from the same group. count picks the angles and offsets,
     * scales[0] sizes each avatar and scales[1] spaces them. Only the first count images are
     * drawn, and an empty list draws nothing.
     */
    public static final void drawAvatarStack(Canvas canvas, int size, List<Bitmap> images, int count,
            float scales[], float borderRatio) {
        if (images == null || images.isEmpty()) {
            return;
        }
        // getAngles returns null for counts outside 1..5, so a non-empty list needs a count in
        // that range. The row is indexed by the same loop index as the images.
        float borderAngles[] = AvatarStackLayout.getAngles(count);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix scaleMatrix = new Matrix();
        // This second scale step is shared by every image and runs after each image is stretched
        // to the draw size. For example, size 100 with count 3 (scales[0] 0.45) gives 45 px
        // avatars.
        scaleMatrix.postScale(scales[0], scales[0]);

        // The outer save and restore return the caller's canvas unchanged. The inner pair undoes
        // each translate, so every offset is measured from the origin rather than added to the
        // previous one.
        canvas.save();
        for (int index = 0; index < Math.min(images.size(), count); index++) {
            Bitmap image = images.get(index);
            Matrix matrix = new Matrix();
            // Stretches any image to exactly size by size, then postConcat multiplies in
            // scales[0]. A 200x100 image with size 100 gets (0.5, 1.0), then times 0.45, giving a
            // 45x45 result.
            matrix.postScale(size / (float) image.getWidth(), size / (float) image.getHeight());
            canvas.save();
            matrix.postConcat(scaleMatrix);
            float offset[] = AvatarStackLayout.getOffset(count, index, size, scales);
            canvas.translate(offset[0], offset[1]);
            Bitmap stackImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(),
                    matrix, true);
            // 360 in the angle table means no notch. The float angle is truncated to whole
            // degrees.
            Bitmap bitmap = cropToCircle(stackImage, stackImage.getWidth(), stackImage.getHeight(),
                    (int) borderAngles[index], borderRatio);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * 将图片裁剪成圆形，角度不为 360 时在该方向切出缺口
     *
     * @param source 原图
     * @return 返回裁剪后的图片
     */
    public static final Bitmap cropToCircle(Bitmap source, int w, int h, int withoutAngle,
            float borderRatio) {
        // The transparent ARGB canvas first gets an opaque circle. SRC_IN then keeps source pixels
        // only inside it.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // The radius comes from w alone and the centre is (radius, radius), so the image is
        // expected to be square. For w = 45, r = 22.5 rounds to 23.
        float r = w / 2f;
        int radius = Math.round(r);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        if (withoutAngle != 360) {
            Matrix matrix = new Matrix();
            // The canvas is rotated about the integer centre by the given angle, and a same-radius
            // circle is cleared on the horizontal centre line at x = w*(1.5 - borderRatio). For w
            // 45 and ratio 0.15 the cleared circle is centred at 60.75 with radius 23. Its left
            // edge sits at 37.75, so a notch about 7 px deep is erased on the rotated side.
            matrix.setRotate(withoutAngle, w / 2, h / 2);
            canvas.setMatrix(matrix);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawCircle(w * (1.5f - borderRatio), radius, radius, paint);
        }
        return result;
    }

    /**
     * 创建聚合头像大图的位图
     *
     * @param width  目标位图宽度
     * @param height 目标位图高度
     * @param logos  头像列表
     * @return 聚合头像大图
     */
    public static final Bitmap createStackBitmap(int width, int height, List<Bitmap> logos) {
        // logos.size() is read directly here, so this overload needs a non-null list, unlike the
        // drawAvatarStack entry points.
        int count = Math.min(logos.size(), AvatarStackLayout.getMaxCount());
        return createStackBitmap(width, height, logos, count, AvatarStackLayout.getScales(count));
    }

    public static final Bitmap createStackBitmap(int width, int height, List<Bitmap> logos, int count,
            float[] scales) {
        return createStackBitmap(width, height, logos, count, scales, 0.15f);
    }

    public static final Bitmap createStackBitmap(int width, int height, List<Bitmap> logos, int count,
            float[] scales, float borderRatio) {
        Bitmap stack = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stack);
        // The stack fills only the top-left square of side min(width, height). A 200x100 target
        // gets a 100 px square at its left.
        int size = Math.min(width, height);
        drawAvatarStack(canvas, size, logos, count, scales, borderRatio);

        return stack;
    }
}
