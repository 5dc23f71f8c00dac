package com.app.support;

/**
 * A set of low-level, high-performance static utility methods related
 * to the UTF-8 character encoding.
 */
public final class Utf8Codec {

	// UTF-8 is 1-, 2-, 3- and 4-byte format, as follows:
	//
	//              bits   byte1    byte2    byte3    byte4
	// -------     ----- --------
	//   U+0000..  U+007F 0aaaaaaa
	//   U+0080..  U+07FF 110bbbaa 10aaaaaa
	//   U+0800..  U+FFFF 1110bbbb 10bbbbaa 10aaaaaa
	// U+10000..U+10FFFF 11110ccc 10ccbbbb 10bbbbaa 10aaaaaa

	public static final Utf8Processor processor;

	static {
		// Both platform checks are evaluated, but the portable processor is always used.
		if (PlatformDetector.hasArrayAccess() && PlatformDetector.hasBufferAccess()) {
			int level = PlatformFlags.level;
		}
		processor = new Utf8ProcessorImpl();
	}

	/**
	 * Returns the number of bytes in the UTF-8-encoded form of {@code sequence}. For a string,
	 * this method is equivalent to {@code string.getBytes(UTF_8).length}.
	 *
	 * @throws IllegalArgumentException if {@code sequence} contains ill-formed UTF-16 (unpaired
	 *                                  surrogates)
	 */
	public static int encodedLength(CharSequence sequence) {
		// Start from one byte per UTF-16 char, then add the extra bytes each char needs.
		int utf16Length = sequence.length();
		int utf8Length = utf16Length;
		int i = 0;

		// This loop optimizes for pure ASCII.
		while (i < utf16Length && sequence.charAt(i) < 0x80) {
			i++;
		}

		// This loop optimizes for chars less than 0x800.
		for (; i < utf16Length; i++) {
			char c = sequence.charAt(i);
			if (c < 0x800) {
				// (0x7f - c) >>> 31 is 1 only when c > 0x7F. For c = 0x80 the difference is -1,
				// whose sign bit is 1, so the char takes two bytes.
				utf8Length += ((0x7f - c) >>> 31); // branch free!
			} else {
				int extraLength = 0;
				int length = sequence.length();
				for (; i < length; i++) {
					char ch = sequence.charAt(i);
					if (ch < 0x800) {
						extraLength += (0x7f - ch) >>> 31; // branch free!
					} else {
						// Chars from 0x800 need three bytes. A valid pair adds 2 here and skips
						// its low half, so two chars give four bytes.
						extraLength += 2;
						if (Character.MIN_SURROGATE <= ch && ch <= Character.MAX_SURROGATE) {
							// Check that we have a well-formed surrogate pair.
							int cp = Character.codePointAt(sequence, i);
							// An unpaired surrogate comes back as itself, below 0x10000, and is
							// rejected.
							if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
								throw new Utf8EncodeException(i, length);
							}
							i++;
						}
					}
				}
				utf8Length += extraLength;
				// The inner loop has consumed the rest of the input.
				break;
			}
		}

		// The message adds 2^32 to undo the wraparound of the int total.
		if (utf8Length < utf16Length) {
			// Necessary and sufficient condition for overflow because of maximum 3x expansion
			throw new IllegalArgumentException(
					"UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
		}
		return utf8Length;
	}

	/** Returns whether the given byte array is a valid UTF-8 string. */
	public static boolean isValidUtf8(byte[] bytes) {
		return processor.isValidUtf8(bytes, 0, bytes.length);
	}

	/** Returns whether the given byte array slice is a valid UTF-8 string. */
	public static boolean isValidUtf8Range(byte[] bytes, int index, int size) {
		return processor.isValidUtf8(bytes, index, size);
	}

	/**
	 * Decodes the given UTF-8 encoded byte buffer into a {@link String}.
	 *
	 * @param bytes to read from.
	 * @param index start decoding from this offset.
	 * @param size the number of bytes to be decoded.
	 * @return A {@link String} corresponding to the decoded bytes. Returns
	 *         an empty string if size is zero.
	 */
	public static String decodeUtf8(byte[] bytes, int index, int size)
			throws InvalidUtf8Exception {
		// One sign test catches a negative index, a negative size or a range past the end. Length
		// 10, index 8, size 5 gives 10 - 8 - 5 = -3.
		if ((index | size | bytes.length - index - size) < 0) {
			throw new ArrayIndexOutOfBoundsException(String.format(
					"buffer length=%d, index=%d, size=%d", bytes.length, index, size));
		}
		int offset = index;
		final int limit = offset + size;

		// The longest possible resulting String is the same as the number of input bytes, when it is
		// all ASCII. For other cases, this over-allocates and we will truncate in the end.
		char[] resultArr = new char[size];
		int resultPos = 0;

		// Optimize for 100% ASCII.
		// This simple loop stops when we encounter a byte >= 0x80 (i.e. non-ASCII).
		while (offset < limit) {
			byte b = bytes[offset];
			if (!Utf8Chars.isOneByte(b)) {
				break;
			}
			offset++;
			resultArr[resultPos++] = (char) b;
		}

		while (offset < limit) {
			// Bytes are signed, so (byte) 0xE0 and (byte) 0xF0 compare as -32 and -16, and every
			// byte from 0x80 up is negative.
			byte byte1 = bytes[offset++];
			if (Utf8Chars.isOneByte(byte1)) {
				resultArr[resultPos++] = (char) byte1;
				// Consume any following run of ASCII characters.
				while (offset < limit) {
					byte b = bytes[offset];
					if (!Utf8Chars.isOneByte(b)) {
						break;
					}
					offset++;
					resultArr[resultPos++] = (char) b;
				}
			} else if (byte1 < (byte) 0xE0) {
				// 2-byte form.
				if (offset >= limit) {
					// A lead byte at the end of the range leaves its sequence incomplete.
					throw InvalidUtf8Exception.invalidUtf8();
				}
				Utf8Chars.handleTwoBytes(byte1, bytes[offset++], resultArr, resultPos++);
			} else if (byte1 < (byte) 0xF0) {
				// 3-byte form.
				if (offset >= limit - 1) {
					// Fewer than two bytes remain after the lead byte.
					throw InvalidUtf8Exception.invalidUtf8();
				}
				Utf8Chars.handleThreeBytes(byte1, bytes[offset++], bytes[offset++], resultArr, resultPos++);
			} else {
				// 4-byte form.
				if (offset >= limit - 2) {
					throw InvalidUtf8Exception.invalidUtf8();
				}
				Utf8Chars.handleFourBytes(byte1, bytes[offset++], bytes[offset++], bytes[offset++], resultArr,
						resultPos++);
				// 4-byte case requires two chars.
				resultPos++;
			}
		}

		return new String(resultArr, 0, resultPos);
	}

