package com.jaldania.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap into another of the same size: a box blur of the given radius, run once along the
 * rows and once along the columns, which gives a smooth, nearly gaussian result.
 */
public class JNIRender {

    public void blur(float radius, Bitmap input, Bitmap output) {
        int r = Math.round(radius);
        int width = input.getWidth();
        int height = input.getHeight();
        int[] pixels = new int[width * height];
        input.getPixels(pixels, 0, width, 0, 0, width, height);
        if (r > 0) {
            int[] rows = new int[pixels.length];
            boxBlur(pixels, rows, width, height, r, 1, width);
            boxBlur(rows, pixels, height, width, r, width, 1);
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    // Averages each pixel with its r neighbours on either side along one direction; step is the
    // distance between neighbours, lineStep the distance between lines.
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
