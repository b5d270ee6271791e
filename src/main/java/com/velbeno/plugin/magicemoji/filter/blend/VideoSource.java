/*
 * Plays a looping video through a MediaPlayer into a SurfaceTexture and draws either the newest
 * decoded frame or, until the first frame arrives, a still image grabbed at time 0. The
 * constructor opens the player and grabs the still; setup() must follow on the GL thread, because
 * it builds filters and textures that render() and release() also use there. onFrameAvailable,
 * called by the SurfaceTexture, sets the flags that render() consumes. Playback calls synchronize
 * on the instance. A null player is tolerated everywhere, so a bad source still shows the still
 * image.
 */
package com.velbeno.plugin.magicemoji.filter.blend;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.SurfaceTexture.OnFrameAvailableListener;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.opengl.GLES20;
import android.view.Surface;

import java.util.concurrent.CountDownLatch;

import org.wysaid.b.a_2;
import org.wysaid.b.g;
import org.wysaid.b.j;

public class VideoSource implements OnFrameAvailableListener, VideoPlayback
{
	private g bgFilter;
	private g fgFilter;
	/**
	 * Texture behind the SurfaceTexture; bgFilter draws it once frames arrive.
	 */
	private int textureId;
	/**
	 * Stays 0 when no bitmap was grabbed, and render() then skips the still image because of its >
	 * 0 check.
	 */
	private int imageTexture;
	private boolean useExternalTexture = false;

	private SurfaceTexture surfaceTexture;
	/**
	 * Set by the first frame and never cleared here, so after that render() only draws the video
	 * path.
	 */
	private boolean frameReady = false;
	/**
	 * A frame is waiting for updateTexImage; guarded by the instance lock.
	 */
	private boolean frameAvailable = false;
	private MediaPlayer mediaPlayer;
	private Bitmap frameBitmap;

	public VideoSource(String video, boolean externalTexture)
	{
		useExternalTexture = externalTexture;

		try
		{
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(video);
			mediaPlayer.setLooping(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (mediaPlayer != null)
				mediaPlayer.release();
			// Leaving mediaPlayer null makes every later player call a no-op.
			mediaPlayer = null;
		}

		// The first frame is shown until the player delivers frames of its own.
		MediaMetadataRetriever retriever = null;
		try
		{
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(video);
			// Time 0 in microseconds; on failure frameBitmap stays null and no still texture is
			// made.
			frameBitmap = retriever.getFrameAtTime(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			frameBitmap = null;
		}
		finally
		{
			if (retriever != null)
			{
				try
				{
					retriever.release();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void setup()
	{
		if (useExternalTexture)
		{
			bgFilter = AlphaVideoFilter.createExternalFilter();
			fgFilter = AlphaVideoFilter.createStandardFilter();
		}
		else
		{
			bgFilter = j.a();
			fgFilter = g.c();
		}

		if (bgFilter != null)
			bgFilter.a(1.0f, -1.0f);
		if (fgFilter != null)
			fgFilter.a(1.0f, -1.0f);

		// Only with a bitmap; otherwise imageTexture remains 0.
		if (frameBitmap != null)
			imageTexture = a_2.a(frameBitmap);
		textureId = a_2.c();
		surfaceTexture = new SurfaceTexture(textureId);
		surfaceTexture.setOnFrameAvailableListener(this);

		if (mediaPlayer != null)
		{
			Surface surface = new Surface(surfaceTexture);
			mediaPlayer.setSurface(surface);
			surface.release();
		}

		try
		{
			if(mediaPlayer != null)
			{
				// Synchronous prepare; on failure the player is released and nulled, so play()
				// does nothing.
				mediaPlayer.prepare();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		frameAvailable = false;
	}

	@Override
	public synchronized void play()
	{
		if(mediaPlayer != null)
		{
			mediaPlayer.start();
		}
	}

	@Override
	public synchronized void stop()
	{
		if(mediaPlayer != null)
		{
			mediaPlayer.pause();
		}
		// Rewinds to 0 and blocks until the seek completes, so the next play() starts from the
		// beginning.
		seekAndWait(0);
	}

	@Override
	public synchronized void pause()
	{
		if(mediaPlayer != null)
		{
			mediaPlayer.pause();
		}
	}

	@Override
	public void resume()
	{
		play();
	}

	// Seeks and blocks until the player reports the seek as done.
	public synchronized void seekAndWait(int msec)
	{
		if(mediaPlayer != null)
		{
			// Count 1: the listener's single countDown releases the await.
			CountDownLatch latch = new CountDownLatch(1);
			mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this, latch));
			mediaPlayer.seekTo(msec);

			try {
				// Holds the instance lock while waiting, so play, pause, render's update and
				// onFrameAvailable wait too. An interrupt ends the wait early without the seek
				// being confirmed.
				latch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Detaching the listener stops later seeks from counting down a latch that is no
			// longer awaited.
			mediaPlayer.setOnSeekCompleteListener(null);
		}
	}

	@Override
	public void release()
	{
		if(bgFilter != null)
		{
			bgFilter.d();
			bgFilter = null;
		}

		if(fgFilter != null)
		{
			fgFilter.d();
			fgFilter = null;
		}

		GLES20.glDeleteTextures(1, new int[] {imageTexture}, 0);
		imageTexture = 0;

		if(surfaceTexture != null)
		{
			surfaceTexture.release();
		}

		if(mediaPlayer != null)
		{
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void render()
	{
		if(frameAvailable)
		{
			synchronized (this)
			{
				// Clearing before updateTexImage means a frame signalled during the update leaves
				// the flag set for the next call.
				frameAvailable = false;
				surfaceTexture.updateTexImage();
			}
		}

		// Video first, then the still image, otherwise nothing is drawn this call.
		if(frameReady && bgFilter != null)
		{
			bgFilter.a(textureId);
		}
		else if(fgFilter != null && imageTexture > 0)
		{
			fgFilter.a(imageTexture);
		}
	}

	@Override
	public long getCurrentPosition()
	{
		// -1 covers both no player and not playing, including paused.
		long r = -1;
		if(mediaPlayer != null && mediaPlayer.isPlaying())
		{
			r =  mediaPlayer.getCurrentPosition();
		}
		return r;
	}

	@Override
	public int getVideoWidth()
	{
		int w = 0;
		if(mediaPlayer != null)
		{
			w = mediaPlayer.getVideoWidth();
		}
		return w;
	}

	@Override
	public int getVideoHeight()
	{
		int w = 0;
		if(mediaPlayer != null)
		{
			w = mediaPlayer.getVideoHeight();
		}
		return w;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture)
	{
		synchronized(this)
		{
			frameAvailable = true;
		}
		// Set outside the lock; render() reads it after its own synchronized block.
		frameReady = true;
	}
}
