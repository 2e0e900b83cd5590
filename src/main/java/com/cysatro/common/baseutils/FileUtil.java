/*
 * Writes bytes to files from a boxed byte array, an input stream or another file, closing each
 * stream it opens in finally blocks. Each method returns the written file on success and null on
 * any exception, so callers must check the result for null.
 */
package com.cysatro.common.baseutils;

import com.cysatro.common.logging.ErrorLoggingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static File writeByteArrayToFile(File file, Byte[] bytes) {
        try {
            OutputStream os = new FileOutputStream(file);
            try {
                // Unboxes each Byte into a primitive array so the whole content goes out in one
                // write. A null element throws during unboxing, and the method then returns null.
                byte[] primitiveBytes = new byte[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    primitiveBytes[i] = bytes[i];
                }

                os.write(primitiveBytes);
            } finally {
                os.close();
            }

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static File writeInputStreamToFile(File file, InputStream inputStream) {
        try {
            try {
                OutputStream outputStream = new FileOutputStream(file);
                try {
                    int read;
                    byte[] bytes = new byte[1024];

                    // Copies in 1024-byte chunks until read returns -1 at end of stream, writing
                    // only the count actually read.
                    while ((read = inputStream.read(bytes)) > 0) {
                        outputStream.write(bytes, 0, read);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                // The caller's input stream is closed here too, even when the copy fails, so it
                // cannot be reused afterwards.
                inputStream.close();
            }

            return file;
        } catch (Exception e) {
            ErrorLoggingUtil.getErrorLogger().logException(e);
        }

        return null;
    }

    public static File copy(File src, File dst) {
        try {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }

            return dst;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
