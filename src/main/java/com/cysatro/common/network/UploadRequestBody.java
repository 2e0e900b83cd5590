/*
 * Streams a file as an OkHttp request body and reports upload progress as a percentage to a
 * listener on the Android main thread. writeTo reads the file in 2048-byte chunks and writes each
 * chunk to the sink. For each chunk it posts a ProgressUpdater that carries the running byte count
 * and the file length. contentLength reports that same length, so the declared size matches the
 * bytes written.
 */
package com.cysatro.common.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class UploadRequestBody  extends RequestBody {

    private File file;
    private UploadProgressListener listener;
    private String path;
    private MediaType content_type;

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    public UploadRequestBody(final File file, MediaType content_type, final UploadProgressListener listener) {
        this.file = file;
        this.listener = listener;
        this.content_type = content_type;
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return content_type;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // The length is read once, so every percentage for this write is computed against this
        // value.
        long total = file.length();
        long uploaded = 0;

        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int read = 0;

        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            Handler   handler = new Handler(Looper.getMainLooper());

            while((read = fileInputStream.read(buffer)) != -1) {
                // Posted once this chunk is counted, so for 10000 bytes in 2048-byte chunks the
                // last post is 100.
                uploaded += read;
                handler.post(new ProgressUpdater(uploaded,total));
                sink.write(buffer,0,read);
            }
        } finally {
            fileInputStream.close();
        }
    }

    /**
     * Takes a snapshot of the count at post time because uploaded keeps growing after the post; it
     * is an inner class so run can reach the outer listener.
     */
    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // Multiplying before dividing keeps integer precision: 4096 of 10000 bytes gives
            // 409600 / 10000 = 40. An empty file posts nothing because the loop never runs.
            listener.onProgressUpdate((int)(100 * mUploaded / mTotal));
        }
    }

    public interface UploadProgressListener {
        void onProgressUpdate(int percentage);
    }

}
