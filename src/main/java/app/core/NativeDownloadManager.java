/*
 * Downloads the icon and main image of a native ad bean into a local cache directory and reports
 * the result to a listener on the main thread. download checks the bean and fills in a missing
 * URL. It then adds the bean to the shared pendingBeans list and registers the listener. If both
 * cache files already exist it reports success at once; otherwise it starts one NativeDownloadTask
 * per URL on a shared executor, tracked in iconTasks and imageTasks by URL. Each task callback
 * removes its map entry and posts a message to a main-looper handler. The handler finds the
 * pending beans by URL, checks both cached files, calls the listener and drops the bean from
 * pendingBeans.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.valretix.ValretixAdsConfig;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adx.listener.NativeDownloadTaskListener;
import com.valretix.listener.NativeDownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NativeDownloadManager{
	/**
	 * Lazily created singleton. release clears only this reference; the static handler, listeners
	 * and pendingBeans stay in place for a later instance.
	 */
	private static NativeDownloadManager instance = null;
	/**
	 * Taken from the first download call and never replaced; every task receives this context.
	 */
	private Context context;
	/**
	 * Icon downloads in flight, keyed by icon URL. Every access synchronizes on the map, because
	 * task callbacks change it from executor threads.
	 */
	private HashMap<String, NativeDownloadTask> iconTasks = new HashMap<String, NativeDownloadTask>();
	/**
	 * Image downloads in flight, keyed by image URL, locked the same way as iconTasks.
	 */
	private HashMap<String, NativeDownloadTask> imageTasks = new HashMap<String, NativeDownloadTask>();
	/**
	 * download stores listeners under tag + ourBlockId, while every lookup uses bean.platformName
	 * + ourBlockId. A stored listener is therefore found only when tag equals the bean's
	 * platformName.
	 */
	private static HashMap<String, NativeDownloadListener> listeners = new HashMap<String, NativeDownloadListener>();
	/**
	 * Beans still waiting for a result. Both download and the main-thread handler add and remove
	 * entries, so the list is synchronized.
	 */
	private static List<NativeAdBean> pendingBeans = Collections.synchronizedList(new ArrayList<NativeAdBean>());
	/**
	 * Message codes sent by the task callbacks to the handler. Each message carries the URL used
	 * for matching and both cache file names.
	 */
	private static final int MSG_ICON_SUCCESS = 1;
	private static final int MSG_IMAGE_SUCCESS = 2;
	private static final int MSG_ICON_FAILURE = 3;
	private static final int MSG_IMAGE_FAILURE = 4;
	private static final String TAG = "ValretixAds_NativeDownloadManager";
	
	/**
	 * Posts task results to the main thread. A new handler is created each time getInstance builds
	 * a new instance.
	 */
	private static Handler handler;

	private NativeDownloadManager(){
	}

	/**
	 * Synchronized so that concurrent first calls create one instance and one handler.
	 */
	public static synchronized NativeDownloadManager getInstance(){
		if(instance == null){
			instance = new NativeDownloadManager();
			initHandler();
		}
		return instance;
	}
	private static void initHandler() {
		// Bound to the main looper, so listener callbacks run on the UI thread whichever executor
		// thread finished the download.
		handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case MSG_ICON_SUCCESS:{
						Bundle bundle = msg.getData();
						String iconUrl = bundle.getString("iconUrl");
						String iconName = bundle.getString("iconName");
						String imageName = bundle.getString("imageName");
						// A null result means no pending bean has this icon URL, and the message
						// is ignored.
						List<NativeAdBean> beans = findBeansByIconUrl(iconUrl, pendingBeans);
						if(beans != null){
							for(int i=0; i<beans.size(); i++){
								NativeAdBean bean = beans.get(i);
								// Success needs both files. If the icon arrives while the image is
								// still downloading, nothing is reported and the bean stays
								// pending; the later image message finds it by imageUrl, sees both
								// files and reports then.
								if(filesExist(iconName, imageName)){
									NativeDownloadListener listener = listeners.get(bean.platformName + bean.ourBlockId);
									if(listener != null){
										// iconUrl and imageUrl are rewritten to local paths before the
										// callback. From then on the bean no longer matches its
										// download URL in later lookups.
										bean.iconUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconName;
										bean.imageUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageName;
										listener.onDownloadSucceeded(bean);
									}
									// The bean is removed even when no listener was found, so a
									// later message for the same URL no longer matches it.
									if(pendingBeans.contains(bean)){
										pendingBeans.remove(bean);
									}
								}
							}
						}
						break;
					}
					case MSG_IMAGE_SUCCESS:{
						Bundle bundle = msg.getData();
						String imageUrl = bundle.getString("imageUrl");
						String iconName = bundle.getString("iconName");
						String imageName = bundle.getString("imageName");
						// Mirrors the icon case, but matches pending beans by image URL.
						List<NativeAdBean> beans = findBeansByImageUrl(imageUrl, pendingBeans);
						if(beans != null){
							for(int i=0; i<beans.size(); i++){
								NativeAdBean bean = beans.get(i);
								if(filesExist(iconName, imageName)){
									NativeDownloadListener listener = listeners.get(bean.platformName + bean.ourBlockId);
									if(listener != null){
										bean.iconUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconName;
										bean.imageUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageName;
										listener.onDownloadSucceeded(bean);
									}
									if(pendingBeans.contains(bean)){
										pendingBeans.remove(bean);
									}
								}
							}
						}
						break;
					}
					case MSG_ICON_FAILURE:{
						Bundle bundle = msg.getData();
						String iconUrl = bundle.getString("iconUrl");
						String iconName = bundle.getString("iconName");
						String imageName = bundle.getString("imageName");
						// Pending beans are matched by the icon URL the task read when it failed.
						List<NativeAdBean> beans = findBeansByIconUrl(iconUrl, pendingBeans);
						if(beans != null){
							for(int i=0; i<beans.size(); i++){
								NativeAdBean bean = beans.get(i);
								// Failure is reported only while at least one of the two files is
								// missing. If both files exist, the bean is neither reported nor
								// removed.
								if(!filesExist(iconName, imageName)){
									NativeDownloadListener listener = listeners.get(bean.platformName + bean.ourBlockId);
									if(listener != null){
										listener.onDownloadFailed(bean);
									}
									if(pendingBeans.contains(bean)){
										pendingBeans.remove(bean);
									}
								}
							}
						}
						break;
					}
					case MSG_IMAGE_FAILURE:{
						Bundle bundle = msg.getData();
						String imageUrl = bundle.getString("imageUrl");
						String iconName = bundle.getString("iconName");
						String imageName = bundle.getString("imageName");
						List<NativeAdBean> beans = findBeansByImageUrl(imageUrl, pendingBeans);
						if(beans != null){
							for(int i=0; i<beans.size(); i++){
								NativeAdBean bean = beans.get(i);
								if(!filesExist(iconName, imageName)){
									NativeDownloadListener listener = listeners.get(bean.platformName + bean.ourBlockId);
									if(listener != null){
										listener.onDownloadFailed(bean);
									}
									if(pendingBeans.contains(bean)){
										pendingBeans.remove(bean);
									}
								}
							}
						}
						break;
					}
				}
				// Runs after the switch for every message code, including ones not listed.
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * Starts the icon and image downloads for a bean or reports at once. A null bean, or one with
	 * neither iconUrl nor imageUrl set, is reported as failed.
	 */
	public void download(Context context, String tag, NativeAdBean bean, NativeDownloadListener listener){
		// Only the first non-null-object context is kept; the context passed to later calls is
		// ignored.
		if(this.context == null){
			this.context = context;
		}
		if(bean != null){
			// An empty platformName fails at once, before the bean is queued or a listener is
			// stored.
			if(TextUtils.isEmpty(bean.platformName)){
				if(listener != null){
					listener.onDownloadFailed(bean);
				}
				return;
			}
			// If only one of iconUrl and imageUrl is set, it is copied into the other, so a single URL serves
			// as both icon and image.
			if(TextUtils.isEmpty(bean.iconUrl) && TextUtils.isEmpty(bean.imageUrl)){
				if(listener != null){
					listener.onDownloadFailed(bean);
				}
				return;
			} else if (TextUtils.isEmpty(bean.iconUrl)){
				bean.iconUrl = bean.imageUrl;
			} else if (TextUtils.isEmpty(bean.imageUrl)){
				bean.imageUrl = bean.iconUrl;
			}
			// Removing before adding keeps a single entry when the same bean is downloaded again.
			// Both calls rely on the list's equality check.
			if(pendingBeans.contains(bean)){
				pendingBeans.remove(bean);
			}
			pendingBeans.add(bean);//add current bean to listen infos.
			// Only the first listener per key is stored. A later call with the same tag and block
			// id keeps the earlier listener.
			if(!listeners.containsKey(tag + bean.ourBlockId)){
				listeners.put(tag + bean.ourBlockId, listener);
			}
			
			final String iconUrl = bean.iconUrl;
			final String imageUrl = bean.imageUrl;
			
			if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(imageUrl)) {
				
				com.valretix.common.utils.Logger.i(TAG, "iconUrl: " + iconUrl);
				com.valretix.common.utils.Logger.i(TAG, "imageUrl: " + imageUrl);
				// Names hash the URL, a role word and the current time. The names therefore change
				// from call to call, and the existence checks below look only at this call's
				// names.
				final String iconName = com.valretix.common.utils.HashUtils.hash(iconUrl + "icon" + System.currentTimeMillis()); // 以自己的URL策略命名，防止同名问题
				final String imageName = com.valretix.common.utils.HashUtils.hash(imageUrl + "image" + System.currentTimeMillis());
				
				String iconTemp = null;
				try {
					// The task writes to the name plus ".tmp" and renames the file to the bare
					// name when the download completes.
					iconTemp = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconName + ".tmp";
				} catch (Exception e) {
					e.printStackTrace();
					com.valretix.common.utils.Logger.w(TAG, "get icon path failed");
				}
				
				String imageTemp = null;
				try {
					imageTemp = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageName + ".tmp";
				} catch (Exception e) {
					e.printStackTrace();
					com.valretix.common.utils.Logger.w(TAG, "get image path failed");
				}
				
				// Both final files are already present, so success is reported directly. Any task
				// entries for these URLs are dropped and no download starts.
				if(filesExist(iconName, imageName)){
					com.valretix.common.utils.Logger.d(TAG, "icon and image have been exist");
					if(pendingBeans.contains(bean)){
						pendingBeans.remove(bean);
					}
					synchronized (this.iconTasks) {
						if(this.iconTasks.containsKey(bean.iconUrl)){
							this.iconTasks.remove(bean.iconUrl);
						}
					}
					synchronized (this.imageTasks) {
						if(this.imageTasks.containsKey(bean.imageUrl)){
							this.imageTasks.remove(bean.imageUrl);
						}
					}
					NativeDownloadListener _listener = listeners.get(bean.platformName + bean.ourBlockId);
					if(_listener != null){
						// As in the handler, the bean's URLs are replaced with local paths before
						// it is handed to the listener.
						bean.iconUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconName;
						bean.imageUrl = ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageName;
						_listener.onDownloadSucceeded(bean);
					}
					return;
				}
				
				File iconCache = null;
				try {
					iconCache = new File(ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				File imageCache = null;
				try {
					imageCache = new File(ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageName);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				NativeDownloadTask iconTask;
				// Read under the map lock. An existing task for the same URL means a bean sharing
				// that icon is served by it, because the handler matches beans by URL.
				synchronized (iconTasks) {
					iconTask = iconTasks.get(bean.iconUrl);
				}
				// When the icon is already cached, no task starts; the bean waits for the image
				// message, which then sees both files.
				if (iconCache != null && iconCache.exists()) {
					com.valretix.common.utils.Logger.d(TAG, "icon has been exist");
				} else if (iconTask == null) {
					// The task carries both file names, so whichever download finishes last can
					// check that both files exist.
					iconTask = new NativeDownloadTask(this.context, iconUrl, iconTemp, bean, iconName, imageName, new NativeDownloadTaskListener() {
						@Override
						public void onDownLoadSucceed(NativeAdBean bean, String iconName, String imageName) {
							// Called on the executor thread. The result is handed to the
							// main-thread handler, and bean.iconUrl is read at the moment the download
							// finishes.
							synchronized (iconTasks) {
								if(iconTasks.containsKey(bean.iconUrl)){
									com.valretix.common.utils.Logger.d(TAG, "Icon download success, remove icon download task");
									iconTasks.remove(bean.iconUrl);
								}
							}
							// Results go through the static handler rather than calling the
							// listener here, moving them from the executor thread to the main
							// thread.
							Message msg = new Message();
							msg.what = NativeDownloadManager.MSG_ICON_SUCCESS;
							Bundle bundle = new Bundle();
							bundle.putString("iconUrl", bean.iconUrl);
							bundle.putString("iconName", iconName);
							bundle.putString("imageName", imageName);
							msg.setData(bundle);
							NativeDownloadManager.handler.sendMessage(msg);
						}
						@Override
						public void onDownLoadFailure(NativeAdBean bean, String iconName, String imageName) {
							synchronized (iconTasks) {
								if(iconTasks.containsKey(bean.iconUrl)){
									com.valretix.common.utils.Logger.d(TAG, "Icon download failure, remove icon download task. " + iconName);
									iconTasks.remove(bean.iconUrl);
								}
							}
							Message msg = new Message();
							msg.what = NativeDownloadManager.MSG_ICON_FAILURE;
							Bundle bundle = new Bundle();
							bundle.putString("iconUrl", bean.iconUrl);
							bundle.putString("iconName", iconName);
							bundle.putString("imageName", imageName);
							msg.setData(bundle);
							NativeDownloadManager.handler.sendMessage(msg);
						}
					});
					// Connect and socket timeouts of 10000 ms each for this task's own HTTP
					// client.
					BasicHttpParams params = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(params,
							10000);
					HttpConnectionParams.setSoTimeout(params,
							10000);
					iconTask.httpClient = new DefaultHttpClient(params);
					// Registered before execution starts, so a second download call for the same
					// URL finds this task and does not start another.
					synchronized (iconTasks) {
						iconTasks.put(bean.iconUrl, iconTask);
					}
					// Runs on the shared executor; download returns without waiting for the
					// result.
					com.valretix.common.utils.ThreadUtils.getInstance().getExecutor().execute(iconTask);
				} else {
					com.valretix.common.utils.Logger.w(TAG, "iconTask have been exist");
				}
				
				NativeDownloadTask imageTask;
				synchronized (imageTasks) {
					imageTask = imageTasks.get(bean.imageUrl);
				}
				if (imageCache != null && imageCache.exists()) {
					com.valretix.common.utils.Logger.d(TAG, "image has been exist");
				} else if (imageTask == null) {
					// Same setup as the icon task, but writing the image temp file and posting
					// image message codes.
					imageTask = new NativeDownloadTask(this.context, imageUrl, imageTemp, bean, iconName, imageName, new NativeDownloadTaskListener() {
						@Override
						public void onDownLoadSucceed(NativeAdBean bean, String iconName, String imageName) {
							synchronized (imageTasks) {
								if(imageTasks.containsKey(bean.imageUrl)){
									com.valretix.common.utils.Logger.d(TAG, "Image download success, remove image download task.");
									imageTasks.remove(bean.imageUrl);
								}
							}
							Message msg = new Message();
							msg.what = NativeDownloadManager.MSG_IMAGE_SUCCESS;
							Bundle bundle = new Bundle();
							bundle.putString("imageUrl", bean.imageUrl);
							bundle.putString("iconName", iconName);
							bundle.putString("imageName", imageName);
							msg.setData(bundle);
							NativeDownloadManager.handler.sendMessage(msg);
						}
						@Override
						public void onDownLoadFailure(NativeAdBean bean, String iconName, String imageName) {
							synchronized (imageTasks) {
								if(imageTasks.containsKey(bean.imageUrl)){
									com.valretix.common.utils.Logger.d(TAG, "Image download failure, remove image download task. " + imageName);
									imageTasks.remove(bean.imageUrl);
								}
							}
							Message msg = new Message();
							msg.what = NativeDownloadManager.MSG_IMAGE_FAILURE;
							Bundle bundle = new Bundle();
							bundle.putString("imageUrl", bean.imageUrl);
							bundle.putString("iconName", iconName);
							bundle.putString("imageName", imageName);
							msg.setData(bundle);
							NativeDownloadManager.handler.sendMessage(msg);
						}
					});
					// Same 10000 ms connect and socket timeouts as the icon client.
					BasicHttpParams params = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(params,
							10000);
					HttpConnectionParams.setSoTimeout(params,
							10000);
					imageTask.httpClient = new DefaultHttpClient(params);
					synchronized (imageTasks) {
						imageTasks.put(bean.imageUrl, imageTask);
					}
					com.valretix.common.utils.ThreadUtils.getInstance().getExecutor().execute(imageTask);
				} else {
					com.valretix.common.utils.Logger.w(TAG, "imageTask have been exist");
				}
				
			} else {
				if(listener != null){
					listener.onDownloadFailed(bean);
				}
			}
		} else {
			if(listener != null){
				listener.onDownloadFailed(null);
			}
		}
	}
	
	/**
	 * True only when both names are non-empty and both files exist in the cache directory. An
	 * exception while building or checking a file counts as missing.
	 */
	private static boolean filesExist(String iconName, String imageName){
		boolean exists = false;
		if(TextUtils.isEmpty(iconName) || TextUtils.isEmpty(imageName)){
			exists = false;
		} else {
			File iconCache = null;
			try {
				iconCache = new File(ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + iconName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			File imageCache = null;
			try {
				imageCache = new File(ValretixAdsConfig.AD_NATIVE_PLATFORM_PATH + imageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(iconCache != null && imageCache != null){
				try {
					if(iconCache.exists() && imageCache.exists()){
						exists = true;
					} else {
						exists = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					exists = false;
				}
			} else {
				exists = false;
			}
		}
		return exists;
	}
	
	/**
	 * Returns the beans whose current iconUrl equals url. It returns null, not an empty list, for
	 * an empty url, a null or empty list, or no match.
	 */
	private static List<NativeAdBean> findBeansByIconUrl(String url, List<NativeAdBean> beans){
		List<NativeAdBean> results = null;
		if(TextUtils.isEmpty(url)){
			results = null;
		} else {
			if(beans == null || (beans != null && beans.size() < 1)){
				results = null;
			} else {
				results = new ArrayList<NativeAdBean>();
				for (int i = 0; i < beans.size(); i++) {
					NativeAdBean bean = beans.get(i);
					if (url.equals(bean.iconUrl)) {
						results.add(bean);
					}
				}
				if(results.size() < 1){
					results = null;
				}
			}
		}
		
		return results;
	}
	
	/**
	 * Same as findBeansByIconUrl, but compares each bean's imageUrl.
	 */
	private static List<NativeAdBean> findBeansByImageUrl(String url, List<NativeAdBean> beans){
		List<NativeAdBean> results = null;
		if(TextUtils.isEmpty(url)){
			results = null;
		} else {
			if(beans == null || (beans != null && beans.size() < 1)){
				results = null;
			} else {
				results = new ArrayList<NativeAdBean>();
				for (int i = 0; i < beans.size(); i++) {
					NativeAdBean bean = beans.get(i);
					if (url.equals(bean.imageUrl)) {
						results.add(bean);
					}
				}
				if(results.size() < 1){
					results = null;
				}
			}
		}
		
		return results;
	}
	
	/**
	 * Drops only the singleton. Tasks still in flight keep posting to the static handler and reach
	 * the static listeners.
	 */
	public void release(){
		if(instance != null){
			instance = null;
		}
	}
}
