/*
 * Serializes the request parameters as a URL-encoded form, key=value pairs joined by &. It either
 * writes them to the shared output stream or returns them as a string, and both paths build the
 * same text through appendParams; the listener variant reports no progress.
 */
package app.core;

import com.valretix.common.http.core.call.InterceptListener;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class FormBody2 extends RequestBody2 {

	public FormBody2(RequestParams params, String charset) {
		super(params, charset);
	}

	@Override
	public void writeTo() throws IOException {
		// With no parameters nothing is written, which also keeps the substring below away from an
		// empty buffer.
		if (params == null || params.getParams() == null || params.getParams().size() <= 0) return;
		StringBuffer sb = new StringBuffer();
		appendParams(sb);
		// Drops the trailing & that appendParams leaves, so a=1&b=2& becomes a=1&b=2;
		// setOutputStream must have been called first.
		out.write(sb.substring(0, sb.length() - 1).getBytes(charset));
	}

	@Override
	public void writeTo(InterceptListener listener) throws IOException {
		writeTo();
	}

	/**
	 * Pairs come out in IdentityHashMap iteration order, and two distinct keys with equal names
	 * each produce a pair.
	 */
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
		if (params == null || params.getParams() == null || params.getParams().size() == 0) return "";
		StringBuffer sb = new StringBuffer();
		appendParams(sb);
		return sb.substring(0, sb.length() - 1);
	}
}
