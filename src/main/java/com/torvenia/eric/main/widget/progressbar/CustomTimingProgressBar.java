/*
 * Draws a time-based one-time code over a horizontal bar that shrinks as the current 30-second
 * step runs out. getCode derives the code from the stored secret and the adjusted clock, and
 * keyBytes turns the secret into key bytes. onDraw paints the bar and the code, then schedules
 * another frame every half second so both keep moving. setTime shifts the local clock by a stored
 * offset so steps line up with another clock.
 */
package com.torvenia.eric.main.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The security-token row's rolling code: the current time-based one-time code of the token's
 * secret (RFC 6238: HMAC-SHA1, 30 s steps, 6 digits; the secret is read as Base32, or as plain
 * bytes when it is not Base32) over a bar showing the time left in the step. setTime sets that
 * time (seconds) when the step is known from the server.
 */
public class CustomTimingProgressBar extends View {
    private static final int STEP_SECONDS = 30;
    private static final int DIGITS = 6;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint codePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String secret;
    /**
     * Added to the system time by now(); it is zero until setTime is called with a valid value.
     */
    private long timeOffsetMillis;

    public CustomTimingProgressBar(Context context) {
        this(context, null);
    }

    public CustomTimingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#EEEFEF"));
        barPaint.setColor(Color.parseColor("#FF8A00"));
        codePaint.setColor(Color.parseColor("#3C3C3C"));
        codePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSecret(String secret) {
        this.secret = secret;
        invalidate();
    }

    /** Seconds left in the current step; aligns the local clock to it. */
    public void setTime(int secondsLeft) {
        // Values outside 1 to 30 leave the offset unchanged but still redraw.
        if (secondsLeft > 0 && secondsLeft <= STEP_SECONDS) {
            long now = System.currentTimeMillis();
            long localLeft = STEP_SECONDS * 1000L - now % (STEP_SECONDS * 1000L);
            // The offset makes the local time left match the given one. For example, if the local
            // clock is 10 000 ms into a step (20 000 ms left) and secondsLeft is 25, the offset is
            // -5 000 ms; now() then sits 5 000 ms into the step, leaving 25 s.
            timeOffsetMillis = localLeft - secondsLeft * 1000L;
        }
        invalidate();
    }

    private long now() {
        return System.currentTimeMillis() + timeOffsetMillis;
    }

    /** The code for the current step, or "" without a secret. */
    public String getCode() {
        if (secret == null || secret.isEmpty()) {
            return "";
        }
        try {
            // The step counter is whole 30-second periods since the epoch on the adjusted clock;
            // for example, 59 000 ms gives 1.
            long counter = now() / 1000L / STEP_SECONDS;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(keyBytes(secret), "HmacSHA1"));
            // The counter is hashed as 8 big-endian bytes, which is ByteBuffer's default order.
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
            // The low 4 bits of the last hash byte choose an offset of 0 to 15. The four bytes
            // read from there always fit inside the 20-byte HMAC-SHA1 result.
            int offset = hash[hash.length - 1] & 0x0f;
            // Masking the top byte with 0x7f clears the sign bit, so the 31-bit number is never
            // negative before the modulo.
            int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            // Keeps the last six decimal digits; for example, 1 234 567 890 becomes 567 890.
            int otp = binary % (int) Math.pow(10, DIGITS);
            // Left-pads with zeros so the code always has six characters; 42 becomes 000042.
            return String.format(Locale.US, "%0" + DIGITS + "d", otp);
        } catch (GeneralSecurityException e) {
            // If HMAC-SHA1 is unavailable or the key is rejected, the row shows no code instead of
            // throwing during drawing.
            return "";
        }
    }

    /** The code, for accessibility (what the row draws). */
    @Override
    public CharSequence getContentDescription() {
        String code = getCode();
        // With no code, the content description is null rather than empty.
        return code.isEmpty() ? null : code;
    }

    private static byte[] keyBytes(String secret) {
        // Padding and spaces are dropped and letters upper-cased, so lower-case and grouped input
        // decode the same as the plain form.
        String s = secret.trim().replace("=", "").replace(" ", "").toUpperCase(Locale.US);
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        // Each character carries 5 bits, so n characters give at most n*5/8 whole bytes; for
        // example, 16 characters give 10 bytes, and one spare byte of room is added.
        ByteBuffer out = ByteBuffer.allocate(s.length() * 5 / 8 + 1);
        int buffer = 0;
        int bits = 0;
        for (char c : s.toCharArray()) {
            int v = alphabet.indexOf(c);
            if (v < 0) {
                // A single character outside the alphabet makes the whole secret count as raw
                // text: the untrimmed original is used as UTF-8 bytes.
                return secret.getBytes(StandardCharsets.UTF_8);
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                // Emits the top 8 of the bits gathered so far; the (byte) cast keeps only those 8.
                // Bits shifted beyond the int's top are never read again.
                out.put((byte) (buffer >> (bits - 8)));
                bits -= 8;
            }
        }
        byte[] result = new byte[out.position()];
        out.flip();
        out.get(result);
        // Input too short to fill one byte, for example a single character, also falls back to the
        // raw UTF-8 bytes. Trailing bits under 8 are dropped.
        return result.length == 0 ? secret.getBytes(StandardCharsets.UTF_8) : result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        // The track is a full-width pill; the corner radius of half the height rounds both ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, trackPaint);
        long stepMillis = STEP_SECONDS * 1000L;
        // Fraction of the step left: 1 at the start of a step and falling towards 0. For example,
        // 7 500 ms into a 30 000 ms step gives 0.75.
        float left = (stepMillis - now() % stepMillis) / (float) stepMillis;
        rect.set(0, 0, getWidth() * left, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, barPaint);
        codePaint.setTextSize(h * 0.6f);
        // Subtracting ascent (negative) and descent centres the text's glyph box vertically on the
        // bar.
        canvas.drawText(getCode(), getWidth() / 2f, (h - codePaint.ascent() - codePaint.descent()) / 2, codePaint);
        // Asks for another frame in 500 ms, so the bar and code keep updating without any outside
        // timer.
        postInvalidateDelayed(500);
    }
}
