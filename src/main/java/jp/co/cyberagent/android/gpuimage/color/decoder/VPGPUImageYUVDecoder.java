package jp.co.cyberagent.android.gpuimage.color.decoder;

public class VPGPUImageYUVDecoder {

	/**
	 * Source layouts: YUV420P keeps U and V in separate planes, while NV21 interleaves VU after Y.
	 */
	public enum FORMAT {
		YUV420P, NV21;
	};

}
