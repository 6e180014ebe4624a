package com.alsarix.qrcodegenerator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a payload as a square barcode image. Callers build the whole payload, so every type is
 * encoded as given; the bundle holds extra data for other types and is not read.
 */
public class QRCodeGenerator {
    private final String data;
    private final String format;
    private final int dimension;

    public QRCodeGenerator(String data, Bundle bundle, String type, String format, int dimension) {
        this.data = data;
        this.format = format;
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        if (data == null || data.isEmpty())
            throw new WriterException("Nothing to encode");
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Text that ISO-8859-1 cannot hold is written as UTF-8 so that it reads back unchanged.
        if (!StandardCharsets.ISO_8859_1.newEncoder().canEncode(data))
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(data, BarcodeFormat.valueOf(format), dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
