package app.api;

import C6.F_2;
import C6.z_2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

import lombok.SneakyThrows;
import okio.BufferedSink;

/**
 * Request body that streams a file and reports upload progress in whole percent.
 */
public class FileUploadBody extends F_2 {
    private File file;
    private ProgressListener listener;
    private z_2 contentType;

    public FileUploadBody(final File file, final z_2 contentType, final ProgressListener listener) {
        this.file = file;
        this.listener = listener;
        this.contentType = contentType;
    }

    /**
     * Read from the file on each call rather than stored.
     */
    @Override
    public long a() {
        return file.length();
    }

    @Override
    public z_2 b() {
        return this.contentType;
    }

    @Override
    @SneakyThrows
    public void h(final BufferedSink sink) {
        long fileLength = file.length();
        // Writes in 2048-byte chunks with one progress post per chunk; a 10000-byte file gives
        // five posts.
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(file);
        try {
            long uploaded = 0;
            // Posts are queued on the main looper, so some may run after writing has finished.
            Handler handler = new Handler(Looper.getMainLooper());
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // progress is reported on the main thread
                handler.post(new ProgressNotifier(uploaded, fileLength));
            }
        } finally {
            // The stream is closed even if a write throws; SneakyThrows lets IOException escape
            // without being declared.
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
            // Multiplying before dividing keeps integer precision, and long arithmetic avoids
            // overflow on large files. For example, 2048 of 10000 bytes gives 20.
            listener.onProgress((int) ((bytesWritten * 100) / (totalBytes)));
        }
    }
}
