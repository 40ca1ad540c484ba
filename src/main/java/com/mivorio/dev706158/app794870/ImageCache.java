package com.mivorio.dev706158.app794870;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's memory cache of decoded images by asset path; an image it lacks is loaded by the task
 * handed to get().
 */
final class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache(final int maxBytes) {
        cache = new LruCache<String, BitmapDrawable>(maxBytes) {
            @Override
            protected int sizeOf(final String path, final BitmapDrawable drawable) {
                // Entries are weighed by bitmap bytes, so the LruCache limit is a memory budget
                // rather than an entry count.
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    /**
     * The app's one cache, an eighth of the memory the platform grants the app.
     */
    static synchronized ImageCache from(final Context context) {
        if (instance == null) {
            int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            // For example, a memory class of 64 gives 64*1024*1024/8 = 8,388,608 bytes. Only the
            // first caller's context is used.
            instance = new ImageCache(memoryClass * 1024 * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after starting the task to load it.
     */
    BitmapDrawable get(final String path, final ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // The task gets this cache and puts its result into it. Each miss starts its own task,
            // even for a path already loading.
            task.execute(this);
        }
        return drawable;
    }

    void put(final String path, final BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
