package com.facebook.fresco.processor;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Blurs the lower half of a cover (a box blur of the given radius), where the play state is drawn.
 */
public class PartBlurPostProcessor extends BasePostprocessor {
    private final int radius;

    public PartBlurPostProcessor(Context context, int radius) {
        this.radius = Math.max(1, radius);
    }

    @Override
    public void process(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int top = height / 2;
        int rows = height - top;
        if (width == 0 || rows <= 0) {
            return;
        }
        int[] pixels = new int[width * rows];
        bitmap.getPixels(pixels, 0, width, 0, top, width, rows);
        int[] out = new int[pixels.length];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 4)) {
                    int yy = Math.min(rows - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 4)) {
                        int xx = Math.min(width - 1, Math.max(0, x + dx));
                        int c = pixels[yy * width + xx];
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                }
                out[y * width + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        bitmap.setPixels(out, 0, width, 0, top, width, rows);
    }

    @Override
    public String getName() {
        return "PartBlurPostProcessor";
    }
}
