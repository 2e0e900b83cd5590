/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and returns
 * the first answer that is not unknown. Each public method turns one source (a file descriptor, an
 * InputStream or a ByteBuffer) into a small reader callback. The two private loops then run that
 * callback over the parsers. Parsers consume the source, so every callback restores it in a
 * finally block after each attempt, letting the next parser and the caller start from the
 * beginning again. A null stream or buffer returns the unknown result at once.
 */
package com.bumptech.glide.load;

import buffer.ByteBuffers;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public abstract class ImageHeaderParserUtils {
    /**
     * Reads one parser against a fixed source, so one first-answer loop can serve every source
     * type.
     */
    private interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Each parser gets a new buffered stream over the rewound descriptor. Both the stream and the
     * descriptor are cleaned up per parser, even when the parser throws.
     */
    public static int getOrientation(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
                    orientation = parser.getOrientation(is, arrayPool);
                } finally {
                    if (is != null) {
                        // Returns the stream's pooled buffer so it is not held after this parser
                        // is done.
                        is.release();
                    }
                    // Rewinds again after the read, so the next parser or the caller does not
                    // continue from where this parser stopped.
                    rewinder.rewindAndGet();
                }
                return orientation;
            }
        });
    }

    public static int getOrientation(final List<ImageHeaderParser> parsers, InputStream is, final ArrayPool arrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        // Every parser must see the header from the same starting point, which needs mark and
        // reset. A stream without mark support is wrapped in a buffered stream that has it.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        // The read limit is 5242880 bytes (5 × 1024 × 1024). If a parser reads past it before the
        // reset, the mark may no longer be valid.
        is.mark(5242880);
        // The anonymous class can only capture an effectively final variable, and is may have been
        // reassigned above.
        final InputStream markedIs = is;
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markedIs, arrayPool);
                } finally {
                    // Returns to the mark after each parser, on success or failure.
                    markedIs.reset();
                }
            }
        });
    }

    public static int getOrientation(final List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ArrayPool arrayPool) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, arrayPool);
                } finally {
                    // Hands the buffer to ByteBuffers.rewind after every attempt, including failed
                    // ones, before the next parser runs.
                    ByteBuffers.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * UNKNOWN_ORIENTATION means no answer. An empty list also gives UNKNOWN_ORIENTATION. An IOException from any
     * parser ends the search and propagates.
     */
    private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader orientationReader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            // List order sets priority. For example, with parsers [A, B], if A returns
            // UNKNOWN_ORIENTATION and B returns 6, the result is 6, and any parser after B is
            // never run.
            int orientation = orientationReader.getOrientation(parsers.get(i));
            if (orientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return orientation;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Works like the descriptor-based orientation lookup, but the parser reads only the type, so
     * arrayPool is used just for the stream buffer.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool arrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), arrayPool);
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

    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, InputStream is, final ArrayPool arrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, arrayPool);
        }
        // Uses the same 5 MiB mark limit as the orientation lookup, for the same reason.
        is.mark(5242880);
        final InputStream markedIs = is;
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedIs);
                } finally {
                    markedIs.reset();
                }
            }
        });
    }

    /**
     * No ArrayPool is taken here, because the parser reads the buffer directly.
     */
    public static ImageHeaderParser.ImageType getType(final List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    ByteBuffers.rewind(byteBuffer);
                }
            }
        });
    }

    /**
     * An empty list returns UNKNOWN. An IOException from a reader stops the loop and propagates,
     * so later parsers are not tried.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List<ImageHeaderParser> parsers, TypeReader typeReader) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType imageType = typeReader.getType(parsers.get(i));
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
