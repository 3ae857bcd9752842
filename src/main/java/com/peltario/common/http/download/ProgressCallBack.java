package com.peltario.common.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

/**
 * Callbacks of one download to destFileDir/destFileName. All of them run on the main thread.
 */
public abstract class ProgressCallBack<T> {
    private final String destFileDir;
    private final String destFileName;

    public ProgressCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(T t);

    /** total is -1 when the server did not send a length. */
    public abstract void progress(long progress, long total);

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(Throwable e);

    /**
     * Writes the body to the destination file on the calling (background) thread, posting
     * progress(written, total) to the main thread after each chunk.
     */
    public void saveFile(ResponseBody body) throws IOException {
        File dir = new File(destFileDir);
        // When the directory can't be made, opening the file below throws IOException.
        dir.mkdirs();
        // -1 when the length is unknown; it is passed on to progress as is.
        final long total = body.contentLength();
        try (InputStream in = body.byteStream();
             OutputStream out = new FileOutputStream(new File(dir, destFileName))) {
            byte[] buffer = new byte[8192];
            long written = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                // A final copy for the lambda, since written keeps changing.
                final long done = written;
                // Posted without waiting, one post per chunk of at most 8192 bytes. For example, a
                // 20000-byte body posts 8192, 16384 and then 20000.
                AndroidSchedulers.mainThread().scheduleDirect(() -> progress(done, total));
            }
        }
    }
}
