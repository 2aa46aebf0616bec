/*
 * Helpers for sending a RequestPayload over an HttpURLConnection and reading the reply. Headers
 * are copied from the payload, and the body is written as UTF-8, gzip-compressed when the payload
 * asks for it. Response streams are read fully into one string. Every close goes through
 * closeQuietly, which logs a failed close instead of throwing it.
 */
package com.walletconnect;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class HttpUtils {
    // Reads the whole stream line by line (line breaks are dropped) and closes it.
    public static String readStream(InputStream inputStream) throws IOException {
        // A null stream gives an empty string rather than an exception.
        if (inputStream == null) {
            return "";
        }
        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    sb.append(readLine);
                } else {
                    String sb2 = sb.toString();
                    return sb2;
                }
            }
        } finally {
            // Both the reader and the underlying stream are closed, even when reading throws.
            closeQuietly(bufferedReader);
            closeQuietly(inputStream);
        }
    }

    public static void writeBody(RequestPayload requestPayload, HttpURLConnection httpURLConnection) throws IOException {
        // A null or empty body skips output entirely, so no output stream is opened and
        // setDoOutput is not called.
        if (!TextUtils.isEmpty(requestPayload.body)) {
            DataOutputStream dataOutputStream = null;
            try {
                httpURLConnection.setDoOutput(true);
                // Compression is chosen by looking up the lowercase key content-encoding for the
                // exact value gzip; closing the wrapper in finally also finishes the gzip stream.
                if ("gzip".equals(requestPayload.headers.get("content-encoding"))) {
                    dataOutputStream = new DataOutputStream(new GZIPOutputStream(httpURLConnection.getOutputStream()));
                } else {
                    dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                }
                dataOutputStream.write(requestPayload.body.getBytes(StandardCharsets.UTF_8));
                dataOutputStream.flush();
            } finally {
                closeQuietly(dataOutputStream);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.e("", "Unable to close the stream", e);
            }
        }
    }

    /**
     * Each payload header becomes a request property and replaces any earlier value for that key;
     * this has to run before the connection's output stream is opened.
     */
    public static void setHeaders(RequestPayload requestPayload, HttpURLConnection httpURLConnection) {
        for (Map.Entry<String, String> entry : requestPayload.headers.entrySet()) {
            httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }
}
