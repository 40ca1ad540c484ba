/*
 * Robolectric tests of the set-as-wallpaper flow: copying a photo into a folder under the public
 * Pictures directory, registering the copy in the media store, and offering its media-store URI
 * through a chooser for ACTION_ATTACH_DATA. Before each test LegacyMediaStore takes over the media
 * store authority and records every inserted path. A path's list position plus one serves as its
 * row id. assertCopiedAndOffered checks two things: the copy's bytes against the asset, and the
 * chooser's data against the row recorded for the copy's path. The tests cover a granted
 * permission on the photo screen, the grid's rationale dialog with denied and granted results, and
 * the fallback used when no activity takes the chooser.
 */
package com.mivorio.dev706158.app794870;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * This is the Robolectric application. Assets, permissions, broadcasts and strings all go
     * through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device's media store as the wallpaper code expects it: rows found and inserted by their
     * file path (_data). Robolectric's own media store refuses _data, as Android 10 and later do.
     */
    public static class LegacyMediaStore extends ContentProvider {

        /**
         * Index i holds the path inserted as row i+1. The same path can appear more than once.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the first selection argument is used, compared with each stored path. A match
            // gives a row whose _ID is its list position plus one; for example, the second
            // inserted path gives id 2.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            for (int i = 0; i < paths.size(); i++) {
                if (paths.get(i).equals(selectionArgs[0])) {
                    cursor.addRow(new Object[]{i + 1});
                }
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
            // The id is the list size after the add, so the first insert returns the given URI
            // with 1 appended.
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private LegacyMediaStore mediaStore;

    @Before
    public void useLegacyMediaStore() {
        // The provider is registered under MediaStore.AUTHORITY, so the app's resolver calls reach
        // it. The instance is kept so assertions can read paths.
        mediaStore = Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
    }

    /**
     * This is where a copy of the given name is expected: a fixed folder inside the public
     * Pictures directory.
     */
    private static File copy(final String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tyga wallpaper"), name);
    }

    /** The copy holds the photo's bytes and the screen offered its MediaStore row to "set as". */
    private void assertCopiedAndOffered(final Activity screen, final String copyName, final String photo) throws Exception {
        try (InputStream in = app.getAssets().open(Screens.FOLDER + photo)) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copy(copyName).toPath()));
        }
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // A path that was never inserted gives indexOf -1 and so row 0. No insert hands out row 0,
        // so the check below then fails.
        int row = mediaStore.paths.indexOf(copy(copyName).getAbsolutePath()) + 1;
        // The attach intent's data must be the external images content URI with that row id
        // appended.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row), attach.getData());
    }

    @Test
    public void grantedFlowFromPhotoScreenCopiesUnderUniqueNamesAndOffersTheCopy() throws Exception {
        // The permission is granted before the screen opens, so selecting the item copies the
        // photo at once, with no request.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        Gallery150371_Content screen = PhotoScreenTest.openAt(0).get();

        screen.onOptionsItemSelected(Screens.optionsItem(screen, R.id.set_as_wallpaper));
        assertCopiedAndOffered(screen, "wallpaper.jpg", "photo_1.jpg");

        // Selecting the item again for the same photo must not overwrite the first copy. The
        // second copy is expected as wallpaper1.jpg.
        screen.onOptionsItemSelected(Screens.optionsItem(screen, R.id.set_as_wallpaper));
        assertCopiedAndOffered(screen, "wallpaper1.jpg", "photo_1.jpg");
    }

    @Test
    public void indexRequestsThePermissionThenCompletesOnlyWhenGranted() throws Exception {
        Gallery150371 index = Robolectric.buildActivity(Gallery150371.class).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        // With a rationale required, picking the entry must show the explanation dialog first.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);

        // Group 1 is the entry this test expects to set the wallpaper. Child 2 is the third
        // thumbnail, expected to be photo_3.jpg.
        ShareTest.pickContextEntry(index, grid.getChildAt(2), 1);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // The positive button leads to the permission request. Idling runs whatever that click
        // posted.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The request must use code 2, which the result calls below send back.
        assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
        // Started activities are cleared first, so the null check after the denial sees only what
        // the denial itself started.
        shadowOf(index).clearNextStartedActivities();
        String[] permissions = {WRITE_EXTERNAL_STORAGE};
        index.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(copy("wallpaper.jpg").exists());
        assertNull(shadowOf(index).getNextStartedActivity());

        // The permission is granted in the shadow before the result is reported. Any check made
        // while completing the pending copy then passes.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        index.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertCopiedAndOffered(index, "wallpaper.jpg", "photo_3.jpg");
    }

    @Test
    public void withoutSetAsAppTheFallbackSetsTheWallpaperAndToastsOnChange() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // With activity checking on, Robolectric fails a start whose intent resolves to no
        // activity. With no set-as app present, the flow must take its fallback.
        shadowOf(app).checkActivities(true);
        Gallery150371_Content screen = PhotoScreenTest.openAt(1).get();

        screen.onOptionsItemSelected(Screens.optionsItem(screen, R.id.set_as_wallpaper));
        // The fallback must have set a system wallpaper bitmap.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // A wallpaper-changed broadcast is sent, and idling delivers it. The app must answer with
        // the success toast.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
