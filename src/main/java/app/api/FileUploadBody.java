/*
 * Streams a file as an OkHttp request body while reporting upload progress. writeTo copies the
 * file to the sink in chunks of up to 2048 bytes. After each chunk it posts a ProgressNotifier to
 * the main looper with the bytes sent so far and the total. The notifier turns these into a
 * percentage and calls the listener on the main thread.
 */
package app.api;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;

public class FileUploadBody extends RequestBody {
    private File file;
    private ProgressListener listener;
    private MediaType contentType;

    public FileUploadBody(final File file, final MediaType contentType, final ProgressListener listener) {
        this.file = file;
        this.listener = listener;
        this.contentType = contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(final BufferedSink sink) throws IOException {
        // The file length is read once for the whole upload. For a 5000-byte file the chunks are
        // 2048, 2048 and 904 bytes, giving reported percentages of 40, 81 and 100.
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(file);
        try {
            long uploaded = 0;
            // Posting does not wait for the listener, so progress callbacks can still run after
            // writeTo has returned.
            Handler handler = new Handler(Looper.getMainLooper());
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // progress is reported on the main thread
                handler.post(new ProgressNotifier(uploaded, fileLength));
            }
        } finally {
            // The stream is closed even if a write throws; the IOException then reaches
            // OkHttp through writeTo.
            in.close();
        }
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }

    private class ProgressNotifier implements Runnable {
        private long bytesWritten;
        private long totalBytes;

        public ProgressNotifier(final long bytesWritten, final long totalBytes) {
            this.bytesWritten = bytesWritten;
            this.totalBytes = totalBytes;
        }

        @Override
        public void run() {
            // The multiplication comes before the division in long arithmetic. 2048 * 100 / 5000
            // gives 40, whereas 2048 / 5000 alone would truncate to 0.
            listener.onProgress((int) ((bytesWritten * 100) / (totalBytes)));
        }
    }
}
