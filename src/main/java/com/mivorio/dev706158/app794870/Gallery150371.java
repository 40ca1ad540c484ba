/*
 * Shows the photos bundled in the app's assets as a grid (or a list) of square thumbnails, and
 * lets each one be opened in a detail screen, set as wallpaper or shared. PhotoAdapter builds one
 * ThumbnailViewHolder per entry of the photo index array; a tap calls back into openPhoto, and a
 * long press builds a context menu whose group id picks the action and whose item id carries the
 * adapter position. Setting a wallpaper first checks the storage permission in
 * onContextItemSelected or onRequestPermissionsResult, then setAsWallpaper copies the asset to
 * external storage via copyPhotoToGallery, finds or creates its MediaStore row and offers an
 * attach-data chooser. When the wallpaper is instead set directly, the wallpaperPending flag is
 * raised so the receiver registered in onCreate and unregistered in onDestroy can announce
 * success.
 */
package com.mivorio.dev706158.app794870;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Gallery150371 extends MivorioActivity implements PhotoSelectionListener {
    /**
     * Read once when the class loads, as the inverse of FeatureCheck's flag; it gates the
     * wallpaper menu entry, the permission request and every branch of setAsWallpaper.
     */
    private static boolean wallpaperEnabled = !FeatureCheck.isEnabled();

    /**
     * Gates the share menu entry and the share branch of onContextItemSelected; no shown code
     * changes it.
     */
    private static boolean shareEnabled = true;

    /**
     * Shared by all instances; shouldShowAd only delegates to it.
     */
    private static AdPolicy adPolicy = new AdPolicy();

    // Activity state.
    int themeIndex = -1;
    /**
     * -1 means the theme has not been resolved yet; onCreate resolves it only in that case.
     */
    private int cachedValue = -1;

    // Wallpaper handling
    private boolean wallpaperPending = false;
    /**
     * Set to true just before a direct WallpaperManager call and reset on failure or by
     * WallpaperReceiver, so the success toast follows only this screen's own attempt.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    // RecyclerView.
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onCreate only when the recycler view is found in the layout.
     */
    PhotoAdapter adapter;

    // Layout configuration
    private int itemSize = 0;
    /**
     * Both are computed in onCreate from the screen size; itemSize is each thumbnail's side in
     * pixels and spanCount is the grid's column count.
     */
    private int spanCount = 0;

    /**
     * Read in onCreate both to choose the layout manager and to decide whether grid spacing is
     * added.
     */
    private int layoutType = 1; /* 0=linear 1=grid */

    // File I/O
    private Uri copyPhotoToGallery(final int index, final boolean forImage) {
        // Get the name and extension of the file.

        String name = null;
        String extension;
        // Callers compare this result with EMPTY_STRING by reference, so getting the unchanged
        // constant back means no asset path was built.
        String photoPath = getPhotoPath(index);

        Uri photoUri = null;
        if (photoPath != EMPTY_STRING) {
            photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                name = photoUri.getLastPathSegment();
                extension = name.substring(name.lastIndexOf("."));
                // For wallpapers the original base name is replaced and only its extension kept,
                // e.g. "beach.png" becomes "wallpaper" plus ".png", so repeated copies are
                // numbered by uniqueFilePath instead of reusing photo names.
                if (forImage) {
                    if (name == null || EMPTY_STRING.equals(name)) {
                        name = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                } else {
                    if (name == null || EMPTY_STRING.equals(name)) {
                        name = "image";
                        extension = ".jpg";
                    }
                }

                File destDir = null;
                // getExternalStoragePublicDirectory exists only from API 8, so older devices build
                // the same Pictures path by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES
                            ), File.separator + "Tyga wallpaper"
                    );
                } else {
                    destDir = new File(
                            Environment.getExternalStorageDirectory() +
                                    File.separator + "Pictures" +
                                    File.separator + "Tyga wallpaper"
                    );
                }

                // The result of mkdirs is not checked; a folder that cannot be created only shows
                // up later as an IOException from copyStream.
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                String dest = destDir.getAbsolutePath();
                if (dest != null) {
                    dest = uniqueFilePath(dest, name, extension);
                }

                File outFile = null;
                if (dest != null) {
                    photoUri = Uri.parse(dest);
                    if (photoUri != null) {
                        // The URI is parsed back so getPath yields a plain file path; photoUri now
                        // points at the copy, and that is what the method returns.
                        outFile = new File(photoUri.getPath());
                    }
                } else {
                    photoUri = null;
                }

                if (outFile != null) {
                    try {
                        // openFd takes a path relative to the assets folder, the same string
                        // getPhotoPath built.
                        copyStream(getResources().getAssets().openFd(photoPath), outFile);

                        // Asks the media scanner to index the new file; the scan runs separately,
                        // which is why setAsWallpaper can also insert a MediaStore row itself when
                        // its query finds none.
                        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
                        sendBroadcast(mediaIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // No partial copy is left for setAsWallpaper to offer.
                        outFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return photoUri;
    }

    /**
     * Tries the bare name first and then appends 1, 2, 3 and so on; e.g. if wallpaper.jpg and
     * wallpaper1.jpg exist the result ends in wallpaper2.jpg. Only existence is checked, so
     * another writer creating the same name before the copy is not prevented.
     */
    private static String uniqueFilePath(String path, String name, String extension) {
        int index = 0;
        String fileName = name + extension;
        File test = new File(path, fileName);
        while (test.exists()) {
            index++;
            fileName = name + index + extension;
            test = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Copies the asset descriptor's bytes to the file in 8 KB chunks and rethrows any IOException
     * after logging it, so the caller can delete the file and report failure.
     */
    private static void copyStream(AssetFileDescriptor srcResource, File outFileName) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int n;
            bufferedInputStream = new BufferedInputStream(srcResource.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outFileName));
            // read returns -1 only at end of stream; n can be less than the buffer size on the
            // last chunk, so only the first n bytes are written.
            while ((n = bufferedInputStream.read(buffer)) != -1) {
                bufferedOutputStream.write(buffer, 0, n);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Closing the buffered output stream flushes its last partial buffer to disk; an
            // IOException from a close is rethrown like one from the copy.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    private static final String EMPTY_STRING = "";

    /**
     * Looks the index up in the full-size photo array, which holds names only; the folder prefix
     * inside assets is added here. An index past the array's end throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(final int index) {
        String result = EMPTY_STRING;
        // This array must list photos in the same order as the adapter's photo index array,
        // because positions from the thumbnail grid are used here as indices.
        final String[] photos = getResources().getStringArray(R.array.Gallery150371_photo_files);
        if (photos[index] != EMPTY_STRING) {
            result = "Gallery150371/gallery_794870_706158_150371/" + photos[index];
        }
        return result;
    }

    /**
     * Two routes exist: on API 9 and later, or where WallpaperSupport says so, the photo is copied
     * out and handed to another app through an attach-data chooser; otherwise the asset stream
     * goes straight to WallpaperManager. The chooser route needs external storage write
     * permission, which the callers make sure of first.
     */
    private void setAsWallpaper(final int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
                    WallpaperSupport.isSupported()) {

                if (wallpaperEnabled) {
                    final String photoPath = getPhotoPath(index);
                    if (photoPath != EMPTY_STRING) {
                        // wallpaperEnabled is true here, so the copy is always named after the
                        // wallpaper pattern rather than the photo.
                        final Uri photoUri = copyPhotoToGallery(index, wallpaperEnabled);
                        final File file = new File(photoUri.getPath());
                        final String filePath = file.getAbsolutePath();

                        // Looks for an existing MediaStore image row whose DATA column equals the
                        // copy's absolute path, so a file that the scanner already indexed is not
                        // inserted twice.
                        final Cursor cursor = getContentResolver().query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{filePath}, null
                        );

                        Uri target = null;

                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor
                                    .getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            // Builds the content URI of the found row, e.g. row id 42 gives the
                            // external images URI with "/42" appended.
                            target = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    String.valueOf(id)
                            );
                        } else if (file.exists()) {
                            // No row was found yet, so one is inserted with only the file path;
                            // insert returns the new row's content URI or null.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, filePath);
                            target = getContentResolver().insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    values
                            );
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (target != null) {
                            // ACTION_ATTACH_DATA with an image type lets other apps (wallpaper
                            // pickers, contact photo editors and so on) offer to use the image;
                            // the grant flags let the chosen app read and write the content URI.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(target, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            intent.addFlags(
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION
                            );

                            Intent chooser = Intent.createChooser(
                                    intent,
                                    getString(R.string.set_as_chooser_title)
                            );
                            // The chooser is started as a new task, so the picked app runs outside
                            // this activity's task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            getString(R.string.Gallery150371_activity_title);

                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // Look for a way to directly set the wallpaper.
                                if (WallpaperSupport.hasSettingsScreen()) {
                                    WallpaperSupport.openSettings(this);
                                } else {
                                    try {
                                        if (photoPath != EMPTY_STRING) {
                                            try {
                                                // Raised before setStream because the
                                                // wallpaper-changed broadcast may arrive while or
                                                // after the stream is applied; WallpaperReceiver
                                                // then shows the success toast and clears it.
                                                wallpaperPending = true;
                                                // The asset is opened again rather than using the
                                                // copy, so this fallback works even if the copy
                                                // failed; try-with-resources closes the stream after
                                                // setStream returns or throws.
                                                try (InputStream photoInputStream = getResources().getAssets().open(photoPath)) {
                                                    WallpaperManager.getInstance(this).setStream(photoInputStream);
                                                }
                                                getString(R.string.Gallery150371_activity_title);
                                            } catch (IOException e1) {
                                                wallpaperPending = false;
                                                Toast.makeText(
                                                        this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG
                                                ).show();
                                            }
                                        }
                                    } catch (NullPointerException exception) {
                                        // Unable to set wallpaper.
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Devices below API 9 without WallpaperSupport skip the copy, MediaStore and
                // chooser entirely and set the wallpaper straight from the asset stream, with the
                // same pending flag handling.
                final String photoPath = getPhotoPath(index);
                if (photoPath != EMPTY_STRING) {
                    try {
                        wallpaperPending = true;
                        try (InputStream photoInputStream = getResources().getAssets().open(photoPath)) {
                            WallpaperManager.getInstance(this).setStream(photoInputStream);
                        }
                        getString(R.string.Gallery150371_activity_title);
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    @Override
    protected final boolean showsBanner() {
        return false;
    }

    @Override
    public final void openPhoto(final int photoIndex) {
        try {
            Class<?> contentClass = Class.forName("com.mivorio.dev706158.app794870.Gallery150371_Content");
            Intent subActivityIntent = new Intent(Gallery150371.this, contentClass);
            // CLEAR_TOP brings an existing detail activity to the front and removes activities
            // above it rather than stacking another copy.
            subActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the tapped adapter position from this extra.
            subActivityIntent.putExtra("index_position", photoIndex);
            Navigator.navigate(Gallery150371.this, subActivityIntent);
        } catch (ClassNotFoundException e) {
            // Not configured, no-op.
        }
    }

    /**
     * Position remembered across the asynchronous permission request, so
     * onRequestPermissionsResult knows which photo to set once access is granted.
     */
    private int pendingItemPosition;
    /**
     * Always set to 2 before use; it must match the case in onRequestPermissionsResult that
     * resumes the wallpaper action.
     */
    int pendingRequestCode;

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitleText() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery150371_activity_title);
    }

    @Override
    protected final boolean shouldShowAd() {
        // Whether an ad is shown is decided by the shared AdPolicy with the fixed key "none".
        return adPolicy.shouldShow(Gallery150371.this, "none");
    }

    /* Begin Layout for Gallery150371 */
    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /* End Layout for Gallery150371 */

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Handle menu selections.
        boolean result;
        // onCreateContextMenu stores the adapter position as the item id, so this value is the
        // photo index, not a menu constant.
        final int position = item.getItemId();
        switch (position) {
            case -1: {
                result = super.onContextItemSelected(item);
                break;
            }
            default: {
                // The group id picks the action: 1 is wallpaper and 3 is share, matching
                // onCreateContextMenu; group 2 is consumed without any action, and any other group
                // goes to the superclass.
                switch (item.getGroupId()) {
                    case 1: {
                        if (wallpaperEnabled) {
                            pendingRequestCode = 2;
                            pendingItemPosition = position;
                            // Writing the copy to external storage needs WRITE_EXTERNAL_STORAGE;
                            // if it is already granted the wallpaper is set at once, otherwise the
                            // request ends in onRequestPermissionsResult.
                            if (ContextCompat.checkSelfPermission(Gallery150371.this, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // After an earlier denial the system suggests a rationale, so the
                                // reason is shown in a dialog first and the request is only made
                                // when OK is pressed; Cancel does nothing.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery150371.this, WRITE_EXTERNAL_STORAGE)) {
                                    String message = getString(R.string.file_save_permission_request);
                                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE: {
                                                    ActivityCompat.requestPermissions(Gallery150371.this, new String[]{WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                                    break;
                                                }
                                                default: {
                                                    // No-op.
                                                    break;
                                                }
                                            }
                                        }
                                    };
                                    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                                } else {
                                    // Request code 2 here and pendingRequestCode in the dialog
                                    // path hold the same value, so both routes resume in the same
                                    // case of onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(Gallery150371.this, new String[]{WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            } else {
                                setAsWallpaper(pendingItemPosition);
                            }
                        }
                        // The item counts as handled even when wallpaper is disabled or the
                        // permission is still pending.
                        result = true;
                        break;
                    }
                    case 2: {
                        result = true;
                        break;
                    }
                    case 3: {
                        Intent chooser = null;
                        if (shareEnabled) {
                            final Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");

                            String photoPath = null;
                            if (shareEnabled) {
                                photoPath = getPhotoPath(position);
                            }

                            // The photo is shared as a content URI under the FileAssetProvider
                            // authority with the asset path appended, so no copy to external
                            // storage is made for sharing and no permission is asked.
                            if (photoPath != EMPTY_STRING) {
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706158.app794870.provider.FileAssetProvider/" + photoPath));
                                chooser = Intent.createChooser(
                                        intent,
                                        getString(R.string.share_using)
                                );
                            }
                        }
                        // chooser stays null when sharing is disabled or no asset path was built,
                        // and then nothing is started.
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                        result = true;
                        break;
                    }
                    default: {
                        result = super.onContextItemSelected(item);
                        break;
                    }
                }
                break;
            }
        }

        return result;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before anything else in onCreate, and onDestroy unregisters it; the pair must
        // stay matched or unregisterReceiver throws.
        registerReceiver(wallpaperReceiver, filter);

        // Resolved only when not set yet, so a value already assigned before onCreate is kept.
        if (themeIndex == -1) {
            themeIndex = MenuActionHandler.resolveTheme(Gallery150371.this);
        }

        setupActivity();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Layout, adapter and spacing are set up only when the layout has a recycler view; the ad
        // banner below is attached either way.
        if (recyclerView != null) {

            final Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            final int screenHeight = display.getHeight();
            final int screenWidth = display.getWidth();

            // Default: items are a third of the smallest dimension.
            final float initialColumnWidth = Math.min(screenWidth / 3, screenHeight / 3);
            // Get the number of columns the initial column width paired with the screen width allows.
            final float floatedColumnCount = screenWidth / initialColumnWidth;
            // Round up to the nearest whole number.
            int columnCount = (int) floatedColumnCount;
            // A fractional count is rounded up, so columns get narrower rather than leaving a gap:
            // in landscape 1920 / 360 = 5.33 becomes 6 columns, while portrait gives exactly 3.0
            // and stays 3.
            if (columnCount < floatedColumnCount) {
                columnCount++;
            }
            // Set the actual item size based on the column width adjusted for container width to ensure exact fill.
            final int actualItemSize = screenWidth / columnCount;

            itemSize = actualItemSize;
            spanCount = columnCount;

            // Fixed size is allowed because the item count comes from a resource array and does
            // not change while the screen is shown.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case 0: {
                    // Configure a linear layout...
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    // Configure a grid layout...
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                }
                // Any layoutType other than 0 or 1 falls back to a single linear list.
                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);
            // The activity serves both as the Context and as the PhotoSelectionListener that
            // receives taps.
            adapter = new PhotoAdapter(Gallery150371.this, itemSize, Gallery150371.this);

            if (layoutType == 1) {
                // Inset the items slightly within the container width.
                final RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(Gallery150371.this, 4.0f);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        // Attach the ads.
        final LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // The banner is attached to contentAdLayout; the lookup result is passed on without a null
        // check.
        AdHelper.show(Gallery150371.this, contentAdLayout, AdSize.Type.BANNER);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Must run once per onCreate registration; a second unregister of the same receiver would
        // throw IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grants) {
        switch (requestCode) {
            case 2: {
                // An empty grants array means the request was interrupted, and a denial leaves the
                // wallpaper unset without any message; only a grant resumes with the remembered
                // position.
                if (grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemPosition);
                }
                break;
            }
            default: {
                // Other request codes are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grants);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * ACTION_WALLPAPER_CHANGED is broadcast for any wallpaper change, so the toast depends on the
     * pending flag; clearing it means each direct attempt yields at most one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // A wallpaper change occurred, what if it was us?
            if (wallpaperPending) {
                Toast.makeText(
                        context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG
                ).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Binds one thumbnail per entry of the photo index array, loading images through ImageCache
     * and giving each view a fixed square size.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;

        /**
         * Each holder forwards taps to the listener as openPhoto(position) and builds the
         * long-press menu whose group and item ids onContextItemSelected decodes.
         */
        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener, View.OnClickListener {
            ImageView thumbnail = null;

            private PhotoSelectionListener listener;

            public ThumbnailViewHolder(final View itemView, final int width, final PhotoSelectionListener listener) {
                super(itemView);

                this.listener = listener;
                itemView.setOnClickListener(this);

                // The context menu listener is attached only when at least one menu action is
                // enabled, so a long press does nothing otherwise.
                if (wallpaperEnabled ||
                        shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The same width is used for both sides, making every thumbnail a square of
                    // the size computed in onCreate.
                    final LinearLayout.LayoutParams thumbnailSize = new LinearLayout.LayoutParams(width, width);
                    thumbnail.setLayoutParams(thumbnailSize);
                }
            }

            @Override
            public final void onClick(final View view) {
                if (listener != null) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after items move.
                    final int position = getAdapterPosition();
                    listener.openPhoto(position);
                }
            }

            @Override
            public final void onCreateContextMenu(
                    final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
                // Populate the context menu with options from the options menu.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group 1 marks the wallpaper action and the item id carries the adapter
                    // position; both are read back in onContextItemSelected.
                    menu.add(
                            1,
                            position,
                            0,
                            R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    // Group 3 marks sharing; order 0 for both entries keeps them in the order they
                    // are added.
                    menu.add(
                            3,
                            position,
                            0,
                            R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;

        Resources resources;
        String[] photoFiles;

        /**
         * The thumbnail array, separate from the full-size array read by getPhotoPath; counts and
         * positions come from this one.
         */
        int photoIndexArrayRes = R.array.Gallery150371_photo_index_files;

        private int thumbnailSize;

        private PhotoSelectionListener listener;

        public PhotoAdapter(final Context context, final int size, final PhotoSelectionListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.from(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayRes);
            thumbnailSize = size;

            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            // The grid shows as many items as the index array has entries.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
            if (thumbnailHolder != null &&
                    thumbnailHolder.thumbnail != null) {
                // The same folder prefix as getPhotoPath, applied to the thumbnail file name at
                // this position.
                final String path = "Gallery150371/gallery_794870_706158_150371/" + photoFiles[position];
                final ThumbnailTask task = new ThumbnailTask(thumbnailHolder.thumbnail, path);
                // The tag records which path the view is waiting for before the cache lookup
                // starts, so a recycled view can be matched to its current path.
                thumbnailHolder.thumbnail.setTag(path);
                // ImageCache either returns a cached drawable at once or is given the task to load
                // it.
                final BitmapDrawable drawable = imageCache.get(path, task);
                // On a cache hit the image is shown right away and the tag cleared, since nothing
                // is still loading for this view.
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final LayoutInflater localInflater = LayoutInflater.from(parent.getContext());
            // Inflated with the parent but not attached to it, so the RecyclerView attaches the
            // item itself and the parent's layout params apply.
            View gridItem = localInflater.inflate(R.layout.index_grid_entry, parent, false);

            // Every holder gets the thumbnail size and listener stored when the adapter was built.
            return new ThumbnailViewHolder(gridItem, thumbnailSize, listener);
        }
    }
}
