/*
 * Wraps a response's status, headers, declared length and body stream, and offers the body either
 * as the raw stream or decoded once into a cached string.
 */
package app.core;

import com.valretix.common.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {
	private Map<String, List<String>> headers;
	private InputStream stream;
	private int statusCode;
	private int contentLength;
	private String charset;
	private String cachedBody;

	public HttpResponse(int statusCode, InputStream stream,
											Map<String, List<String>> headers, String charset,
											int contentLength) {
		this.statusCode = statusCode;
		this.stream = stream;
		this.headers = headers;
		this.charset = charset;
		this.contentLength = contentLength;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getBody() {
		// On the first call it reads the stream byte by byte into memory, decodes it with charset
		// and caches the text, then calls close in finally whether or not reading succeeded; later
		// calls return the cache without reading.
		if (cachedBody == null) {
			ByteArrayOutputStream bos = null;
			try {
				bos = new ByteArrayOutputStream();
				int index = 0;
				while ((index = stream.read()) != -1) bos.write(index);
				cachedBody = new String(bos.toByteArray(), charset);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				close();
			}
		}
		return cachedBody;
	}

	public InputStream getStream() {
		return stream;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void close() {
		IoUtils.closeAll(stream);
	}
}
