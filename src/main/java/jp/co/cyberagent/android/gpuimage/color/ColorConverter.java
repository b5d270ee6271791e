package jp.co.cyberagent.android.gpuimage.color;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.logging.g;
import jp.co.cyberagent.android.gpuimage.color.filter.ColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.NV21ColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.RGBAColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.YUV420PColorFilter;
import jp.co.cyberagent.android.gpuimage.color.filter.YV12ColorFilter;
import jp.co.cyberagent.android.gpuimage.o;

/**
 * Turns rendered frames into the chosen output byte format through one ColorFilter.
 */
public class ColorConverter {
	private ColorFilter converter = null;
	private o filter = null;
	/**
	 * 输出缓存
	 */
	private byte[] buffer = null;
	private final FloatBuffer vertexBuffer;

	/**
	 * 构造函数
	 */
	public ColorConverter(VPGPUImageColorFormat.OutputFormat format) {
		// Only YUV420P, YV12, NV21 and RGBA are accepted. Any other format throws here, before
		// anything is allocated.
		switch (format) {
			case YUV420P:
				converter = new YUV420PColorFilter();
				break;
			case YV12:
				converter = new YV12ColorFilter();
				break;
			case NV21:
				converter = new NV21ColorFilter();
				break;
			case RGBA:
				converter = new RGBAColorFilter();
				break;
			default:
				throw new RuntimeException("不支持该编码格式!");
		}
		vertexBuffer = g.a(g.c);
	}

	public void init() {
		converter.init();
	}

	/**
	 * Nulling the references makes a second destroy a no-op. init and setSize then throw
	 * NullPointerException, because they use converter unchecked.
	 */
	public void destroy() {
		if (converter != null) {
			converter.destroy();
			converter = null;
		}
		if (filter != null) {
			filter.d();
			filter = null;
		}
	}
	/**
	 * Holds the object lock. The cached output buffer is dropped because its contents belong to
	 * the old dimensions.
	 */
	public synchronized void setSize(final int width, final int height) {
		buffer = null;
		converter.setSize(width, height);
	}

}
