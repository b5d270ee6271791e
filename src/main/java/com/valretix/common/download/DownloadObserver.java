package com.valretix.common.download;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Adds no onChange override, so change notifications cause no action here.
 */
public class DownloadObserver extends ContentObserver{

	/**
	 * Creates a content observer.
	 *
	 * @param handler The handler to run {@link ContentObserver#onChange(boolean)} on, or {@code null} if none.
	 */
	public DownloadObserver(Handler handler) {
		super(handler);
	}
}
