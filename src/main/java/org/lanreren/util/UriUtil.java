/*
 * Resolves a Uri to a file path. File URIs give their path directly; any other scheme is queried
 * through the content resolver for the media DATA column, and the first row's value is used.
 */
package org.lanreren.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtil
{
    public static String getPathFromUri(ContentResolver contentResolver, Uri uri)
    {
        String path;
        if (uri.getScheme().equals("file"))
        {
            path = uri.getPath();
        } else
        {
            Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            try
            {
                // An empty result throws, and the finally block closes the cursor in both cases.
                if (cursor.moveToFirst())
                {
                    path = cursor.getString(0);
                } else
                {
                    throw new RuntimeException("Can't retrieve path from uri: " + uri.toString());
                }
            } finally
            {
                cursor.close();
            }
        }
        return path;
    }
}
