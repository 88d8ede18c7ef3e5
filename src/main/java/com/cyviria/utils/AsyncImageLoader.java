/*
 * Caches pictures by URL under soft references, so the garbage collector may drop them when memory
 * is short, and they are then loaded again. A cache miss starts a thread that downloads and
 * decodes the picture, stores it, and posts the callback to the main thread.
 */
package com.cyviria.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * Loads pictures in the background and keeps them while memory allows.
 */
public class AsyncImageLoader {

	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * @return the cached picture, or null while it loads; the callback gets it on the UI thread
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
		if (imageUrl == null) {
			return null;
		}
		// Locked because loader threads write the map while callers read it.
		synchronized (imageCache) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			if (softReference != null) {
				Drawable drawable = softReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}
		// Each miss starts its own thread, so two requests for one URL before the first finishes
		// download it twice.
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
				}
				// The callback runs on the main looper even when loading failed, with a null
				// drawable; nothing is cached in that case.
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}

	private static Drawable loadImageFromUrl(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return Drawable.createFromStream(is, "src");
			} finally {
				is.close();
			}
		} catch (Exception e) {
			Log.e("AsyncImageLoader", "load " + url + " failed: " + e);
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
