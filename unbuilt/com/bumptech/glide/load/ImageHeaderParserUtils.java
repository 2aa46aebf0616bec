/*
 * Asks a list of image header parsers, in list order, for an image's type or orientation. It
 * returns the first answer that is not the not-found value, which is -1 for orientation and
 * UNKNOWN for type. The source can be an InputStream, a ByteBuffer or a
 * ParcelFileDescriptorRewinder. Each public entry point wraps its source in an OrientationReader
 * or TypeReader callback, and two shared loop methods drive those callbacks. After every parser,
 * the callback puts the source back at its start, so each parser reads the same bytes from the
 * beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.walletconnect.BufferPool;
import com.walletconnect.ByteBufferHelper;
import com.walletconnect.PooledBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {

    /**
     * Lets the shared loop ask a single parser for orientation without knowing which kind of
     * source is behind it.
     */
    public interface OrientationReader {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final InputStream is, final BufferPool byteArrayPool) throws IOException {
        // A null stream returns -1 without consulting any parser.
        if (is == null) {
            return -1;
        }
        InputStream toUse = is;
        // A stream without mark support is wrapped in a pooled buffered stream, so the mark and
        // reset calls below can be used.
        if (!is.markSupported()) {
            toUse = new PooledBufferedInputStream(is, byteArrayPool);
        }
        // Let the parsers read up to 5 MB before the stream is reset.
        toUse.mark(5242880);
        InputStream toUse2 = toUse;
        return getOrientation(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(toUse2, byteArrayPool);
                } finally {
                    // The reset runs even when the parser throws, returning the stream to the mark
                    // so the next parser starts from the same position.
                    toUse2.reset();
                }
            }
        });
    }

    /**
     * Stops at the first parser whose result is not -1. Example: with parsers A and B, where A
     * returns -1 and B returns 6, the result is 6 and no later parser is called. An empty list, or
     * every parser returning -1, yields -1. An exception from a parser ends the loop and
     * propagates.
     */
    public static int getOrientation(List<ImageHeaderParser> list, OrientationReader callback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int result = callback.getOrientation(list.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    public static int getOrientation(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final BufferPool ioPool) throws IOException {
        return getOrientation(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                PooledBufferedInputStream toClose = null;
                int orientation;
                try {
                    // Each parser gets a new stream opened on a freshly rewound descriptor, so
                    // earlier reads do not shift where it starts.
                    toClose = new PooledBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), ioPool);
                    orientation = parser.getOrientation(toClose, ioPool);
                } catch (Throwable th) {
                    // toClose is still null if opening the stream failed, so only a stream that
                    // was actually created is released. Both the failure path and the success path
                    // rewind the descriptor again, leaving it at the start for the next reader.
                    if (toClose != null) {
                        toClose.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                toClose.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is, BufferPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        InputStream toUse = is;
        if (!is.markSupported()) {
            toUse = new PooledBufferedInputStream(is, byteArrayPool);
        }
        // Uses the same 5 MB read limit as the stream orientation path.
        toUse.mark(5242880);

        InputStream finalToUse = toUse;
        return getType(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalToUse);
                } finally {
                    finalToUse.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> list, final ByteBuffer byteBuffer, final BufferPool byteArrayPool) throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return getOrientation(list, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(byteBuffer, byteArrayPool);
                } finally {
                    // Rewinding in finally lets each parser read the buffer from the start, even
                    // after an earlier parser threw.
                    ByteBufferHelper.rewind(byteBuffer);
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return getType(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(byteBuffer);
                } finally {
                    ByteBufferHelper.rewind(byteBuffer);
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final BufferPool ioPool) throws IOException {
        return getType(list, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                PooledBufferedInputStream toClose = null;
                ImageHeaderParser.ImageType type;
                try {
                    toClose = new PooledBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), ioPool);
                    type = parser.getType(toClose);
                } catch (Throwable th) {
                    if (toClose != null) {
                        toClose.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                toClose.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    /**
     * Uses the same first-answer-wins loop as orientation, with UNKNOWN as the not-found value; an
     * empty list returns UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, TypeReader callback) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = callback.getType(list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
