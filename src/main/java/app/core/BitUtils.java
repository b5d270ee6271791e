package app.core;

/**
 * 常用位运算帮助类.
 */
public final class BitUtils {

    /**
     * Gets the log2.
     *
     * @param i the i
     * @return the log2
     */
    public static final int log2(int i) {
        return (int) (Math.log(i) / Math.log(2));
    }

    /**
     * Sets the bits.
     *
     * @param mask the mask
     * @param a    the a
     * @return the int
     */
    public static final int setBits(int mask, int a) {
        mask = mask | a;
        return mask;
    }

    /**
     * Checks for bits.
     *
     * @param mask the mask
     * @param a    the a
     * @return true, if successful
     */
    public static final boolean hasBits(int mask, int a) {
        return a == (mask & a);
    }

    /**
     * Clear bits.
     *
     * @param mask the mask
     * @param a    the a
     * @return the int
     */
    public static final int clearBits(int mask, int a) {
        mask = (mask ^ a & mask);
        return mask;
    }
}
