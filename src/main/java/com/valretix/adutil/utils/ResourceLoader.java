/*
 * Loads a key-value config once per process from a bundled asset and serves its values by key.
 * getInstance creates the single instance, and its constructor runs loadConfig, which reads
 * ids_config.txt or, when that cannot be opened, skynet_config.txt. The text is first treated as a
 * JSON array of DES-encrypted chunks, which are decrypted, joined and URL-decoded into a JSON
 * object. If any of those steps throws, the raw text is parsed as a plain JSON object instead.
 * Every top-level entry is stored in configMap, which getConfigValue reads.
 */
package com.valretix.adutil.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valretix.common.utils.Logger;

public class ResourceLoader {

    private static final String TAG = "ValretixAds_ResourceLoader";

    // key used to decrypt the bundled config file
    private static StringBuilder keyBuilder = new StringBuilder();
    static {
        keyBuilder.append("DES_KEY_PLACEHOLDER");
    }

    private static final byte[] LOCK = new byte[0];
    /**
     * Volatile, so that under double-checked locking other threads see only a fully built
     * instance.
     */
    private static volatile ResourceLoader instance;
    private Context context;
     private HashMap<String, String> configMap = new HashMap<>();
    private ConcurrentHashMap<String, String> assetCache = new ConcurrentHashMap<>();

    public static ResourceLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // Keeps the application context, so the singleton never holds on to an
                    // Activity.
                    instance = new ResourceLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

	private ResourceLoader(Context context) {
		this.context = context;
		loadConfig();
	}

    private void loadConfig() {
    	String value = null;
    	AssetManager assetManager = context.getAssets();
    	try {
			// Opening and closing the asset only tests that it exists; an IOException switches to
			// the fallback asset.
			assetManager.open("ids_config.txt").close();
			value = readAssetFile("ids_config.txt");
		} catch (IOException e) {
			Logger.debug(TAG, "Failed to find the inner channel config file.");
			Logger.warn(TAG, "load skynet_config");
			value = readAssetFile("skynet_config.txt");
		}
    	
    	// readAssetFile returns "" for a missing asset, so in that case configMap stays empty.
    	if(!value.equals("")){
    		try {
    			//decode
    			JSONArray codeArray = new JSONArray(value);
    			StringBuilder codeBuilder = new StringBuilder();
    			int codeLength = codeArray.length();
    			for(int i = 0; i < codeLength; i++){
    				// Decrypts each array element separately, in order, with the key string built
    				// above.
    				codeBuilder.append(DesUtils.decrypt(keyBuilder.toString(), codeArray.getString(i)));
    			}
    			// URL-decodes only after all chunks are joined, so an escape sequence split across
    			// two chunks still decodes correctly.
    			String decodeConfig = URLDecoder.decode(codeBuilder.toString(), "UTF-8");
    			
                JSONObject json = new JSONObject(decodeConfig);
                Iterator<?> it = json.keys();
                HashMap<String, String> configItems = configMap;
                while (it.hasNext()) {
                    String key = it.next().toString();
                    configItems.put(key, json.getString(key));
                }
			} catch (Exception e) {
				try {
	                JSONObject json = new JSONObject(value);
	                Iterator<?> it = json.keys();
	                HashMap<String, String> configItems = configMap;
	                while (it.hasNext()) {
	                    String key = it.next().toString();
	                    configItems.put(key, json.getString(key));
	                }
	            } catch (JSONException e2) {
	                e2.printStackTrace();
	                Logger.warn(TAG, "Failed to parse the inner channel config file.");
				}
            }
    	}
    }

    public String getConfigValue(String key) {
        String value = configMap.get(key);
        // Never returns null; a missing key gives "".
        value = value == null ? "" : value;
        return value;
    }

	/**
	 * Synchronized and cache-first, so each asset name is read at most once. A failed read is
	 * cached as "" and is not retried.
	 */
	public synchronized String readAssetFile(String assetFileName) {
		if (TextUtils.isEmpty(assetFileName)) {
			return "";
		}

		String assetContent = assetCache.get(assetFileName);
		if (assetContent != null) {
			return assetContent;
		}

		int bytesCount = 0;
		ByteArrayOutputStream buffer = null;
		InputStream is = null;
		String content = null;
		try {
			is = context.getAssets().open(assetFileName);
			byte[] data = new byte[1024];
			buffer = new ByteArrayOutputStream(1024);
			// Copies in 1024-byte blocks until read returns -1 at the end of the stream.
			while ((bytesCount = is.read(data)) > 0) {
				buffer.write(data, 0, bytesCount);
			}
			// Converts the bytes with the platform's default charset.
			content = buffer.toString();
			assetCache.put(assetFileName, content);
		} catch (IOException ioe) {
			assetCache.put(assetFileName, "");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
				}
			}
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException ioe) {
				}
			}
		}
		return content != null ? content : "";
	}

}
