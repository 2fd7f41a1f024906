/*
 * Blurs a bitmap by first scaling it by scaleFactor, then running a two-pass stack blur over a
 * mutable copy. A horizontal pass turns each row into per-channel arrays r, g and b. A vertical
 * pass then reads those arrays column by column and writes the result back into the pixel buffer.
 * Both passes slide a circular stack of div = 2*radius+1 samples along the line and keep running
 * sums, so each output pixel costs a few additions instead of a full window sum. The returned
 * bitmap has the scaled size, for example 100x75 from 400x300 at 0.25.
 */
package common.util;

import android.graphics.Bitmap;

public class BlurUtils {
    public static Bitmap stackBlur(Bitmap bitmap, float scaleFactor, int radius) {
        // createScaledBitmap may return the input itself when the size is unchanged, which is why
        // the recycling below checks scaledBitmap != bitmap; the copy is made mutable so setPixels
        // can write into it.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round(bitmap.getWidth() * scaleFactor),
                Math.round(bitmap.getHeight() * scaleFactor),
                false);
        Bitmap newBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        // A radius below 1 means no blur: the temporaries are released and the caller gets its own
        // bitmap back, not a scaled copy.
        if (radius < 1) {
            if (scaledBitmap != bitmap) {
                scaledBitmap.recycle();
            }
            newBitmap.recycle();
            return bitmap;
        }

        final int width = newBitmap.getWidth();
        final int height = newBitmap.getHeight();
        final int size = width * height;

        final int[] pixels = new int[size];
        newBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        final int wm = width - 1;
        final int hm = height - 1;
        // div is the window width; for radius 2 it is 5, the pixel plus two on each side.
        final int div = radius + radius + 1;

        final int[] r = new int[size],
                g = new int[size],
                b = new int[size],
                vmin = new int[Math.max(width, height)];
        // dv divides a weighted sum by (radius+1)^2, the total of the triangle weights. For radius
        // 2 the weights 1,2,3,2,1 sum to 9, the table has 256*9 = 2304 entries, and the largest
        // sum 255*9 = 2295 stays in range.
        final int[] dv = new int[256 * ((div + 1) >> 1) * ((div + 1) >> 1)];
        // Circular buffer holding the div samples of the current window, one RGB triple each.
        final int[][] stack = new int[div][3];
        int rSum,
                gSum,
                bSum;
        // In-sums hold samples right of the centre, which gain weight at each step; out-sums hold
        // the centre and samples to its left, which lose weight.
        int rInSum,
                gInSum,
                bInSum;
        int rOutSum,
                gOutSum,
                bOutSum;
        int p;
        int yw,
                yi;

        for (int i = 0, l = dv.length; i < l; i++) {
            dv[i] = (i / (((div + 1) >> 1) * ((div + 1) >> 1)));
        }

        yw = 0;
        yi = 0;

        final int radiusPlusOne = radius + 1;

