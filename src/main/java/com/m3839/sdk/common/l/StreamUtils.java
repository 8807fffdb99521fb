/*
 * Reads an InputStream fully into memory and decodes it as UTF-8.
 */
package com.m3839.sdk.common.l;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int len;
            // Each read of up to 4096 bytes is copied at once; -1 marks the end.
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Closes the stream even when a read throws; the exception still propagates.
            inputStream.close();
        }
        return out.toString("UTF-8");
    }
}
