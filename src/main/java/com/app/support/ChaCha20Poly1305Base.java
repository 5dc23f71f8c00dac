/*
 * Implements ChaCha20-Poly1305 authenticated encryption from two ChaCha20 key handles that a
 * subclass builds from the same key. encrypt has the payload handle write the nonce and
 * ciphertext, reads the nonce back, and takes the one-time Poly1305 key from the key handle's
 * block 0. It then authenticates the padded aad and ciphertext with their lengths and appends the
 * tag, giving nonce, ciphertext, tag.
 */
package com.app.support;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

public abstract class ChaCha20Poly1305Base implements AeadCipher {

  private static final int TAG_SIZE_IN_BYTES = 16;
  private static final int ONE_TIME_KEY_SIZE_IN_BYTES = 32;

  public final PrimitiveKeyHandle payloadCipher;
  public final PrimitiveKeyHandle keyCipher;

  public ChaCha20Poly1305Base(byte[] key) throws GeneralSecurityException {
    if (!FipsPolicy.isCompatible(1)) {
      throw new GeneralSecurityException("Can not use ChaCha20Poly1305 in FIPS-mode.");
    }

    // Starting the payload at counter 1 keeps block 0, which supplies the MAC key, out of the
    // payload keystream.
    payloadCipher = createCipher(key, 1);
    keyCipher = createCipher(key, 0);
  }

  public abstract PrimitiveKeyHandle createCipher(byte[] key, int initialCounter)
      throws InvalidKeyException;

  /** Encrypts {@code plaintext} with {@code aad} as additional authenticated data. */
  @Override
  public final byte[] encrypt(byte[] plaintext, byte[] aad) throws GeneralSecurityException {
    // We first write out the nonce, followed by the ciphertext, then the tag.

    int len = plaintext.length;
    // Checking before adding keeps the allocation size below from overflowing int.
    if (len > Integer.MAX_VALUE - payloadCipher.nonceSizeInBytes() - TAG_SIZE_IN_BYTES) {
      throw new GeneralSecurityException("plaintext too long");
    }
    ByteBuffer output = ByteBuffer.allocate(payloadCipher.nonceSizeInBytes() + len + TAG_SIZE_IN_BYTES);
    if (output.remaining() < len + payloadCipher.nonceSizeInBytes() + TAG_SIZE_IN_BYTES) {
      throw new IllegalArgumentException("Given ByteBuffer output is too small");
    }
    int firstPosition = output.position();
    payloadCipher.encrypt(output, plaintext);
    output.position(firstPosition);
    byte[] nonce = new byte[payloadCipher.nonceSizeInBytes()];
    output.get(nonce);

    // Hiding the tag slot leaves only the ciphertext between position and limit, so remaining() is
    // its length.
    output.limit(output.limit() - TAG_SIZE_IN_BYTES);

    ByteBuffer subKeyBlock = keyCipher.keyStreamBlock(nonce, 0);
    byte[] oneTimeKey = new byte[ONE_TIME_KEY_SIZE_IN_BYTES];
    subKeyBlock.get(oneTimeKey);

    // MAC input: aad and ciphertext, each padded to 16 bytes, then the two little-endian lengths.
    int aadLen = aad.length;
    // Rounds up to a multiple of 16: aadLen 20 has remainder 4 and pads to 32, while aadLen 32
    // stays 32.
    int aadRemainder = aadLen % 16;
    int aadPaddedLen;
    if (aadRemainder == 0) {
      aadPaddedLen = aadLen;
    } else {
      aadPaddedLen = aadLen + 16 - aadRemainder;
    }
    int ciphertextLen = output.remaining();
    int remainder = ciphertextLen % 16;
    int paddedLen;
    if (remainder == 0) {
      paddedLen = ciphertextLen;
    } else {
      paddedLen = ciphertextLen + 16 - remainder;
    }
    // The extra 16 bytes hold the two 8-byte lengths. allocate zero-fills, so the skipped
    // positions become the zero padding.
    ByteBuffer macData = ByteBuffer.allocate(aadPaddedLen + paddedLen + 16).order(ByteOrder.LITTLE_ENDIAN);
    macData.put(aad);
    macData.position(aadPaddedLen);
    // Consumes the ciphertext, which leaves output's position at the tag slot.
    macData.put(output);
    macData.position(aadPaddedLen + paddedLen);
    macData.putLong(aadLen);
    macData.putLong(ciphertextLen);
    byte[] tag = Poly1305Mac.compute(oneTimeKey, macData.array());

    output.limit(output.limit() + TAG_SIZE_IN_BYTES);
    output.put(tag);
    return output.array();
  }
}
