// Stand-in for PRDownloader's OnDownloadListener (PRDownloader is served by no registry).
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
