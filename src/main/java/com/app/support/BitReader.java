/*
 * Reads values of any bit width from a byte array, most significant bit first, keeping a cursor
 * made of a byte index and a bit offset within that byte. Each readBits call starts where the
 * previous one stopped, so the cursor is shared state and reads must follow the order in which the
 * bits were written. After each read the cursor is checked against the byte limit.
 */
package com.app.support;

import com.app.support.ev1;

public final class BitReader {

    public byte[] data;
    public int bytePos;
    /**
     * Bit offset within data[bytePos], 0 to 7, where 0 means the next read is byte-aligned.
     */
    public int bitPos;
    /**
     * Number of readable bytes; the cursor may reach limit only when bitPos is 0.
     */
    public int limit;

    public BitReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public final int readBits(int bitCount) {
        // Multiple of 8
        int result = 0;
        // Whole bytes are consumed first. For example, readBits(12) at bitPos 0 reads one byte
        // here, then 4 bits below, which leaves bitPos at 4.
        int numOfBytes = bitCount >> 3;
        for (int i = 0; i < numOfBytes; i++) {
            int intValue;
            if (bitPos != 0) {
                // Unaligned, so the byte is assembled from the low 8-bitPos bits of this byte and
                // the high bitPos bits of the next. With bitPos 3 that gives (b0<<3)|(b1>>>5).
                intValue = (data[bytePos] & 0XFF) << bitPos | (data[bytePos + 1] & 0XFF) >>> 8 - bitPos;
            } else {
                // This value may be sign-extended, but the 0xFF mask on the next lines drops the
                // extra bits.
                intValue = data[bytePos];
            }

            bitCount -= 8;
            int mask = 0x000000FF & 255;
            // Subtracting 8 first means the earliest byte lands in the highest position of the
            // result.
            result |= (intValue & mask) << bitCount;
            bytePos++;
        }

        // Read the remaining bits that are < 8
        if (bitCount > 0) {
            int targetBitPos = bitPos + bitCount;
            // Mask of bitCount low ones. bitCount is below 8 here, so the value fits in a byte.
            byte bitAndValue = (byte) (255 >> 8 - bitCount);

            // The remaining bits cross into the next byte. With bitPos 6 and 4 bits, target is 10,
            // which takes 2 bits from this byte and 2 from the next, and bitPos becomes 2.
            if (targetBitPos > 8) {
                int intValue = (data[bytePos] & 0XFF);
                result |= bitAndValue & (intValue << targetBitPos - 8 | (data[++bytePos] & 0XFF) >> 16 - targetBitPos);
            } else {
                int intValue = (data[bytePos] & 0XFF);
                result |= bitAndValue & (intValue >> 8 - targetBitPos);
                if (targetBitPos == 8) {
                    // Ending exactly on a byte boundary moves the cursor to the start of the next
                    // byte.
                    bytePos++;
                }
            }

            bitPos = targetBitPos % 8;
        }
        // Position must stay within the limit
        ev1.b(bytePos >= 0 && bitPos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0)));

        return result;
    }

}
