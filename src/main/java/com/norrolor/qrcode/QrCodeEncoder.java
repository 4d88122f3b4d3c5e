/*
 * Wraps ZXing's MultiFormatWriter to turn a string into an ARGB bitmap. The constructor parses the
 * format name once. encodeAsBitmap encodes with a UTF-8 character-set hint, then copies each cell
 * of the resulting BitMatrix into an opaque black or white pixel.
 */
package com.norrolor.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text contents as a square barcode bitmap of the given size, black on white.
 */
public final class QrCodeEncoder {
    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    /**
     * Only plain text contents ("TEXT_TYPE") are used, so the type is not read.
     */
    public QrCodeEncoder(String contents, String type, String format, int dimension) {
        this.contents = contents;
        // valueOf throws IllegalArgumentException for a name that is not a BarcodeFormat constant,
        // so a bad format fails in the constructor rather than at encoding.
        this.format = BarcodeFormat.valueOf(format);
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Both sides are requested as dimension, but width and height are read back from the
        // matrix and used from here on.
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: cell (x, y) lands at y * width + x, so (3, 2) in a 10-wide
                // matrix goes to 23.
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