	/**
	 * Encodes the given characters into the target byte array using UTF-8 encoding.
	 *
	 * @param sequence the source.
	 * @param bytes    destination {@code byte[]} buffer.
	 * @param index offset within buffer.
	 * @param size max number of bytes to write.
	 * @return the index just past the last byte written.
	 * @throws ArrayIndexOutOfBoundsException If there is not enough room in the output buffer(s).
	 */
	public static int encodeUtf8(CharSequence sequence, byte[] bytes, int index, int size) {
		int utf16Length = sequence.length();
		int j = index;
		int i = 0;
		int limit = index + size;
		// ASCII fast path. It also stops when the buffer is full and leaves the rest to the
		// checked loop below.
		for (char c; i < utf16Length && i + j < limit && (c = sequence.charAt(i)) < 0x80; i++) {
			bytes[j + i] = (byte) c;
		}
		if (i == utf16Length) {
			// Every char was ASCII and fitted.
			return j + utf16Length;
		}
		j += i;
		for (char c; i < utf16Length; i++) {
			c = sequence.charAt(i);
			if (c < 0x80 && j < limit) {
				bytes[j++] = (byte) c;
			} else if (c < 0x800 && j <= limit - 2) { // 11 bits, two UTF-8 bytes
				// 0xF << 6 is 0x3C0, and the byte cast keeps 0xC0. For c = 0xE9 this writes 0xC3,
				// then 0xA9.
				bytes[j++] = (byte) ((0xF << 6) | (c >>> 6));
				bytes[j++] = (byte) (0x80 | (0x3F & c));
			} else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) &&
					j <= limit - 3) {
				// Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
				bytes[j++] = (byte) ((0xF << 5) | (c >>> 12));
				bytes[j++] = (byte) (0x80 | (0x3F & (c >>> 6)));
				bytes[j++] = (byte) (0x80 | (0x3F & c));
			} else if (j <= limit - 4) {
				// Minimum code point represented by a surrogate pair is 0x10000, 17 bits;
				// four UTF-8 bytes
				final char low;
				// ++i consumes the low surrogate, so an error reports i - 1, the index of the high
				// one.
				if (i + 1 == sequence.length() ||
						!Character.isSurrogatePair(c, (low = sequence.charAt(++i)))) {
					throw new Utf8EncodeException(i - 1, utf16Length);
				}
				int codePoint = Character.toCodePoint(c, low);
				// 0xF << 4 is the four-byte lead 0xF0. Up to 0x10FFFF, codePoint >>> 18 fits in 3
				// bits.
				bytes[j++] = (byte) ((0xF << 4) | (codePoint >>> 18));
				bytes[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
				bytes[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
				bytes[j++] = (byte) (0x80 | (0x3F & codePoint));
			} else {
				// An unpaired surrogate is reported in preference to the lack of room.
				if (Character.MIN_SURROGATE <= c && c <= Character.MAX_SURROGATE) {
					int count = i + 1;
					if (count == sequence.length() ||
							!Character.isSurrogatePair(c, sequence.charAt(count))) {
						throw new Utf8EncodeException(i, utf16Length);
					}
				}
				// Reached only when the char is well formed but its bytes do not fit before limit.
				throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
			}
		}
		return j;
	}

	/**
	 * Packs the bytes of an incomplete trailing UTF-8 sequence, starting at {@code index - 1},
	 * into an int, or returns -1 if they cannot start a valid sequence.
	 */
	public static int partialCodePoint(byte[] bytes, int index, int end) {
		// The lead byte sits just before index. Between 0 and 2 trailing bytes follow, up to end.
		final int byte1 = bytes[index - 1];
		switch (end - index) {
			case 0:
				// As unsigned values, -12 is 0xF4 and -65 is 0xBF. Continuation bytes must be at
				// most -65.
				if (byte1 <= -12) {
					return byte1;
				}
				break;
			case 1: {
				byte byte2 = bytes[index];
				if (byte1 <= -12 && byte2 <= -65) {
					return byte1 ^ (byte2 << 8);
				}
				break;
			}
			case 2: {
				byte byte2 = bytes[index];
				byte byte3 = bytes[index + 1];
				if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
					// Lead byte in the low bits, then byte2 shifted 8 and byte3 shifted 16, each
					// sign-extended before the XOR.
					return (byte2 << 8) ^ byte1 ^ (byte3 << 16);
				}
				break;
			}
			default:
				// Only 0 to 2 trailing bytes are handled.
				throw new AssertionError();
		}
		return -1;
	}
}
