/*
 * Base for request bodies that write themselves to a DataOutputStream given by setOutputStream,
 * which must be set before any writeTo. Subclasses share the boundary constants, URL encoding and
 * the closing-boundary writer.
 */
package app.core;

import com.valretix.common.http.core.call.InterceptListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class RequestBody2 {
	public static final String BOUNDARY = "com.common.http-net";
	static final String TWO_HYPHENS = "--";
	static final String CRLF = "\r\n";
	DataOutputStream out;
	RequestParams params;
	String charset;

	RequestBody2(RequestParams params, String charset) {
		this.charset = charset == null ? "UTF-8" : charset;
		this.params = params;
	}

	public abstract void writeTo() throws IOException;

	public abstract void writeTo(InterceptListener listener) throws IOException;

	public abstract String getContent();

	public void setOutputStream(DataOutputStream out) throws IOException {
		this.out = out;
	}

	String urlEncode(String value) {
		try {
			// Always encodes in UTF-8, whatever the body charset; null is returned only if UTF-8
			// were unsupported.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	void writeClosingBoundary() throws IOException {
		String closingBoundary = CRLF + TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF;
		out.writeBytes(closingBoundary);
		out.flush();
		// After closing, nothing more can be written to this body's stream.
		out.close();
	}
}
