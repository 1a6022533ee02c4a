/*
 * Opens documents by file name through a supplied content resolver; close ends the service's use.
 */
package org.lanreren.decode;

import android.content.ContentResolver;

public interface DecodeService
{
    void setContentResolver(ContentResolver mockedContentResolver);

    Document openDocument(String fileName);

    void close();
}