        for (int y = 0; y < height; y++) {
            rInSum = gInSum = bInSum = rSum = gSum = bSum = 0;
            rOutSum = gOutSum = bOutSum = 0;
            // Prime the window with indexes clamped to the row edges, so with radius 2 the samples
            // at -2, -1 and 0 all read pixel 0.
            for (int i = -radius; i <= radius; i++) {
                p = pixels[yi + Math.min(wm, Math.max(i, 0))];
                int[] temp = stack[i + radius];
                temp[0] = (p & 0xff0000) >> 16;
                temp[1] = (p & 0x00ff00) >> 8;
                temp[2] = p & 0x0000ff;

                // Weight falls linearly from radius+1 at the centre to 1 at the ends.
                int yyy = radiusPlusOne - Math.abs(i);
                rSum += temp[0] * yyy;
                gSum += temp[1] * yyy;
                bSum += temp[2] * yyy;

                if (i > 0) {
                    rInSum += temp[0];
                    gInSum += temp[1];
                    bInSum += temp[2];
                } else {
                    rOutSum += temp[0];
                    gOutSum += temp[1];
                    bOutSum += temp[2];
                }
            }
            int stackIndex = radius;

            for (int x = 0; x < width; x++) {
                // Horizontal results go into r, g and b; pixels stays unchanged until the vertical
                // pass.
                r[yi] = dv[rSum];
                g[yi] = dv[gSum];
                b[yi] = dv[bSum];

                // Slide one step: subtracting the out-sum removes one weight unit from each
                // left-side sample, then the oldest sample leaves the out-sum and its slot is
                // reused for the incoming pixel.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                int stackIn = (stackIndex - radius + div) % div;
                int[] temp = stack[stackIn];

                rOutSum -= temp[0];
                gOutSum -= temp[1];
                bOutSum -= temp[2];

                // vmin caches the entering index, x+radius+1 capped at wm; it depends only on x,
                // so it is filled on the first row and reused.
                if (y == 0) {
                    vmin[x] = Math.min(x + radiusPlusOne, wm);
                }
                p = pixels[yw + vmin[x]];

                temp[0] = (p & 0xff0000) >> 16;
                temp[1] = (p & 0x00ff00) >> 8;
                temp[2] = p & 0x0000ff;

                rInSum += temp[0];
                gInSum += temp[1];
                bInSum += temp[2];

                // Adding the in-sum gives each right-side sample, the new one included, one more
                // unit of weight.
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                // The sample that just became the centre moves from the in-sum to the out-sum.
                stackIndex = (stackIndex + 1) % div;
                temp = stack[(stackIndex) % div];

                rOutSum += temp[0];
                gOutSum += temp[1];
                bOutSum += temp[2];

                rInSum -= temp[0];
                gInSum -= temp[1];
                bInSum -= temp[2];

                yi++;
            }
            yw += width;
        }
        // Vertical pass: the same sliding scheme down each column, reading the horizontal results.
        for (int x = 0; x < width; x++) {
            rInSum = gInSum = bInSum = rSum = gSum = bSum = 0;
            rOutSum = gOutSum = bOutSum = 0;

            // yp starts radius rows above the top; Math.max(0, yp) clamps those rows to row 0.
            int yp = -radius * width;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;

                int[] temp = stack[i + radius];

                temp[0] = r[yi];
                temp[1] = g[yi];
                temp[2] = b[yi];

                int rbs = radiusPlusOne - Math.abs(i);

                rSum += r[yi] * rbs;
                gSum += g[yi] * rbs;
                bSum += b[yi] * rbs;

                if (i > 0) {
                    rInSum += temp[0];
                    gInSum += temp[1];
                    bInSum += temp[2];
                } else {
                    rOutSum += temp[0];
                    gOutSum += temp[1];
                    bOutSum += temp[2];
                }

                if (i < hm) {
                    yp += width;
                }
            }

            yi = x;
            int stackIndex = radius;

            for (int y = 0; y < height; y++) {
                // Combine the blurred channels with the original alpha of this pixel.
                pixels[yi] = (0xff000000 & pixels[yi]) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];

                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;

                int stackIn = (stackIndex - radius + div) % div;
                int[] temp = stack[stackIn];

                rOutSum -= temp[0];
                gOutSum -= temp[1];
                bOutSum -= temp[2];

                if (x == 0) {
                    // Here vmin holds a pixel offset: row y+radius+1 capped at hm, times width,
                    // filled on the first column only.
                    vmin[y] = Math.min(y + radiusPlusOne, hm) * width;
                }
                p = x + vmin[y];

                temp[0] = r[p];
                temp[1] = g[p];
                temp[2] = b[p];

                rInSum += temp[0];
                gInSum += temp[1];
                bInSum += temp[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                stackIndex = (stackIndex + 1) % div;
                temp = stack[stackIndex];

                rOutSum += temp[0];
                gOutSum += temp[1];
                bOutSum += temp[2];

                rInSum -= temp[0];
                gInSum -= temp[1];
                bInSum -= temp[2];

                yi += width;
            }
        }

        // The copy receives the result; the scaled intermediate is recycled only when it is a
        // separate bitmap.
        newBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (scaledBitmap != bitmap) {
            scaledBitmap.recycle();
        }

        return newBitmap;
    }
}
