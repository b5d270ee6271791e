/*
 * Chains filters so each draws the previous one's output. Every filter but the last renders into
 * its own FrameBufferObject, and the last draws into whatever framebuffer is bound when onDraw is
 * called. filterInputs maps each filter to its sources by input slot: slot 0 is the main input,
 * and higher slots feed a MultiInputFilter's extra textures. The constructor and addFilter wire
 * each filter's slot 0 to the filter before it; the first filter's slot 0 points at the group
 * itself. onOutputSizeChanged must run before onDraw, which draws nothing until the framebuffers
 * exist.
 */
package jp.co.cyberagent.android.gpuimage;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.TextureUtil;

/**
 * Resembles a filter that consists of multiple filters applied after each
 * other.
 */
public class FilterGroup extends GPUImageFilter {
	/**
	 * Filters in drawing order; filter i's output lives in frameBuffers[i] for every filter but
	 * the last.
	 */
	protected List<GPUImageFilter> filters;

	/**
	 * Full-screen vertices used by every filter after the first; the first one gets the caller's
	 * cube buffer.
	 */
	private final FloatBuffer cubeBuffer;
	/**
	 * Default texture coordinates paired with textures read from this group's framebuffers.
	 */
	private final FloatBuffer textureBuffer;

	/**
	 * Filters and their framebuffers.
	 */
	private FrameBufferObject[] frameBuffers = null;

	/**
	 * 从FilterInput找到索引，可由这个方式构造第二纹理，得多个第二纹理由多个下游Filter接收，也可每个下游Filter(VPGPUImageNInputFilter)接收多个第二纹理。
	 */
	private Map<GPUImageFilter, List<GPUImageFilter>> filterInputs = new HashMap<GPUImageFilter, List<GPUImageFilter>>();

	//========================

	/**
	 * Instantiates a new Filter group.
	 *
	 * @param filters the filters
	 */
	public FilterGroup(List<GPUImageFilter> filters) {
		this.filters = filters;
		if (this.filters == null) {
			this.filters = new ArrayList<GPUImageFilter>();
		}
		for (int i = 0; i < this.filters.size(); i++) {
			// The group itself is not in filters, so getInputTexture resolves this first link to
			// the texture passed to onDraw.
			addInputFilter(i > 0 ? this.filters.get(i - 1) : this, this.filters.get(i), 0);
		}
		cubeBuffer = TextureUtil.toFloatBuffer(GPUImageRenderer.VERTEX_COORDS);
		textureBuffer = TextureUtil.toFloatBuffer(TextureUtil.TEXTURE_COORDS);
	}

	/**
	 * Instantiates a new Filter group.
	 */
	public FilterGroup() {
		this(null);
	}

	/**
	 * Adds the given filter to the group.
	 *
	 * @param filter the filter to be added.
	 */
	public void addFilter(GPUImageFilter filter) {
		if (filter == null) {
			return;
		}
		filters.add(filter);
		if (filters.size() > 1) {
			// The new filter reads slot 0 from whichever filter was last before it was added.
			addInputFilter(filters.get(filters.size() - 2), filter, 0);
		} else {
			addInputFilter(this, filter, 0);
		}
	}

	/**
	 * Registers sourceFilter as input number max of toFilter.
	 */
	public void addInputFilter(GPUImageFilter sourceFilter, GPUImageFilter toFilter, int max) {
		// Slots above 0 are extra inputs, accepted only by MultiInputFilter.
		if (max > 0 && !(toFilter instanceof MultiInputFilter)) {
			throw new RuntimeException("只有VPGPUImageNInputFilter才支持第二纹理的引用!");
		}
		List<GPUImageFilter> filterList = filterInputs.get(toFilter);
		if (filterList == null) {
			filterList = new ArrayList<GPUImageFilter>();
		}

		// An existing slot is overwritten. A slot equal to the list size appends. A slot beyond
		// the size, e.g. 3 on a two-entry list, makes add throw IndexOutOfBoundsException, so
		// slots must be registered in order.
		if (max < filterList.size()) {
			filterList.set(max, sourceFilter);  //不能用add替换同位置的元素
		} else {
			filterList.add(max, sourceFilter);
		}

		filterInputs.put(toFilter, filterList);
	}

	public TextureBufferPair getInputTexture(GPUImageFilter toFilter, int max, TextureBufferPair firstBuf, FloatBuffer texBuf) {
		// Throws NullPointerException if toFilter has no registered inputs, and
		// IndexOutOfBoundsException if slot max is unset.
		GPUImageFilter sourceFilter = filterInputs.get(toFilter).get(max);
		// A source outside filters, such as the group itself, gives -1 and falls back to firstBuf.
		int sourceIndex = filters.indexOf(sourceFilter);
		if (sourceIndex == -1) {
			return firstBuf;
		}
		// Example: a source at index 1 reads frameBuffers[1]. The last filter has no framebuffer
		// and so cannot serve as a source.
		int textureId = frameBuffers[sourceIndex].getTextureId();
		return new TextureBufferPair(textureId, texBuf);
	}

