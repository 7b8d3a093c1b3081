/*
 * Derives a 6-digit pin from a shared secret and a time. The secret is decoded to key bytes, the
 * time becomes a 30-second counter, and an HMAC-SHA1 over that counter plus any challenge bytes is
 * cut down to six decimal digits. The same secret, time step and challenge always give the same
 * pin, so two devices whose clocks match agree within each 30-second window.
 */
package com.torvenia.eric.utils.token;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Security-token pin (time-based one-time password, RFC 6238 style): HMAC-SHA1 over the 30-second
 * time step, truncated to 6 digits.
 */
public class SignUtils {

    private static final int PIN_LENGTH = 6;
    private static final long TIME_STEP_SECONDS = 30;
    private static final int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000};
    private static final String BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /**
     * @param secret    the token secret, Base32 (spaces and '=' ignored); other text is used as its
     *                  UTF-8 bytes
     * @param timeSeconds Unix time in seconds
     * @param challenge optional extra bytes appended to the signed counter (null for none)
     * @return the 6-digit pin, zero-padded
     */
    public static String computePin(String secret, long timeSeconds, byte[] challenge) throws OtpSourceException {
        if (secret == null || secret.isEmpty()) {
            throw new OtpSourceException("Null or empty secret");
        }
        try {
            byte[] key = decodeKey(secret);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "RAW"));
            // Integer division gives the window number: times 30 and 59 both map to counter 1, and
            // time 60 maps to counter 2.
            long counter = timeSeconds / TIME_STEP_SECONDS;
            ByteBuffer message = ByteBuffer.allocate(8 + (challenge == null ? 0 : challenge.length));
            message.putLong(counter);
            if (challenge != null) {
                message.put(challenge);
            }
            byte[] hash = mac.doFinal(message.array());
            // Dynamic truncation: the low 4 bits of the last byte pick an offset from 0 to 15. The
            // 4 bytes read from there always fit inside the 20-byte SHA-1 output. Masking the top
            // byte with 0x7F keeps the value non-negative.
            int offset = hash[hash.length - 1] & 0x0F;
            int truncated = ((hash[offset] & 0x7F) << 24)
                    | ((hash[offset + 1] & 0xFF) << 16)
                    | ((hash[offset + 2] & 0xFF) << 8)
                    | (hash[offset + 3] & 0xFF);
            // Taking the value modulo 10^6 keeps its last six decimal digits, and the format pads
            // with zeros. For example, 1234004321 becomes 4321 and then "004321".
            int pin = truncated % DIGITS_POWER[PIN_LENGTH];
            return String.format(Locale.US, "%0" + PIN_LENGTH + "d", pin);
        } catch (GeneralSecurityException e) {
            throw new OtpSourceException("Crypto failure", e);
        }
    }

    private static byte[] decodeKey(String secret) {
        // Spaces, hyphens and '=' are stripped and case is ignored. A single character outside the
        // Base32 alphabet makes the whole secret fall back to its UTF-8 bytes.
        String clean = secret.replace(" ", "").replace("-", "").replace("=", "").toUpperCase(Locale.US);
        for (int i = 0; i < clean.length(); i++) {
            if (BASE32_ALPHABET.indexOf(clean.charAt(i)) < 0) {
                return secret.getBytes(StandardCharsets.UTF_8);
            }
        }
        // Each Base32 character carries 5 bits, so 16 characters give 80 bits, or 10 bytes.
        // Leftover bits that do not fill a byte are dropped.
        byte[] out = new byte[clean.length() * 5 / 8];
        int buffer = 0;
        int bitsLeft = 0;
        int index = 0;
        for (int i = 0; i < clean.length(); i++) {
            buffer = (buffer << 5) | BASE32_ALPHABET.indexOf(clean.charAt(i));
            bitsLeft += 5;
            if (bitsLeft >= 8) {
                out[index++] = (byte) (buffer >> (bitsLeft - 8));
                bitsLeft -= 8;
            }
        }
        return out.length == 0 ? secret.getBytes(StandardCharsets.UTF_8) : out;
    }
}
