/*
 * Times code on each thread and logs a frame rate, and turns YUV or RGBA pixel bytes into
 * ARGB_8888 bitmaps. startTimer pushes a started FpsTimer onto a list held per thread, and
 * stopTimer stops and removes the newest one, so calls must pair up in last-in, first-out order on
 * the same thread.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class GPUImageUtils
{
	public static class FpsTimer
	{
		static final String TAG="Timer";

		private float totalTime=0.0f;
		private long frameCount=0;

		private long startTime;

		public FpsTimer start()
		{
			startTime=System.currentTimeMillis();
			return this;
		}
		public FpsTimer stop(String msg)
		{
			return stop(msg,true);
		}

		public FpsTimer stop(String msg,boolean print)
		{
			// Elapsed wall-clock seconds since start, e.g. 50 ms gives 0.05.
			float time=(System.currentTimeMillis()-startTime)/1000.0f;
			frameCount++;
			totalTime+=time;
			// Average rate over all stops since the last reset, e.g. one stop of 0.05 s gives
			// 1/0.05 = 20.
			float fps=frameCount/totalTime;

			// Counters reset once more than 1000 stops have built up.
			if(frameCount>1000)
			{
				frameCount=0;
				totalTime=0.0f;
			}
			if(print)
				Log.e(TAG,msg+" "+fps+"fps "+(1.0f/fps)+"ms "+time+"ms");

			return this;
		}
	}

	private static ThreadLocal<ArrayList<FpsTimer>> timerStack=new ThreadLocal<ArrayList<FpsTimer>>();
	public static void startTimer()
	{
		ArrayList<FpsTimer> stack=getTimerStack();

		stack.add(new FpsTimer().start());
	}

	public static void stopTimer(String msg)
	{
		stopTimer(msg, true);
	}

	public static void stopTimer(String msg,boolean print)
	{
		ArrayList<FpsTimer> stack=getTimerStack();
		// A stop without a matching start on this thread does nothing.
		if(stack.size()==0)
			return;
		stack.remove(stack.get(stack.size()-1).stop(msg,print));
	}

	private static ArrayList<FpsTimer> getTimerStack()
	{
		// Each thread gets its own list on first use, so timers on different threads never mix.
		ArrayList<FpsTimer> stack= timerStack.get();
		if(stack==null)
		{
			stack=new ArrayList<FpsTimer>();
			timerStack.set(stack);
		}
		return stack;
	}

	static public Bitmap yuvToBitmap(byte[] data,int width,int height)
	{
		// Four bytes per pixel, filled by the native conversion.
		byte[] rgb=new byte[width*height*4];
		GPUImageNativeLibrary.YUVtoRBGA(data,width,height,rgb);
		return rgbaToBitmap(rgb,width,height);
	}

	static public Bitmap rgbaToBitmap(byte[] data,int width,int height)
	{
		Bitmap bmp=Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		// copyPixelsFromBuffer throws if the array is smaller than width*height*4 bytes.
		bmp.copyPixelsFromBuffer(ByteBuffer.wrap(data));
		return bmp;
	}
}
