// Stand-in for PRDownloader's OnProgressListener (PRDownloader is served by no registry).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
