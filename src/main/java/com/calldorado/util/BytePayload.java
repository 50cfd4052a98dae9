/*
 * Builds one byte array by copying two fixed-length segments from string literals into an
 * in-memory stream, one after the other, and returns whatever the stream holds.
 */
package com.calldorado.util;

import java.io.ByteArrayOutputStream;

public final class BytePayload {

    public static byte [] buildPayload()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            byte[] part1 = new byte[8859];
            // ISO-8859-1 maps each character to exactly one byte, so the encoded length equals the
            // character count.
            System.arraycopy("".getBytes("ISO-8859-1"), 0, part1, 0, 8859);

            baos.write(part1);


            byte[] part2 = new byte[8853];
            System.arraycopy("".getBytes("ISO-8859-1"), 0, part2, 0, 8853);

            baos.write(part2);
        } catch(Exception e) {
            // On any failure, only the bytes already written are returned, which may be none.
            e.printStackTrace();
        }
        // When both segments are written, the result is 8859 + 8853 = 17712 bytes.
        return baos.toByteArray();
    }
}
