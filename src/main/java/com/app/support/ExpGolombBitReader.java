package com.app.support;

/**
 * Reads bits most-significant first from data between the start offset and limit, skipping a 0x03
 * escape byte that follows two 0x00 bytes.
 */
public final class ExpGolombBitReader {
  public final byte[] data;
  public final int limit;

  /**
   * bitOffset is 0..7 within data[position]; position may equal limit only when bitOffset is 0.
   */
  public int bitOffset;
  public int position;

  /**
   * @param data The data array.
   * @param offset The position in {@link #data} to start from.
   * @param limit The limit of the data array.
   */
  public ExpGolombBitReader(byte[] data, int offset, int limit) {
    this.data = data;
    this.position = offset;
    this.limit = limit;
    bitOffset = 0;
    checkInvariants();
  }

  /** Reads an unsigned exp-Golomb coded value. */
  public final int readUnsigned() {
    return readUnsignedExpGolomb();
  }

  /**
   * Reads up to 32 bits, skipping escape bytes.
   *
   * @param numBits The number of bits to read.
   * @return The read bits stored in the least significant bits.
   */
  public final int readBits(int numBits) {
    int value = 0;
    // Read entire bytes if possible.
    for (int i = 0, bytesToRead = numBits / 8; i < bytesToRead; i++) {
      int byteIncrement = isEscapeByteAt(position + 1) ? 2 : 1;
      int nextByte;
      if (bitOffset != 0) {
        // Shift bits of next byte into position.
        nextByte = ((data[position] & 0xFF) << bitOffset) | ((data[position + byteIncrement] & 0xFF) >>> (8 - bitOffset));
      } else {
        // Simply read the next byte.
        nextByte = data[position];
      }
      numBits -= 8;
      value |= ((nextByte & 0xFF) << numBits);
      position += byteIncrement;
    }
    // Read any remaining bits
    if (numBits > 0) {
      int nextBit = bitOffset + numBits;
      // For example, numBits 3 gives 0xFF >> 5 = 0x07.
      byte writeMask = (byte) (0xFF >> (8 - numBits));
      int byteIncrement = isEscapeByteAt(position + 1) ? 2 : 1;
      // For example, bitOffset 6 and numBits 4 give nextBit 10: two low bits of this byte, two
      // high bits of the next, and bitOffset becomes 2.
      if (nextBit > 8) {
        // Combine bits from 2 bytes
        value |= (((((data[position] & 0xFF) << (nextBit - 8))
                | ((data[position + byteIncrement] & 0xFF) >> (16 - nextBit)))
            & writeMask));
        position += byteIncrement;
      } else {
        // Bits to be read only within current byte
        value |= (((data[position] & 0xFF) >> (8 - nextBit)) & writeMask);
        // Exactly the rest of the byte was read, so move to the next one.
        if (nextBit == 8) {
          position += byteIncrement;
        }
      }
      bitOffset = nextBit % 8;
    }

    checkInvariants();
    return value;
  }

  /** Returns whether the next bit is set. */
  public final boolean readBit() {
    return readBits(1) == 1;
  }

  /**
   * Apply exponential-golomb decoding on the input stream to extract an unsigned integer.
   *
   * @return An int extracted from the input stream.
   */
  public final int readUnsignedExpGolomb() {
    // n zero bits, then a 1, then n bits; the value is 2^n - 1 plus those bits. Bits 00111 give n
    // = 2 and 3 + 3 = 6.
    int leadingZeros = 0;
    while (!readBit()) {
      leadingZeros++;
    }
    int codeNum = (1 << leadingZeros) - 1;
    codeNum += (leadingZeros > 0) ? readBits(leadingZeros) : 0;
    return codeNum;
  }

  /** Checks that the internal subfield invariants are valid. */
  public final void checkInvariants() {
    boolean valid = true;
    if (position < 0 || bitOffset < 0 || bitOffset > 7) {
      valid = false;
    } else if (position < limit) {
      // Do nothing, valid.
    } else if (position == limit && bitOffset == 0) {
      // Do nothing, valid.
    } else {
      valid = false;
    }
    StateAssert.checkState(valid);
  }

  /** Moves the reader forward {@code bitCount} bits, skipping escape bytes. */
  public final void skipBits(int bitCount) {
    int oldPosition = position;
    // For example, with bitOffset 4, skipping 13 bits adds 1 to position and 5 to bitOffset,
    // giving 9, which carries to position + 2 and bitOffset 1.
    position += bitCount >> 3;
    bitOffset += bitCount & 7;
    if (bitOffset > 7) {
      position++;
      bitOffset -= 8;
    }
    // Each escape byte inside the skipped range pushes position one byte further.
    for (int i = oldPosition + 1; i <= position; i++) {
      if (isEscapeByteAt(i)) {
        position++;
        i += 2;
      }
    }
    checkInvariants();
  }

  /**
   * Returns true if the byte at the given position is an escape byte preceded by two zero bytes.
   */
  public final boolean isEscapeByteAt(int position) {
    // Fewer than two preceding bytes means there can be no 00 00 prefix.
    if (position < 2 || position >= limit) {
      return false;
    }
    byte[] data = this.data;
    return data[position] == (byte) 0x03
        && data[position - 2] == (byte) 0x00
        && data[position - 1] == (byte) 0x00;
  }

  public final int readSignedExpGolomb() {
    int codeNum = readUnsignedExpGolomb();
    // Maps codeNum 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2.
    int sign = ((codeNum % 2) == 0) ? -1 : 1;
    return sign * ((codeNum + 1) / 2);
  }
}
