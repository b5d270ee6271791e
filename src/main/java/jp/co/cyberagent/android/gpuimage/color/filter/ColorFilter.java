/*
 * Abstract GPUImageFilter base for the format converters that adds setSize. Each subclass passes
 * its vertex shader source as name.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public abstract class ColorFilter extends GPUImageFilter {
	public ColorFilter(final String name, final String fragmentShader) {
		super(name, fragmentShader);
	}

	public abstract void setSize(final int width, final int height);
}
