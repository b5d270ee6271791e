/*
 * Holds a raw string body and writes it encoded in the chosen charset; no parameters are used, so
 * params stays null.
 */
package app.core;

import com.valretix.common.http.core.call.InterceptListener;

import java.io.IOException;

public class TextBody extends RequestBody2 {
	private String content;

	public TextBody(String content) {
		super(null, "UTF-8");
		this.content = content;
	}

	public TextBody(String content, String charset) {
		super(null, charset);
		this.content = content;
	}

	public String getText() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public void writeTo() throws IOException {
		// Null content writes nothing and leaves an empty body; the stream is neither flushed nor
		// closed here.
		if (content != null) {
			out.write(content.getBytes(charset));
		}
	}

	@Override
	public void writeTo(InterceptListener listener) throws IOException {
		writeTo();
	}

	@Override
	public String getContent() {
		return content;
	}
}
