/*
 * Copies one stream into another in 1 KB chunks and reports success as a boolean instead of
 * throwing.
 */
package com.norrolor.android;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    /**
     * 拷貝stream
     *
     * @return true: 拷貝成功
     */
    public static boolean copyStream(InputStream input, OutputStream output) {
        // Both streams are closed, on IOException too, where false is returned.
        try {
            byte[] buffer = new byte[1024];
            int len;
            // read blocks until at least one byte arrives or the stream ends, so the loop ends
            // only at end of stream (-1) or on an error.
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
            }
            input.close();
            output.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            close(input);
            close(output);
            return false;
        }
    }

    /**
     * Close errors are printed, not thrown, so the second stream is still closed after the first
     * one fails.
     */
    private static void close(Closeable stream) {
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
