/*
 * Loads a JSON map from file extension to MIME type once, when the single shared instance is
 * created, from a classpath resource, and looks up types by filename. Unknown extensions and names
 * without a dot fall back to the entry under ".*".
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwai.chat.components.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class MimeTypes {
	private static MimeTypes instance = new MimeTypes();
	private Map<String, String> mimeTypes;

	private MimeTypes() {
		InputStream is = getClass().getResourceAsStream("/assets/content_type.json");
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			int index = 0;
			while ((index = is.read()) != -1) {
				bos.write(index);
			}
			byte[] bs = bos.toByteArray();
			// Decoded with the platform default charset.
			String data = new String(bs);
			mimeTypes = new Gson().fromJson(data, new TypeToken<Map<String, String>>() {}.getType());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IoUtils.closeQuietly(bos);
			IoUtils.closeQuietly(is);
		}
	}

	public String getMimeType(String filename) {
		// The key keeps the dot and is lowercased: "Photo.JPG" gives ".jpg", while "README" gives
		// ".*".
		String key =
			filename.contains(".") ? filename.substring(filename.lastIndexOf(".")).toLowerCase() : ".*";
		return mimeTypes.containsKey(key) ? mimeTypes.get(key) : mimeTypes.get(".*");
	}

	public static MimeTypes getInstance() {
		return instance;
	}
}
