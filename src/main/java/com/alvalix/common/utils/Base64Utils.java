package com.alvalix.common.utils;

import org.apache.commons.codec.binary.Base64;

import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton wrapper over the codec's Base64; every method rejects a null argument before
 * delegating.
 */
public final class Base64Utils {

    public static final Base64Utils INSTANCE = new Base64Utils();

    private Base64Utils() {
    }

    /**
     * Base64 encodes binary data to string.
     *
     * @param bytes raw data
     * @return The Base64 encoded data to string
     */
    public String encode(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        String base64Str = Base64.encodeBase64String(bytes);
        Intrinsics.checkNotNullExpressionValue(base64Str, "encodeBase64String(bytes)");
        return base64Str;
    }

    /**
     * Base64 string decodes to binary data.
     *
     * @param data Base64 string
     * @return Decoded binary data
     */
    public byte[] decode(String data) {
        Intrinsics.checkNotNullParameter(data, "data");
        byte[] bytes = Base64.decodeBase64(data);
        Intrinsics.checkNotNullExpressionValue(bytes, "decodeBase64(data)");
        return bytes;
    }

    /**
     * Returns <code>true</code> if this string is base64 encoded.
     *
     * @param data string to check
     * @return <code>true</code> if the string is base64, <code>false</code>
     * otherwise.
     */
    public boolean isBase64(String data) {
        // Checks only the characters allowed by the codec, so an empty string counts as Base64.
        Intrinsics.checkNotNullParameter(data, "data");
        return Base64.isBase64(data);
    }

    public boolean isBase64(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        return Base64.isBase64(bytes);
    }
}
