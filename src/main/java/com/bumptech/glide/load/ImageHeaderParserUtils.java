package com.bumptech.glide.load;

import pool.ByteArrayPool;

import stream.PooledBufferedInputStream;

import buffer.ByteBuffers;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Tries each parser in list order and returns the first known answer. Every attempt puts the input
 * back at its start, even when the parser throws, so the next parser and the caller read the same
 * bytes.
 */
public abstract class ImageHeaderParserUtils {
    private interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public static int getOrientation(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool) throws IOException {
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                PooledBufferedInputStream is = null;
                int orientation;
                try {
                    is = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    orientation = parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    // Rewinds again after reading, even on failure, so the next parser or the
                    // caller starts from the beginning of the file.
                    rewinder.rewindAndGet();
                }
                return orientation;
            }
        });
    }

    public static int b(final List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        // Streams without mark support get wrapped so mark and reset below work. From here on, all
        // reads go through the wrapper.
        if (!is.markSupported()) {
            is = new PooledBufferedInputStream(is, byteArrayPool);
        }
        // Each parser may read up to 5242880 bytes (5 MiB) past the mark. If it reads further, the
        // reset that follows may fail.
        is.mark(5242880);
        final InputStream markedIs = is;
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedIs, byteArrayPool);
                } finally {
                    // Returns to the mark even when the parser throws.
                    markedIs.reset();
                }
            }
        });
    }

    public static int c(final List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ByteArrayPool byteArrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    // Restores the buffer's start after each parser, even on failure.
                    ByteBuffers.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * -1 means the orientation is unknown. An empty list also gives -1. An IOException from any
     * parser ends the search and propagates.
     */
    private static int d(List<ImageHeaderParser> parsers, g_2 orientationParser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = orientationParser.a((ImageHeaderParser) parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ByteArrayPool byteArrayPool) throws IOException {
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                PooledBufferedInputStream is = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    type = parser.getType(is);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
                return type;
            }
        });
    }

    public static ImageHeaderParser.ImageType f(final List<ImageHeaderParser> parsers, InputStream is, final ByteArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new PooledBufferedInputStream(is, byteArrayPool);
        }
        // Same 5 MiB read limit per parser as the orientation lookup.
        is.mark(5242880);
        final InputStream markedIs = is;
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedIs);
                } finally {
                    markedIs.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType g(final List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    ByteBuffers.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * UNKNOWN means no answer. An empty list also gives UNKNOWN, and an IOException from any
     * parser ends the search.
     */
    private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> parsers, h_2 typeParser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType = typeParser.a((ImageHeaderParser) parsers.get(i));
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
