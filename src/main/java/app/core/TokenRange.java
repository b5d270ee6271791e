/*
 * Plain mutable holder for a start, a length and a drawee scale type.
 */
package app.core;

public class TokenRange {

	public int start;
	public int length;
	public com.facebook.drawee.drawable.ScalingUtils.ScaleType style;

}
