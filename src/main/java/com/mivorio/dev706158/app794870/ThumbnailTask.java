package com.mivorio.dev706158.app794870;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Loads an image from the app's assets in the background into the cache, and shows it while its
 * view still waits for that path (the view's tag). A view of fixed size (a thumbnail) gets the
 * image cropped and scaled to that size; any other view gets it within TextureLimits, where known.
 */
final class ThumbnailTask extends AsyncTask<ImageCache, Void, BitmapDrawable> {

    private final WeakReference<ImageView> viewRef;
    private final String path;
    private final Resources resources;
    private final int width;
    private final int height;

    ThumbnailTask(final ImageView view, final String path) {
        // Weak, so a pending load does not keep a closed screen's view alive.
        this.viewRef = new WeakReference<>(view);
        this.path = path;
        this.resources = view.getResources();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only positive sizes count as fixed. MATCH_PARENT and WRAP_CONTENT are negative, so those
        // views get 0 and no cropping.
        boolean fixedSize = params != null && params.width > 0 && params.height > 0;
        this.width = fixedSize ? params.width : 0;
        this.height = fixedSize ? params.height : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(final ImageCache... caches) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            if (width == 0 && TextureLimits.maxWidth > 0) {
                // This first pass reads only the size, filling outWidth and outHeight without
                // decoding pixels.
                options.inJustDecodeBounds = true;
                decode(options);
                // Halves the image until it fits the largest texture the screen can draw.
                while (options.outWidth / options.inSampleSize > TextureLimits.maxWidth
                        || options.outHeight / options.inSampleSize > TextureLimits.maxHeight) {
                    // For example, a 5000x3000 image against a limit of 2048 wide: a factor of 2
                    // gives 2500, 4 gives 1250, so inSampleSize ends at 4.
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
            }
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                return null;
            }
            if (width > 0) {
                // Crops to the view's aspect and scales to its size; the uncropped bitmap is
                // recycled.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Cached on the background thread before onPostExecute, so a later get() finds it even
            // when the view is gone.
            caches[0].put(path, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(final BitmapFactory.Options options) throws IOException {
        AssetManager assets = resources.getAssets();
        // Each decode opens the asset anew, since the bounds pass used up the first stream.
        try (InputStream in = assets.open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    @Override
    protected void onPostExecute(final BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // Skips views that were collected or now wait for another path, such as a reused grid
        // cell.
        if (drawable != null && view != null && path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
