/*
 * A read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset name. Both open methods hand back a descriptor from
 * AssetManager.openFd and turn any IOException into a FileNotFoundException with a localized
 * message. query returns a one-row cursor with display name, size when known, a fixed MIME type
 * and a data column. Insert, update and delete change nothing. The AssetManager is captured in
 * onCreate and used by every read.
 */
package com.mivorio.dev706158.app794870;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assets;

    private static String buildErrorMessage(final Uri fileUri)
    {
        // Formats the unable_to_open_file string resource with the URI through the application
        // singleton.
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, fileUri);
    }

    @Override
    public int delete(final Uri fileUri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(final Uri fileUri) {
        // Every URI is reported as image/jpeg, whatever the asset actually holds.
        return "image/jpeg";
    }

    @Override
    public Uri insert(final Uri fileUri, final ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assets = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(final Uri fileUri, final String mode) throws FileNotFoundException {
        // Drops the leading slash, e.g. a path "/pics/a.jpg" becomes the asset name "pics/a.jpg".
        String fileName = fileUri.getPath().substring(1);

        if (null == fileName) {
            throw new FileNotFoundException(buildErrorMessage(fileUri));
        }

        try {
            // openFd only works for assets stored uncompressed in the package, and a compressed
            // asset throws here.
            return assets.openFd(fileName);
        } catch (final IOException e) {
            throw new FileNotFoundException(buildErrorMessage(fileUri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri fileUri, final String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(
            final Uri fileUri,
            final String mimeTypeFilter,
            final Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile, and mimeTypeFilter and opts play no part in it.
        String fileName = fileUri.getPath().substring(1);

        if (null == fileName) {
            throw new FileNotFoundException(buildErrorMessage(fileUri));
        }

        try {
            return assets.openFd(fileName);
        } catch (final IOException e) {
            throw new FileNotFoundException(buildErrorMessage(fileUri));
        }
    }

    @Override
    public Cursor query(
            final Uri fileUri,
            final String[] projection,
            final String selection,
            final String[] selectionArgs,
            final String sortOrder) {

        String fileName = fileUri.getPath().substring(1);

        // The size stays 0 when the asset cannot be opened, and the descriptor is opened only to
        // read its length and is then closed.
        long fileSize = 0L;
        if (null != fileName) {
            try {
                final AssetFileDescriptor afd = assets.openFd(fileName);
                if (null != afd) {
                    fileSize = afd.getLength();
                    afd.close();
                }
            } catch (final IOException e) {
            }
        }

        String[] keys;
        // A size of 0 drops the SIZE column, so a missing or empty asset yields three columns
        // instead of four.
        if (fileSize == 0L) {
            keys = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    "mime_type",
                    "_data"
            };
        } else {
            keys = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    "mime_type",
                    "_data"
            };
        }

        final MatrixCursor cursor = new MatrixCursor(keys);

        // The row values must follow the same order as keys, and both branches test the same
        // condition to keep them aligned.
        if (fileSize == 0L) {
            // Both name and _data hold only the last path segment, e.g. "a.jpg" for the path
            // "/pics/a.jpg".
            cursor.addRow(new Object[]{
                    fileUri.getLastPathSegment(),
                    "image/jpeg",
                    fileUri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[]{
                    fileUri.getLastPathSegment(),
                    fileSize,
                    "image/jpeg",
                    fileUri.getLastPathSegment()
            });
        }

        return cursor;
    }

    @Override
    public int update(
            final Uri fileUri,
            final ContentValues values,
            final String selection,
            final String[] selectionArgs) {
        return 0;
    }
}
