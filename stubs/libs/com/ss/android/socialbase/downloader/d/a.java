// Replacement for the ByteDance downloader (com.ss.android.socialbase.downloader, obfuscated
// names kept for the vendored DownloadTaskManager): a download error, with its code.
package com.ss.android.socialbase.downloader.d;

public class a extends Exception {

    private final int mErrorCode;

    public a(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
