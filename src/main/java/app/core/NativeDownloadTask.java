/*
 * Downloads one URL with Apache HttpClient into a ".tmp" file, then renames the file to drop the
 * suffix and reports to a NativeDownloadTaskListener. If the temp file already holds bytes, a
 * Range request resumes from its length. The caller must assign httpClient before run. Success and
 * failure callbacks both receive the bean and the icon and image names given at construction.
 */
package app.core;

import android.content.Context;
import android.os.Build;

import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.listener.NativeDownloadTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class NativeDownloadTask implements Runnable {
	/**
	 * Read under synchronized(this) in the copy loop. cancelled ends the loop, and failed then
	 * chooses between a failure report and a check for the end of the stream.
	 */
	private boolean cancelled = false;
	private boolean failed = false;
	private static final int BUFFER_SIZE = 4096;
	private Context context;
	private String url;
	private String tempPath;
	/**
	 * Resume offset. It starts as the temp file's length, cast to int, grows with each write, and
	 * is reset to 0 on a full 200 response.
	 */
	private int downloadedBytes;
	private NativeAdBean bean;
	private String iconName;
	private String imageName;
	private NativeDownloadTaskListener listener;
	/**
	 * Must be assigned before run, which calls execute on it directly.
	 */
	public HttpClient httpClient;
	private static final String TAG = "ValretixAds_NativeDownloadTask";

	public NativeDownloadTask(Context context, String url, String tempPath,
			NativeAdBean bean, String iconName, String imageName,
											NativeDownloadTaskListener listener) {
		this.context = context;
		this.url = url;
		this.tempPath = tempPath;
		this.bean = bean;
		this.iconName = iconName;
		this.imageName = imageName;
		this.listener = listener;
		// Leftover bytes from an earlier attempt set the resume offset.
		if (tempPath != null) {
			readDownloadedLength(tempPath);
		}
		disableKeepAliveOnOldSdk();
	}

	private void readDownloadedLength(String path) {
		if(path != null){
			File file = new File(path);
			if (file.isFile() && file.exists()) {
				downloadedBytes = (int) file.length();
			}
		}
	}

	private void disableKeepAliveOnOldSdk() {
		// Sets a process-wide system property, and only on SDK versions below 8.
		if (Build.VERSION.SDK_INT < 8) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	@Override
	public void run() {
		HttpGet request = null;
		InputStream input = null;
		FileOutputStream output = null;
		try {

			// 创建HttpGet对象，设置url和请求头
			request = new HttpGet(url);
			request.setHeader("Connection", "keep-alive");
			// Asks for an unencoded body, so the bytes written match the file and Range offsets
			// count file bytes.
			request.setHeader("Accept-Encoding", "identity");
			if (downloadedBytes > 0) {
				// For example, a temp file holding 1500 bytes sends "bytes=1500-" and asks for the
				// rest.
				request.setHeader("Range", "bytes=" + downloadedBytes + "-");
			}
			beforeConnect();
			// 执行请求，获取HttpEntity
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any other status, such as 404 or 416, throws and ends in notifyFailed.
			if (statusCode != 200 && statusCode != 206) {
				throw new IOException("unexpected status " + statusCode);
			}
			// Only a partial response continues the temp file; a full body replaces it.
			boolean append = statusCode == 206;
			// A 200 response means the full body came back. Writing restarts from offset 0 and
			// truncates the temp file instead of appending.
			if (!append) {
				downloadedBytes = 0;
			}
			HttpEntity entity = response.getEntity();
			if (entity == null) {
				throw new IOException("entity is null");
			}
			input = entity.getContent();
			if (input == null) {
				throw new IOException("inputstream is null");
			} else {
				// Used only for logging. getContentLength gives -1 when the length is unknown, and
				// a 206 adds the existing file length.
				int contentLength = (int) entity.getContentLength();
				File file = new File(tempPath);
				if(append && file.exists()){
					contentLength += (int) file.length();
				}
				com.valretix.common.utils.Logger.i(TAG, "content length is " + contentLength);
				output = new FileOutputStream(tempPath, append);
				byte[] buffer = new byte[BUFFER_SIZE];
				int bytesRead = -1;
				// 循环将字节写入文件，直到读完或被停止
				bytesRead = input.read(buffer);
				boolean cancelledCopy;
				boolean failedCopy;
				while (bytesRead != -1) {
					synchronized (this) {
						cancelledCopy = cancelled;
						failedCopy = failed;
					}
					if (cancelledCopy == false) {
						output.write(buffer, 0, bytesRead);
						downloadedBytes += bytesRead;
						bytesRead = input.read(buffer);
					} else {
						if (failedCopy) {
							notifyCancelled();
						} else {
							// Cancelled without failure: one extra byte is read to tell a paused
							// stream (more data left) from one that had already ended.
							int test = input.read();
							if (-1 != test) {
								onPaused();
							} else {
								completeDownload();
							}
						}
						break;
					}
				}
				synchronized (this) {
					cancelledCopy = cancelled;
					failedCopy = failed;
				}
				// A normal end of stream completes the download. A cancelled run was already
				// handled inside the loop, and a paused one reports nothing.
				if (!cancelledCopy) {
					if (failedCopy) {
						notifyCancelled();
					} else {
						completeDownload();
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			notifyFailed();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (request != null) {
				// Aborting the request releases the connection even when the body was not read to
				// the end.
				request.abort();
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void notifyFailed() {
		if (listener != null) {
			listener.onDownLoadFailure(bean, iconName, imageName);
		}
	}

	/**
	 * Uses the same failure callback as notifyFailed; the listener cannot tell a cancellation from
	 * an error.
	 */
	private void notifyCancelled() {
		if (listener != null) {
			listener.onDownLoadFailure(bean, iconName, imageName);
		}
	}

	private void onPaused() {

	}

	/**
	 * 重命名文件，去除.tmp后缀
	 */
	private void completeDownload() {
		// The final path is tempPath cut at its last ".tmp". The success callback fires whether or
		// not renameTo returned true, and the manager's own file check decides the outcome.
		File file = new File(tempPath);
		String filePath = tempPath.substring(0, tempPath.lastIndexOf(".tmp"));
		if(file.exists()){
			file.renameTo(new File(filePath));
		}
		if (listener != null) {
			listener.onDownLoadSucceed(bean, iconName, imageName);
		}
	}

	private void beforeConnect() {
	}
}
