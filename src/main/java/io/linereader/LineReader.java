/*
 * Reads lines from an input stream through its own byte buffer, splitting on '\n' and dropping one
 * '\r' just before it; the charset must equal d_2.a. readLine first searches the bytes already
 * buffered. When a line crosses a refill, it collects the pieces in a ByteArrayOutputStream.
 * readLine and close both lock on the stream, and close nulls the buffer so later reads throw
 * IOException.
 */
package io.linereader;

import D0.d_2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {

    private final Charset charset;

    // guarded by 'stream'
    private       byte[]      buffer;
    // guarded by 'stream'
    private       int         pos;
    // guarded by 'stream'
    private       int         limit;

    private final InputStream stream;

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        if (!charset.equals(d_2.a)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream   = in;
        this.charset  = charset;
        this.buffer   = new byte[capacity];
    }

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Refills the whole buffer from index 0. End of stream comes out as EOFException, which
     * readLine lets propagate.
     */
    private void fill() throws IOException {
        int result = this.stream.read(this.buffer, 0, this.buffer.length);
        if (result == -1) {
            throw new EOFException();
        }

        this.pos   = 0;
        this.limit = result;
    }

    /**
     * Closes this reader. This implementation closes the
     * underlying stream.
     */
    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Only the spanning path sets limit to -1 before refilling, so this is true only when that
     * refill hit end of stream. An EOF on the first fill leaves limit as it was.
     */
    public boolean isEof() {
        return limit == -1;
    }

    private static final int LINE_INITIALIZER = 80;

    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (pos >= limit) {
                fill();
            }

            // Example: buffer "ab\r\ncd" with pos 0 finds '\n' at 3, drops the '\r' so the end is
            // 2, returns "ab" and moves pos to 4.
            for (int i = pos; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    int capacity = i;
                    // The i != pos test keeps the '\r' check from reaching the byte before pos,
                    // which belongs to the previous line.
                    if (i != pos && buffer[i - 1] == '\r') {
                        capacity--;
                    }
                    String res = new String(buffer, pos, capacity - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Sized for the leftover bytes plus 80 more.
            ByteArrayOutputStream out =
                new ByteArrayOutputStream((limit - pos) + LINE_INITIALIZER) {
                    @Override
                    public String toString() {
                        // A '\r' can end one chunk while its '\n' starts the next, so it is
                        // trimmed here from the end of the collected bytes.
                        int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                        try {
                            return new String(buf, 0, length, charset.name());
                        }
                        catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

            while (true) {
                out.write(this.buffer, pos, limit - pos);
                // Marks end of stream before refilling, so isEof reports true if fill throws.
                limit = -1;
                fill();

                // If the new chunk has no '\n', the loop appends all of it and refills again, so a
                // line can span any number of refills.
                for (int i = pos; i != limit; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
