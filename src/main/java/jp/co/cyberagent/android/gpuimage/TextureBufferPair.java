package jp.co.cyberagent.android.gpuimage;

import java.nio.FloatBuffer;

/**
 * 纹理ID和相应的引用坐标
 *
 */
public class TextureBufferPair
{
	public int target;
	public FloatBuffer vertices;

	/**
	 * Pairs a texture target with the vertex coordinates used to draw it.
	 */
	public TextureBufferPair(int target, FloatBuffer vertices)
	{
		this.target = target;
		this.vertices = vertices;
	}
}
