/*
 * Glide bitmap transformation that trims inset pixels from every edge of the source and then blurs
 * what remains through FastBlur, using the given radius and pass count. equals compares passes,
 * radius, inset and the string form of key. The disk cache key is built from the class id and the
 * three numbers.
 */
package cn.lantemex.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.garnorio.utils.FastBlur;
import com.garnorio.utils.ScreenUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 实现模糊效果的Glide工具类
 */
public class BlurTransformation extends BitmapTransformation {
    private static final int version = 1;
    private static final String id = "com.cube.magictools.BlurTransformation." + version;
    /**
     * These bytes, with radius, passes and inset, feed the disk cache key. key is not part of it.
     */
    private static final byte[] idBytes = id.getBytes(CHARSET);

    private Object key;
    private float radius;
    private int passes;
    private int inset;

    /**
     * Uses an inset of 20 dp, converted to pixels at the current screen density.
     */
    public BlurTransformation(Object key, float radius, int passes) {
        this(key, radius, passes, ScreenUtils.getInstance().dpToPx(20.0F));
    }


    public BlurTransformation(Object key, float radius, int passes, int inset) {
        this.radius = radius;
        this.passes = passes;
        this.key = key;
        this.inset = inset;
    }

    /**
     * Ignores outWidth and outHeight. For example, a 200x100 source with inset 20 is cut to the
     * 160x60 region starting at (20, 20), and only that region is blurred.
     */
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        //四周各裁掉inset像素
        toTransform = inset > 0
                ? Bitmap.createBitmap(
                toTransform,
                inset,
                inset,
                toTransform.getWidth() - inset * 2,
                toTransform.getHeight() - inset * 2, null, true)
                : toTransform;
        return FastBlur.blur(toTransform, radius, passes);
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BlurTransformation) {
            BlurTransformation compare = (BlurTransformation) o;
            return compare.passes == passes
                    && compare.radius == radius
                    && compare.inset == inset
                    && String.valueOf(compare.key).equals(String.valueOf(key));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same number, so hash-based lookups always fall through to
        // equals to tell instances apart.
        return -1875050137;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // Twelve bytes: four for the float radius, then four each for passes and inset, in that
        // order.
        messageDigest.update(ByteBuffer.allocate(12).putFloat(radius).putInt(passes).putInt(inset).array());
    }
}
