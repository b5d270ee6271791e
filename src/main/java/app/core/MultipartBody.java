/*
 * Writes a multipart/form-data body in a fixed order: one part per text parameter, then one part
 * per file streamed from disk, then the closing boundary, which also flushes and closes the
 * stream. File uploads report progress to an optional listener, indexed by each file's position
 * among the files. getContent returns the text parameters as an &-joined URL-encoded string, not
 * the multipart text.
 */
package app.core;

import com.valretix.common.http.core.call.InterceptListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class MultipartBody extends RequestBody2 {

	/**
	 * Null means no progress notifications; writeTo(listener) replaces it.
	 */
	private InterceptListener listener = null;

	public MultipartBody(RequestParams params) {
		super(params, "UTF-8");
	}

	public MultipartBody(RequestParams params, String charset) {
		super(params, charset);
	}

	public MultipartBody(RequestParams params, String charset, InterceptListener listener) {
		super(params, charset);
		this.listener = listener;
	}

	@Override
	public void writeTo() throws IOException {
		// params must not be null here, and the closing boundary is written even when there are no
		// fields.
		if (params.getParams() != null && params.getParams().size() > 0) writeFormFields();
		if (params.getFiles() != null && params.getFiles().size() > 0) writeFileFields();
		writeClosingBoundary();
	}

	@Override
	public void writeTo(InterceptListener listener) throws IOException {
		this.listener = listener;
		writeTo();
	}

	private void writeFormFields() throws IOException {
		StringBuilder sb = new StringBuilder();
		Set<RequestParams.ParamKey> keys = params.getParams().keySet();
		IdentityHashMap<RequestParams.ParamKey, String> paramMap = params.getParams();
		for (RequestParams.ParamKey key : keys) {
			String encodeKey = urlEncode(key.getName());
			String encodeValue = urlEncode(paramMap.get(key));
			// Each part opens with CRLF, --boundary, CRLF, and a blank line separates its header
			// from the value; names and values are URL-encoded, so a space becomes +.
			sb.append(CRLF).append(TWO_HYPHENS).append(BOUNDARY).append(CRLF);
			sb.append("Content-Disposition: form-data; name=\"").append(encodeKey).append("\"");
			sb.append(CRLF).append(CRLF).append(encodeValue);
		}
		// All text parts are buffered and written in one call, encoded in the body charset.
		out.write(sb.toString().getBytes(charset));
	}

	private void writeFileFields() throws IOException {
		Set<RequestParams.ParamKey> keys = params.getFiles().keySet();
		IdentityHashMap<RequestParams.ParamKey, File> fileMap = params.getFiles();
		// Counts files in iteration order and becomes the first argument to onProgress.
		int index = 0;
		for (RequestParams.ParamKey key : keys) {
			String encodeKey = urlEncode(key.getName());
			File file = fileMap.get(key);
			String filename = file.getName();
			String mimeType = MimeTypes.getInstance().getMimeType(filename);
			// writeBytes emits one byte per char, its low eight bits, rather than using the body
			// charset.
			out.writeBytes(CRLF + TWO_HYPHENS + BOUNDARY + CRLF);
			out.writeBytes(
				"Content-Disposition: form-data; name=\"" + encodeKey + "\"; filename=\"" + filename);
			out.writeBytes("\"" + CRLF + "Content-Type: " + mimeType + CRLF + CRLF);
			writeFile(file, index);
			index++;
		}
	}

	private void writeFile(File file, int index) throws IOException {
		DataInputStream dis = new DataInputStream(new FileInputStream(file));
		long totalLength = file.length(), currentLength = 0;
		// Reports 0 before any bytes, then the running total after each read of up to 10 KB; a
		// 25,000-byte file read in full chunks yields 0, 10240, 20480, 25000.
		notifyProgress(index, listener, 0, totalLength);
		byte[] buffer = new byte[1024 * 10];
		int read = 0;
		try {
			while ((read = dis.read(buffer)) != -1) {
				out.write(buffer, 0, read);
				currentLength += read;
				notifyProgress(index, listener, currentLength, totalLength);
			}
		} finally {
			// Closes the file even when writing to out throws.
			dis.close();
		}
	}

	private void notifyProgress(int currentIndex, InterceptListener listener,
															long currentLength,
															long totalLength) {
		if (listener != null) listener.onProgress(currentIndex, currentLength, totalLength);
	}

	private void appendParams(StringBuffer sb) {
		Set<RequestParams.ParamKey> keys = params.getParams().keySet();
		IdentityHashMap<RequestParams.ParamKey, String> paramMap = params.getParams();
		for (RequestParams.ParamKey key : keys) {
			String encodeKey = urlEncode(key.getName());
			String encodeValue = urlEncode(paramMap.get(key));
			sb.append(encodeKey).append("=").append(encodeValue).append("&");
		}
	}

	@Override
	public String getContent() {
		if (params.getParams() == null || params.getParams().size() == 0) return "";
		StringBuffer sb = new StringBuffer();
		appendParams(sb);
		// Cuts the trailing & from the last pair.
		return sb.substring(0, sb.length() - 1);
	}
}
