/*
 * Robolectric tests of sharing a photo and of the content provider that serves gallery assets. The
 * share tests start from the photo screen's options item or from a grid thumbnail's context menu.
 * sharedUri then reads the chooser the screen started and returns its stream URI, which must equal
 * PROVIDER plus the asset folder and a file name. The provider tests query and open such URIs
 * through the app's content resolver. They cover an asset that exists and one that does not.
 */
package com.mivorio.dev706158.app794870;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * This is the base of every served URI. The asset folder and file name follow it, so each URI
     * names an asset path.
     */
    private static final String PROVIDER = "content://com.mivorio.dev706158.app794870.provider.FileAssetProvider/";

    /** The stream of the ACTION_SEND intent in the chooser that the screen started last. */
    static Uri sharedUri(final Activity screen) {
        // The next started intent is taken from Robolectric's record. It must be a chooser that
        // wraps a send intent.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Builds the context menu that a long press on the view opens, and picks its entry of the group. */
    static void pickContextEntry(final Activity screen, final android.view.View view, final int group) {
        // No real long press happens here. The view fills a ContextMenuBuilder as the platform
        // would, and the first item of the group goes straight to the screen's handler, as if it
        // had been picked.
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                screen.onContextItemSelected(item);
                return;
            }
        }
        // This is reached only when no item has the requested group id.
        fail("no context menu entry of group " + group);
    }

    @Test
    public void photoScreenShareItemSharesTheCurrentPhoto() {
        Gallery150371_Content screen = PhotoScreenTest.openAt(2).get();

        screen.onOptionsItemSelected(Screens.optionsItem(screen, R.id.share));

        // The screen was opened at position 2, and the test expects that position's photo to be
        // photo_3.jpg.
        assertEquals(Uri.parse(PROVIDER + Screens.FOLDER + "photo_3.jpg"), sharedUri(screen));
    }

    @Test
    public void thumbnailContextMenuSharesThatPhoto() {
        Gallery150371 index = Robolectric.buildActivity(Gallery150371.class).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);

        // Group 3 is the entry this test expects to share. Child 1 is the second thumbnail, whose
        // photo is expected to be photo_2.jpg.
        pickContextEntry(index, grid.getChildAt(1), 3);

        assertEquals(Uri.parse(PROVIDER + Screens.FOLDER + "photo_2.jpg"), sharedUri(index));
    }

    @Test
    public void providerServesAnAssetWithItsNameSizeAndBytes() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + Screens.FOLDER + "photo_1.jpg");
        byte[] asset;
        // The asset's raw bytes are read directly, as the reference for size and content.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(Screens.FOLDER + "photo_1.jpg")) {
            asset = in.readAllBytes();
        }

        // The query passes a null projection. The single row must give the file name, a size equal
        // to the asset's byte count, and the JPEG MIME type.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_1.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(asset, in.readAllBytes());
        }
    }

    @Test
    public void providerReportsAMissingAsset() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse(PROVIDER + Screens.FOLDER + "missing.jpg");

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // For a missing asset the row still carries the name, but it has no SIZE column at
            // all, so the index is -1.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        // Opening the URI must throw FileNotFoundException, with the unable_to_open_file string
        // formatted with that URI as its message.
        try {
            resolver.openInputStream(uri);
            fail("a missing asset opened");
        } catch (FileNotFoundException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri), e.getMessage());
        }
    }
}
