/*
 * Shows the photo assets listed in string resources as a swipeable pager, one PhotoViewerFragment
 * per photo with its title and caption, and lets the user toggle captions, share the current photo
 * or set it as wallpaper. The adapter keeps weak references to the fragments it has created, by
 * position, so a caption toggle can reach pages other than the current one. Caption visibility
 * lives in captionState, which is saved and restored with instance state and handed to each new
 * fragment. Wallpaper requests pass a storage permission check, then either stream the asset
 * straight to WallpaperManager or copy it to Pictures, register it in MediaStore and offer a "set
 * as" chooser.
 */
package com.mivorio.dev706158.app794870;

import android.Manifest;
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery150371_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Listens for system wallpaper-changed broadcasts; the flag check keeps wallpapers set by
     * other apps from producing the success toast, and clearing the flag limits it to one toast
     * per request.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        public final void onReceive(Context context, Intent intent) {

            if (wallpaperPending) {

                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();

                wallpaperPending = false;

            }

        }

    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Maps each position to the fragment last instantiated there, held weakly so the map does
         * not keep fragments alive after the state adapter drops them; entries are cleared but
         * never removed, so a lookup can return a reference whose get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs;

        public PhotoPagerAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);

            this.fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        }

        /**
         * Clearing the reference for the destroyed page stops onOptionsItemSelected from pushing
         * caption changes to a fragment that is no longer shown.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {

            super.destroyItem(container, position, object);

            WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);

            if (weakRef != null) {

                weakRef.clear();

            }

        }

        /**
         * The count comes from the file array alone, so the title and caption arrays must be at
         * least as long, because getItem indexes all three with the same position.
         */
        public final int getCount() {
            return getResources().getStringArray(R.array.Gallery150371_photo_files).length;
        }

        public final Fragment getItem(int position) {

            PhotoViewerFragment fragment;

            Resources resources = getResources();

            if (resources != null) {

                String[] files = resources.getStringArray(R.array.Gallery150371_photo_files);
                String[] titles = resources.getStringArray(R.array.Gallery150371_photo_titles);
                String[] captions = resources.getStringArray(R.array.Gallery150371_photo_captions);

                if (files != null && titles != null && captions != null) {

                    // The asset path has the same prefix-plus-file-name form that getPhotoPath
                    // builds, and passing the current captionState makes a newly created page
                    // start with the visibility the user last chose.
                    fragment = PhotoViewerFragment.newInstance("Gallery150371/gallery_794870_706158_150371/" + files[position], titles[position], captions[position], captionState, Gallery150371_Content.this.imageCache);

                } else {
                    fragment = null;
                }

            } else {
                fragment = null;
            }

            return fragment;

        }

        /**
         * Called by the pager and also by updateFragmentState; the superclass hands back the
         * fragment already attached at that position when there is one, so this mostly refreshes
         * the weak reference, and the cast expects every page to be a PhotoViewerFragment.
         */
        public final Object instantiateItem(ViewGroup viewGroup, int position) {

            Object item = super.instantiateItem(viewGroup, position);

            if (item != null) {

                PhotoViewerFragment fragment = (PhotoViewerFragment) item;

                WeakReference<Fragment> weakRef = this.fragmentRefs.get(position);

                if (weakRef != null) {
                    weakRef.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(fragment));

            }

            return item;

        }

    }

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager viewPager;
    int currentIndex;

    /**
     * When true, onCreate opens the page named by the "index_position" intent extra.
     */
    private boolean restorePosition = true;

    /**
     * Evaluated once per instance as the inverse of FeatureCheck.isEnabled(); it gates the
     * wallpaper menu entries, the context-menu entry and both wallpaper routes.
     */
    private boolean wallpaperEnabled = !FeatureCheck.isEnabled();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call, cleared when that call fails or
     * when the receiver has shown its toast.
     */
    private boolean wallpaperPending = false;

    /**
     * Current caption visibility for all pages; persisted under the "CaptionState" key and passed
     * to every fragment getItem creates.
     */
    private boolean captionState = true;

    private ImageCache imageCache = null;

    /**
     * Static, so a single policy object is shared by all instances of this activity.
     */
    private static AdPolicy adPolicy = new AdPolicy();

    public Gallery150371_Content() {

        this.currentIndex = -1;

        // Captions start out in the enabled state; onCreate replaces this with the saved value
        // when the activity is re-created.
        this.captionState = captionsEnabled;

    }

    // Copies the photo asset into the public Pictures folder and returns its file URI
    private Uri saveImageToPictures(int index, boolean wallpaper) {

        File file = null;

        // An out-of-range index gives "", which skips everything and returns null.
        String photoPath = getPhotoPath(index);

        if (photoPath != "") {

            Uri uri = Uri.parse(photoPath);

            if (uri != null) {

                String name = uri.getLastPathSegment();

                // The extension keeps its dot, e.g. "sunset.png" gives ".png".
                String ext = name.substring(name.lastIndexOf("."));

                // For wallpaper saves the base name becomes "wallpaper" while the asset's
                // extension is kept, so "sunset.png" is saved as "wallpaper.png", or
                // "wallpaper1.png" and so on when that name is taken; setAsWallpaper always takes
                // this branch because it passes wallpaperEnabled, which is true there.
                if (wallpaper) {

                    if (name != null && !"".equals(name)) {

                        ext = name.substring(name.lastIndexOf("."));

                        name = "wallpaper";

                    } else {

                        name = "wallpaper";

                        ext = ".jpg";

                    }

                } else if (name == null || "".equals(name)) {

                    name = "image";

                    ext = ".jpg";

                }

                File directory;

                // API 8 and later ask the platform for the public Pictures folder; older versions
                // build the same location by hand under the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Tyga wallpaper");

                } else {

                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Tyga wallpaper");

                }

                // Creates the folder and any missing parents; if that fails, opening the output
                // file below raises an IOException that the catch handles.
                if (!directory.exists()) {

                    directory.mkdirs();

                }

                String absolutePath = directory.getAbsolutePath();

                if (absolutePath != null) {

                    absolutePath = uniqueFilePath(absolutePath, name, ext);

                }

                Uri fileUri;

                if (absolutePath != null) {

                    fileUri = Uri.parse(absolutePath);

                    if (fileUri != null) {

                        file = new File(fileUri.getPath());

                    }

                } else {

                    fileUri = null;

                }

                if (file != null) {

                    try {

                        // openFd cannot open an asset stored compressed in the package; that
                        // IOException ends in the catch below like any other copy error.
                        copyAsset(getResources().getAssets().openFd(photoPath), file);

                        // Asks the media scanner to index the new file so it appears in MediaStore
                        // and gallery apps.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));

                    } catch (IOException ex) {

                        ex.printStackTrace();

                        // Removes a partial copy so setAsWallpaper finds no file to offer.
                        file.delete();

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();

                    }

                }

                // The URI is returned even when the copy failed; the file exists only if it
                // succeeded.
                return fileUri;

            }

        }

        return null;

    }

    private static String uniqueFilePath(String directory, String name, String ext) {

        String fileName = name + ext;

        File file = new File(directory, fileName);

        int num = 0;

        while (file.exists()) {

            fileName = name + String.valueOf(++num) + ext;

            file = new File(directory, fileName);

        }

        return "file://" + directory + File.separator + fileName;

    }

    private void updateFragmentState(final int index, final boolean captionState, final boolean fade) {

        // Out-of-range indexes are ignored, so onPageScrolled may pass position + 1 while on the
        // last page.
        if ((index >= 0) && (index < this.pagerAdapter.getCount())) {

            // instantiateItem returns the existing fragment for the position or creates one, and
            // fade is handed on so only an explicit toggle animates.
            final PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.viewPager, index);

            if (photoViewerFragment != null) {

                photoViewerFragment.setCaptionsVisible(captionState, fade);

            }

        }

    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. hasFailed decides who closes the
     * streams: after an error the finally block closes whatever was opened and the exception
     * propagates; after success the block following the finally closes both, which also flushes
     * the buffered output into the file.
     */
    private static void copyAsset(AssetFileDescriptor asset, File toFile) throws IOException {

        InputStream inputStream = null;

        OutputStream outputStream = null;

        boolean hasFailed = true;

        try {

            byte[] buffer = new byte[8192];

            // The stream covers only the asset's own byte range within the package file.
            inputStream = new BufferedInputStream(asset.createInputStream());

            outputStream = new BufferedOutputStream(new FileOutputStream(toFile));

            while (true) {

                int length = inputStream.read(buffer);

                if (length == -1) {

                    break;

                }

                outputStream.write(buffer, 0, length);

            }

            hasFailed = false;

        } catch (IOException ex) {

            ex.printStackTrace();

            throw ex;

        } finally {

            if (hasFailed) {

                if (inputStream != null) {

                    try {

                        inputStream.close();

                    } catch (IOException ex) {

                        ex.printStackTrace();

                        throw ex;

                    }

                }

                if (outputStream != null) {

                    try {

                        outputStream.close();

                    } catch (IOException ex) {

                        ex.printStackTrace();

                        throw ex;

                    }

                }

            }

        }

        try {

            inputStream.close();

            outputStream.close();

        } catch (IOException ex) {

            ex.printStackTrace();

            throw ex;

        }

    }

    /**
     * Builds a chooser around an ACTION_SEND intent, or returns null when sharing is off or the
     * index has no photo. The MIME type is always image/jpeg, whatever the asset's extension.
     */
    private Intent createShareIntent(int index) {

        Intent chooserIntent = null;

        if (shareEnabled) {

            Intent sendIntent = null;

            if (shareEnabled) {

                sendIntent = new Intent(Intent.ACTION_SEND);

                sendIntent.setType("image/jpeg");

                String photoPath = this.getPhotoPath(index);

                if (photoPath != "") {

                    // The receiving app reads the photo through this content URI, whose path is
                    // the same asset path getPhotoPath returns.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev706158.app794870.provider.FileAssetProvider/" + photoPath));

                } else {

                    sendIntent = null;

                }

            }

            if (sendIntent != null) {

                chooserIntent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));

            }

        }

        return chooserIntent;

    }

    /**
     * Returns "" for an index outside the file array, and callers treat "" as "no photo"; for a
     * valid index whose entry is "c.jpg" it returns the asset folder prefix followed by "c.jpg".
     */
    private String getPhotoPath(int index) {

        String photoPath = "";

        String[] photos = this.getResources().getStringArray(R.array.Gallery150371_photo_files);

        if (index >= 0 && index < photos.length && photos[index] != "") {

            photoPath = "Gallery150371/gallery_794870_706158_150371/" + photos[index];

        }

        return photoPath;

    }

    private void setAsWallpaper(int index) {

        if (this.wallpaperEnabled) {

            // Set the wallpaper directly from the asset
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isSupported()) {

                // The direct route runs only below API 9 and when WallpaperSupport.isSupported()
                // is false, and it returns without trying the chooser route.
                String photoPath = getPhotoPath(index);

                if (photoPath != "") {

                    try {

                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // produces the success toast.
                        wallpaperPending = true;

                        // try-with-resources closes the asset stream whether or not setStream
                        // succeeds.
                        try (InputStream photoStream = this.getResources().getAssets().open(photoPath)) {

                            WallpaperManager.getInstance(this).setStream(photoStream);

                        }

                        this.getString(R.string.Gallery150371_activity_title);

                    } catch (IOException ex) {

                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();

                    }

                }

                return;
            }

            // Save a copy to Pictures and offer it through a "set as" chooser
            if (this.wallpaperEnabled) {

                String photoPath = this.getPhotoPath(index);

                if (photoPath != "") {

                    Cursor cursor;

                    // Copies the asset to Pictures as "wallpaper" plus extension and returns its
                    // file URI; the file exists only when the copy succeeded.
                    Uri savedUri = this.saveImageToPictures(index, this.wallpaperEnabled);

                    Uri uri;

                    File file = new File(savedUri.getPath());

                    String absolutePath = file.getAbsolutePath();

                    // Looks for an existing MediaStore row whose _data column equals the saved
                    // path, which is the case once the scanner has indexed the file.
                    cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);

                    // With no row yet, a row is inserted for the file if it exists; if the copy
                    // failed, uri stays null and no chooser is shown.
                    if (cursor == null || !cursor.moveToFirst()) {

                        if (file.exists()) {

                            ContentValues contentValues = new ContentValues();

                            contentValues.put("_data", absolutePath);

                            uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                        } else {

                            uri = null;

                        }

                    } else {

                        // Builds the content URI from the row id, e.g. id 42 gives the external
                        // images URI followed by "/42".
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));

                    }

                    if (cursor != null) {

                        cursor.close();

                    }

                    if (uri != null) {

                        // ACTION_ATTACH_DATA with an image type lets apps that handle "set as"
                        // pick it up, and the grant flags give the chosen app access to the
                        // MediaStore URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);

                        intent.setDataAndType(uri, "image/*");

                        intent.putExtra("mimeType", "image/*");

                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));

                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        this.getString(R.string.Gallery150371_activity_title);

                        try {

                            this.startActivity(chooser);

                        } catch (ActivityNotFoundException ex) {

                            // With no activity for the chooser, the system wallpaper settings are
                            // opened if available; otherwise the original asset is streamed to
                            // WallpaperManager, as in the direct route.
                            if (WallpaperSupport.hasSettingsScreen()) {

                                WallpaperSupport.openSettings(this);

                            } else {

                                try {

                                    String assetPath = getPhotoPath(index);

                                    if (assetPath != "") {

                                        try {

                                            wallpaperPending = true;

                                            try (InputStream photoStream = this.getResources().getAssets().open(assetPath)) {

                                                WallpaperManager.getInstance(this).setStream(photoStream);

                                            }

                                            this.getString(R.string.Gallery150371_activity_title);

                                        } catch (IOException ioException) {

                                            wallpaperPending = false;

                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();

                                        }

                                    }

                                } catch (NullPointerException ignored) {

                                }

                            }

                        }

                    }

                }

            }

        }

    }

    /**
     * Needs WRITE_EXTERNAL_STORAGE because the chooser route writes to Pictures. If already
     * granted, the wallpaper is set for the current page at once; otherwise a request is made,
     * after a rationale dialog when the system asks for one. The answer arrives in
     * onRequestPermissionsResult under code 2, which uses whichever page is current at that time.
     */
    private void checkPermissionThenSetWallpaper() {

        // Must equal the case 2 handled in onRequestPermissionsResult and the literal 2 passed in
        // the branch without a rationale.
        storagePermissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String msg = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only OK starts the permission request; Cancel just dismisses the dialog
                        // and no wallpaper is set.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery150371_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storagePermissionRequestCode);
                                break;
                            default:
                                break;
                        }

                    }

                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setMessage(msg)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);

            }

        } else {

            setAsWallpaper(viewPager.getCurrentItem());

        }

    }

    private int storagePermissionRequestCode;

    @Override
    protected final boolean isDetailLayout() {

        return true;

    }

    @Override
    public final void onPageSelected(int position) {

        viewPager.pageChangeListener = null;

        // Re-applies the current caption state without a fade so the newly selected page matches
        // the rest.
        updateFragmentState(position, captionState, false);

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // During a swipe both visible pages, position and position + 1, get the current caption
        // state, so the incoming page never shows stale captions.
        updateFragmentState(position, captionState, false);

        updateFragmentState(position + 1, captionState, false);

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitleText() {

        return "Photo";

    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery150371_activity_title);
    }

    @Override
    protected final boolean shouldShowAd() {

        return adPolicy.shouldShow(this, "none");

    }

    @Override
    protected final void initLayout() {

        setContentView(R.layout.photo_main);

    }

    @Override
    public final int getThemeResId() {

        // Swaps the unpinned detail styles for their pinned counterparts, e.g. UnpinnedNoImage
        // becomes PinnedNoImage; any other theme is returned unchanged.
        int overridableThemeResId = super.getThemeResId();

        if (overridableThemeResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {

            overridableThemeResId = R.style.DetailOverrides_PinnedWithBackgroundImage;

        } else if (overridableThemeResId == R.style.DetailOverrides_UnpinnedNoImage) {

            overridableThemeResId = R.style.DetailOverrides_PinnedNoImage;

        }

        return overridableThemeResId;

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        boolean result = true;

        int currentItem = this.viewPager.getCurrentItem();

        // With no current page the item goes to the superclass; otherwise it is dispatched on the
        // group ids set in onCreateContextMenu: 1 for wallpaper, 3 for share, while group 2 is
        // consumed with no action.
        if (currentItem == -1) {

            result = super.onContextItemSelected(item);

        } else {

            switch (item.getGroupId()) {

                case 1:

                    if (this.wallpaperEnabled) {

                        checkPermissionThenSetWallpaper();

                    }

                    break;

                case 2:
                    break;

                case 3:

                    if (shareEnabled) {

                        Intent shareIntent = createShareIntent(currentItem);

                        if (shareIntent != null) {

                            this.startActivity(shareIntent);

                        }

                    }

                    break;

                default:

                    return super.onContextItemSelected(item);
            }

        }

        return result;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setupActivity();

        if (savedInstanceState != null) {

            // Restored before the adapter exists, so the first fragments that getItem creates
            // already get the saved visibility.
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);

        } else {
            this.captionState = captionsEnabled;

        }

        // Must exist before the adapter, because getItem passes it to every new fragment.
        this.imageCache = ImageCache.from(this);

        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(this.wallpaperChangeReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());

        (this.viewPager = (PhotoViewPager) this.findViewById(R.id.pager)).setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, this.getResources().getDisplayMetrics()));

        this.viewPager.setAdapter(this.pagerAdapter);

        this.viewPager.setOnPageChangeListener(this);

        // A missing extra or -1 leaves the pager on its first page.
        if (restorePosition) {

            Bundle extras = this.getIntent().getExtras();

            int n = -1;

            if (extras != null) {

                n = extras.getInt("index_position", -1);

            }

            if (n != -1) {

                this.viewPager.setCurrentPosition(n, false);

            }

        }

        AdHelper.show(Gallery150371_Content.this,
                (LinearLayout) Gallery150371_Content.this.findViewById(R.id.contentAdLayout),
                AdSize.Type.BANNER);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        // Group ids 1 and 3 are what onContextItemSelected dispatches on.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        MenuItem shareMenuItem = null;

        if (menu != null) {

            // Items for features turned off in this activity are removed from the inflated menu.
            if (!captionsEnabled)
                menu.removeItem(R.id.captions);

            if (!wallpaperEnabled)
                menu.removeItem(R.id.set_as_wallpaper);

        }

        if (shareEnabled) {

            // The share item is added here rather than taken from the menu resource, with the id
            // that onOptionsItemSelected handles.
            shareMenuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);

            if (shareMenuItem != null) {

                shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

                if (shareMenuItem != null) {

                    shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

                    shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);

                }

            }

        }

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Undoes the registration made in onCreate.
        unregisterReceiver(this.wallpaperChangeReceiver);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {

            case R.id.captions: {

                // The current page fades to the new state; other live fragments found in
                // fragmentRefs switch without a fade, and pages created later read captionState in
                // getItem.
                this.captionState = !this.captionState;

                int currentItem = this.viewPager.getCurrentItem();

                updateFragmentState(currentItem, this.captionState, true);

                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {

                    WeakReference<Fragment> weakReference = this.pagerAdapter.fragmentRefs.get(i);

                    Fragment fragment;

                    if (weakReference != null) {

                        fragment = weakReference.get();

                    } else {

                        fragment = null;

                    }

                    PhotoViewerFragment photoViewerFragment = (PhotoViewerFragment) fragment;

                    if (i != currentItem && photoViewerFragment != null) {

                        photoViewerFragment.setCaptionsVisible(this.captionState, false);

                    }

                }

                break;

            }

            case R.id.set_as_wallpaper:

                checkPermissionThenSetWallpaper();

                break;

            case R.id.share:

                // Shares whichever page is showing when the item is picked.
                Intent shareIntent = this.createShareIntent(this.viewPager.getCurrentItem());

                this.startActivity(shareIntent);

                break;

            default:

                result = super.onOptionsItemSelected(item);

                break;

        }

        return result;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {

            case 2: {

                // An empty result, as after a cancelled request, or a denial leaves the wallpaper
                // untouched.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    setAsWallpaper(this.viewPager.getCurrentItem());

                }

                break;

            }

            default:

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                break;

        }

    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState != null) {

            // A bundle without the key yields true, i.e. captions shown.
            this.captionState = savedInstanceState.getBoolean("CaptionState", true);

        }

        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

        super.onSaveInstanceState(bundle);

        if (bundle != null) {

            // Written under the same key that onCreate and onRestoreInstanceState read.
            bundle.putBoolean("CaptionState", this.captionState);

        }

    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

}
