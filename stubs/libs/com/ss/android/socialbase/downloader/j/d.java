// Replacement for the ByteDance downloader (com.ss.android.socialbase.downloader, obfuscated
// names kept for the vendored DownloadTaskManager): error message helper.
package com.ss.android.socialbase.downloader.j;

public class d {

    /** The message for an error caught at tag: the tag, the exception type and its message. */
    public static String b(Throwable t, String tag) {
        return tag + ": " + t;
    }
}