	private void bindMultiInputTextures(GPUImageFilter filter, TextureBufferPair firstBuf, FloatBuffer texBuf) {
		if (filter instanceof MultiInputFilter) {
			List<GPUImageFilter> list = filterInputs.get(filter);
			// Slot 0 is drawn by onDraw; slots 1, 2, … map to the filter's extra texture indices
			// 0, 1, ….
			for (int i = 1; i < list.size(); i++) {
				TextureBufferPair iTex = getInputTexture(filter, i, firstBuf, texBuf);
				((MultiInputFilter) filter).setTexture(iTex.target, iTex.vertices, i - 1);  //-1:转换为第二纹理索引
			}
		}
	}

	@Override
	public void onInit() {
		super.onInit();
		for (GPUImageFilter filter : filters) {
			filter.init();
		}
	}

	@Override
	public void onDestroy() {
		// Framebuffers are freed before the child filters and the group's own program are
		// destroyed.
		releaseFrameBuffers();
		for (GPUImageFilter filter : filters) {
			filter.destroy();
		}
		super.onDestroy();
	}

	private void releaseFrameBuffers() {
		if (frameBuffers != null) {
			for (int i = 0; i < frameBuffers.length; i++) {
				frameBuffers[i].release();
			}
		}
	}

	@Override
	public void onOutputSizeChanged(final int width, final int height) {
		super.onOutputSizeChanged(width, height);
		// Old framebuffers are freed before new ones are created at the new size.
		if (frameBuffers != null) {
			releaseFrameBuffers();
		}

		int size = filters.size();
		for (int i = 0; i < size; i++) {
			filters.get(i).onOutputSizeChanged(width, height);
		}

		if (filters != null && filters.size() > 0) {
			// Only size - 1 framebuffers are needed. Example: three filters give two, for filters
			// 0 and 1.
			size = filters.size() - 1;

			frameBuffers = new FrameBufferObject[size];
			for (int i = 0; i < size; i++) {
				frameBuffers[i] = new FrameBufferObject(width, height, TextureOptions.createDefault());
				frameBuffers[i].initialize();
			}
		}
	}

	@SuppressLint("WrongCall")
	@Override
	public void onDraw(final int textureId, final FloatBuffer cube, final FloatBuffer texture) {
		runPendingOnDrawTasks();
		// Nothing is drawn before onOutputSizeChanged has created the framebuffers.
		if (!isInitialized() || frameBuffers == null) {
			return;
		}
		if (filters != null) {
			// The caller's viewport is saved here and restored before the last pass, because each
			// bindFramebuffer resets the viewport to the framebuffer size.
			VPOpenGlUtils.pushViewport();
			int size = filters.size();
			for (int i = 0; i < size; i++) {
				GPUImageFilter filter = filters.get(i);
				boolean isNotLast = i < size - 1;
				if (isNotLast) {
					frameBuffers[i].bindFramebuffer();
					GLES20.glClearColor(0, 0, 0, 0);
				} else {
					VPOpenGlUtils.popViewport();
				}

				// Carries the group's input texture and the caller's texture coordinates, used
				// when a slot's source lies outside filters.
				TextureBufferPair firstBuf = new TextureBufferPair(textureId, texture);
				bindMultiInputTextures(filter, firstBuf, textureBuffer);
				TextureBufferPair firstBuf2 = getInputTexture(filter, 0, firstBuf, textureBuffer);
				int texture1 = firstBuf2.target;
				FloatBuffer texture2 = firstBuf2.vertices;

				// Only the first filter gets the caller's vertex buffer; later ones draw the
				// full-screen quad.
				filter.onDraw(texture1, i == 0 ? cube : cubeBuffer, texture2);
				if (isNotLast) {
					// Returns to the default framebuffer after each intermediate pass.
					GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
				}
			}
		}
	}

	/**
	 * Gets filters.
	 *
	 * @return the filters
	 */
	public List<GPUImageFilter> getFilters() {
		return filters;
	}



	@Override
	public void setCurrentFrameTimeMillis(long mCurrentFrameTimeMillis) {
		super.setCurrentFrameTimeMillis(mCurrentFrameTimeMillis);
		// The same frame time is passed on to every child filter.
		for (GPUImageFilter filter : filters)
			filter.setCurrentFrameTimeMillis(mCurrentFrameTimeMillis);
	}
}
