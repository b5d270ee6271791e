/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package jp.co.cyberagent.android.gpuimage.logging;

public interface LogHook {
}
