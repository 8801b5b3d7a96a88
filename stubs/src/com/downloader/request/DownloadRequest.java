// Small replacement for PRDownloader's DownloadRequest (PRDownloader is served by no registry):
// start() downloads url over HttpURLConnection on a background thread into dirPath/fileName and
// reports progress, then completion or an error, on the main looper. No pause, resume or cancel.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    // PRDownloader's default timeouts.
    private static final int TIMEOUT_MS = 20_000;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
        return this;
    }

    /** Starts the download and returns its id, which is the same for the same url, folder and name. */
    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        new Thread(this::download, "PRDownloader").start();
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    private void download() {
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                Error error = new Error();
                error.setServerError(true);
                error.setServerErrorMessage(code + " " + connection.getResponseMessage());
                deliverError(error);
                return;
            }
            long totalBytes = connection.getContentLengthLong();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long currentBytes = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    currentBytes += read;
                    final Progress progress = new Progress(currentBytes, totalBytes);
                    mainHandler.post(() -> {
                        if (onProgressListener != null) {
                            onProgressListener.onProgress(progress);
                        }
                    });
                }
            }
            mainHandler.post(() -> {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            // A half-written file is not kept, so the file only exists once it is complete.
            file.delete();
            Error error = new Error();
            error.setConnectionError(true);
            deliverError(error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliverError(Error error) {
        mainHandler.post(() -> {
            if (onDownloadListener != null) {
                onDownloadListener.onError(error);
            }
        });
    }
}
