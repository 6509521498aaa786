// Stands in for Blurry's jp.wasabeef.blurry.internal.Blur (the only Blurry served by Maven Central,
// 4.x, keeps it package-private in jp.wasabeef.blurry): blurs a bitmap with the settings of a
// BlurFactor (shrink by sampling, three box-blur passes of the radius, colour drawn on top).
package jp.wasabeef.blurry.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

public class Blur {

    public static Bitmap of(Context context, Bitmap source, BlurFactor factor) {
        if (source == null) return null;
        int sampling = Math.max(1, factor.sampling);
        int width = Math.max(1, (factor.width > 0 ? factor.width : source.getWidth()) / sampling);
        int height = Math.max(1, (factor.height > 0 ? factor.height : source.getHeight()) / sampling);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int radius = Math.max(0, factor.radius);
        // Three box-blur passes stand in for Blurry's own blur, which runs RenderScript or a stack
        // blur, so the pixels come out close to Blurry's but not equal to them.
        for (int pass = 0; pass < 3 && radius > 0; pass++) {
            pixels = boxBlur(pixels, width, height, radius, true);
            pixels = boxBlur(pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // The colour goes on after the blur here, while Blurry draws the source through a SRC_ATOP
        // colour filter before blurring.
        if (factor.color != 0) {
            new Canvas(bitmap).drawColor(factor.color, PorterDuff.Mode.SRC_ATOP);
        }
        return bitmap;
    }

    /** Each channel of a pixel becomes the mean over the radius along one line (edges clamped). */
    private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
        int[] out = new int[in.length];
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[index(line, clamp(k, length), width, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, width, horizontal)] =
                        (int) (a / window) << 24 | (int) (r / window) << 16 | (int) (g / window) << 8 | (int) (b / window);
                int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
        return out;
    }

    private static int clamp(int i, int length) {
        return Math.min(length - 1, Math.max(0, i));
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
