/*
 * Holds the per-count tables and geometry for the avatar stack. For n avatars (1 to 5), row n-1 of
 * ANGLES gives each avatar's notch rotation, and row n-1 of SCALES gives its size ratio and
 * spacing ratio. getOffset dispatches on count to a layout method that returns the top-left corner
 * {x, y} of one avatar inside a square of the given size, centring the group. Counts outside 1..5
 * give null tables or a {0, 0} offset.
 */
package app.core;

public class AvatarStackLayout {

    /**
     * 按头像数量分组，每个头像缺口的旋转角度（度），360 表示不切缺口
     */
    private static final float[][] ANGLES = new float[][] {
            {360},
            {45, 360},
            {120, 0, -120},
            {90, 180, -90, 0},
            {144, 72, 0, -72, -144},
    };

    /**
     * 比例分为两部分：
     * <p/>
     * 成员 0： 表示头像缩放比例，
     * 成员 1： 表示头像间距与头像尺寸之比
     */
    private static final float[][] SCALES = new float[][] {
            {0.90F, 0.90F},
            {0.50F, 0.65F},
            {0.45F, 0.80F},
            {0.45F, 0.91F},
            {0.38F, 0.80F},
    };

    public static float[] getAngles(int index) {
        // Lookups are 1-based: getAngles(3) returns {120, 0, -120}, while 0, negatives and values
        // above 5 return null. The table row itself is returned, so writing into it changes later
        // layouts.
        return index > 0 && index <= ANGLES.length ? ANGLES[index - 1] : null;
    }

    public static float[] getScales(int index) {
        return index > 0 && index <= SCALES.length ? SCALES[index - 1] : null;
    }

    public static float[] getOffset(int count, int index, float size, float[] scales) {
        // count must match the scales row, since each layout reads scales[0] and scales[1] as
        // tuned for that group.
        switch (count) {
            case 1:
                return layoutOne(index, size, scales);
            case 2:
                return layoutTwo(index, size, scales);
            case 3:
                return layoutThree(index, size, scales);
            case 4:
                return layoutFour(index, size, scales);
            case 5:
                return layoutFive(index, size, scales);
        }
        return new float[] { 0, 0 };
    }

    private static float[] layoutFive(int index, float size, float[] scales) {
        // D1 is negative, so index 0 at (xx, yy + D1) sits straight above the centre. The other
        // four lie on a circle of radius |D1| at 18 and 54 degrees below and above the horizontal.
        float R = size * scales[0];
        float D1 = -R * scales[1];

        float offx1 = (float) (Math.cos(18 * Math.PI / 180) * D1);
        float offy1 = (float) (Math.sin(18 * Math.PI / 180) * D1);

        float offx2 = (float) (D1 * Math.cos(54 * Math.PI / 180));
        float offy2 = (float) (-D1 * Math.sin(54 * Math.PI / 180));

        float offx3 = (float) (Math.cos(54 * Math.PI / 180) * -D1);
        float offy3 = (float) (Math.sin(54 * Math.PI / 180) * -D1);

        float offx4 = (float) (-D1 * Math.cos(18 * Math.PI / 180));
        float offy4 = (float) (Math.sin(18 * Math.PI / 180) * D1);

        float xx = (size - R) / 2;
        // Centres the span from the top avatar down to the lowest pair. With size 100 and {0.38,
        // 0.80}: R is 38, D1 is -30.4, offy2 is 24.6 and yy is 33.9. The top avatar lands at y 3.5
        // and the lowest pair ends at 96.5, giving equal 3.5 px margins.
        float yy = (size - R - offy2 - D1) / 2;
        switch (index) {
            case 0:
                return new float[] { xx, yy + D1 };
            case 1:
                return new float[] { xx + offx1, yy + offy1 };
            case 2:
                return new float[] { xx + offx2, yy + offy2 };
            case 3:
                return new float[] { xx + offx3, yy + offy3 };
            case 4:
                return new float[] { xx + offx4, yy + offy4 };
        }
        return new float[] { 0, 0 };
    }

    private static float[] layoutFour(int index, float size, float[] scales) {
        float R = size * scales[0];
        float D1 = R * scales[1];
        // Builds a 2x2 grid, clockwise from top-left, centred on a block R + D1 wide. With size
        // 100 and {0.45, 0.91}: R is 45, D1 is 40.95 and xx is 7.025, so the columns start at
        // 7.025 and 47.975.
        float xx = (size - R - D1) / 2;
        float yy = xx;
        switch (index) {
            case 0:
                return new float[] { xx, yy };
            case 1:
                return new float[] { xx + D1, yy };
            case 2:
                return new float[] { xx + D1, yy + D1 };
            case 3:
                return new float[] { xx, yy + D1 };
        }
        return new float[] { 0, 0 };
    }

    private static float[] layoutThree(int index, float size, float[] scales) {
        float R = size * scales[0];
        float D1 = R * scales[1];
        float D2 = 1.0f * D1;
        // 1.73205 ≈ √3
        float D3 = D1 - D2 / 1.73205f;
        float D4 = D1 * 2 - D3;
        // Index 0 ends up horizontally centred at (size - R)/2. Indices 1 and 2 sit one row D2
        // lower, shifted left and right by D1/sqrt(3). With size 100 and {0.45, 0.80} the
        // positions are (27.5, 9.5), (6.72, 45.5) and (48.28, 45.5).
        float offmin = (size - R) / 2 - D1;
        float offmax = (size - R - D2) / 2;
        switch (index) {
            case 0:
                return new float[] { offmin + D1, offmax };
            case 1:
                return new float[] { offmin + D3, offmax + D2 };
            case 2:
                return new float[] { offmin + D4, offmax + D2 };
        }
        return new float[] { 0, 0 };
    }

    private static float[] layoutTwo(int index, float size, float[] scales) {
        float R = size * scales[0];
        float D1 = R * scales[1];
        // Places two avatars on a diagonal, the second D1 right and down. With size 100 and {0.50,
        // 0.65}: offsets 8.75 and 41.25.
        float offmin = (size - R - D1) / 2;
        float offmax = (size - R - D1) / 2;
        switch (index) {
            case 0:
                return new float[] { offmin, offmax };
            case 1:
                return new float[] { offmin + D1, offmax + D1 };
        }
        return new float[] { 0, 0 };
    }

    private static float[] layoutOne(int index, float size, float[] scales) {
        float R = size * scales[0];
        // Centres one avatar: with size 100 and scale 0.90 the 90 px avatar starts at 5.
        float offmin = (size - R) / 2;
        float offmax = (size - R) / 2;
        return new float[] { offmin, offmax };
    }

    public static final String TAG = "adu";

    /**
     * Equals the five rows of ANGLES and SCALES. Callers cap count with it so the table lookups
     * stay in range.
     */
    public static int getMaxCount() {
        return 5;
    }
}
