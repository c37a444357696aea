// Replacement for the EasyHttp library (com.hjq.http), written from the app's callers.
package com.hjq.http.model;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** A content Uri passed where a File is expected; uploads read it through the ContentResolver. */
public class FileContentResolver extends File {

    private final ContentResolver resolver;
    private final Uri uri;

    public FileContentResolver(Context context, Uri uri, String name) {
        super(name != null ? name : String.valueOf(uri.getLastPathSegment()));
        this.resolver = context.getContentResolver();
        this.uri = uri;
    }

    public Uri getContentUri() {
        return uri;
    }

    public InputStream openInputStream() throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }
}
