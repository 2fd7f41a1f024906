/*
 * Image helpers built on Canvas and Porter-Duff compositing. A rounded-rectangle Path, with its
 * corners chosen by a bit mask, becomes a mask that the source bitmap is drawn through. There are
 * also centre-crop and oval-clip helpers. The applyRoundMask overloads only fill in defaults
 * (SRC_IN, black background) and all end in applyRoundMaskWithCorners, which draws the path from
 * createRoundRectPathWithCorners.
 */
package com.garnorio.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 这是一个关于图像操作的工具类
 * 提供圆角矩形掩码生成、 Porter-Duff 模式混合和路径创建等功能
 */

public class BitmapUtils {

	/**
	 * Corner flags use one bit each and are ORed into the mask argument; a set bit keeps that
	 * corner rounded. For example, CORNERS_TOP is 0x08 | 0x04 = 0x0C, which rounds only the two
	 * top corners.
	 */
	public static final int CORNER_BOTTOM_RIGHT = 0x01;
	public static final int CORNER_BOTTOM_LEFT = 0x02;
	public static final int CORNERS_BOTTOM = CORNER_BOTTOM_LEFT
			| CORNER_BOTTOM_RIGHT;
	public static final int CORNER_TOP_RIGHT = 0x04;
	public static final int CORNERS_RIGHT = CORNER_TOP_RIGHT
			| CORNER_BOTTOM_RIGHT;
	public static final int CORNERS_TOP_RIGHT_BOTTOM_LEFT = CORNER_TOP_RIGHT
			| CORNER_BOTTOM_LEFT;

	public static final int CORNER_TOP_LEFT = 0x08;
	public static final int CORNERS_NOT_TOP_RIGHT = CORNER_TOP_LEFT
			| CORNERS_BOTTOM;
	public static final int CORNERS_TOP_LEFT_BOTTOM_RIGHT = CORNER_TOP_LEFT
			| CORNER_BOTTOM_RIGHT;
	public static final int CORNERS_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
	public static final int CORNERS_NOT_BOTTOM_LEFT = CORNER_TOP_LEFT
			| CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;
	public static final int CORNERS_NOT_BOTTOM_RIGHT = CORNER_TOP_LEFT
			| CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT;
	public static final int CORNERS_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
	public static final int CORNERS_NOT_TOP_LEFT = CORNER_TOP_RIGHT
			| CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

	public static final int CORNERS_ALL = CORNERS_BOTTOM | CORNERS_TOP;

	public static Bitmap applyRoundMask(Bitmap bitmap, int radius, int mask) {
		return applyRoundMaskWithMode(bitmap, radius, mask, Mode.SRC_IN);
	}

	public static Bitmap applyRoundMaskWithMode(Bitmap bitmap, int radius,
			int mask, Mode mode) {
		return applyRoundMaskWithBackground(bitmap, radius, mask, mode,
				Color.BLACK);
	}

	public static Bitmap applyRoundMaskWithBackground(Bitmap bitmap,
			int radius, int mask, Mode mode, int bgcolor) {
		return applyRoundMaskWithCorners(bitmap, radius, mask, mode, bgcolor,
				Color.WHITE);
	}

	public static Path createRoundRectPath(int width, int height, float radius, int mask) {
		return createRoundRectPathAt(0, 0, width, height, radius, mask);
	}

	public static Path createRoundRectPathAt(int left, int top, int right, int bottom, float radius, int mask) {
		return createRoundRectPathWithCorners(left, top, right, bottom, radius, radius, mask);
	}


	/**
	 * Starts from a rectangle with every corner rounded. For each corner whose bit is clear, it
	 * adds an rx-by-ry rectangle over that corner. All pieces run in the same direction, so the
	 * filled union is square at that corner. With mask 0, all four corners come out square.
	 */
	public static Path createRoundRectPathWithCorners(int left, int top, int right, int bottom, float rx, float ry, int mask) {
		Path path = new Path();
		float _left = left;
		float _top = top;
		float _right = right;
		float _bottom = bottom;
		RectF rect = new RectF(_left, _top, _right, _bottom);
		path.addRoundRect(rect, rx, ry, Path.Direction.CCW);
		if ((mask & CORNER_TOP_LEFT) == 0)
			path.addRect(_left, _top, _left + rx, _top + ry, Path.Direction.CCW);
		if ((mask & CORNER_TOP_RIGHT) == 0)
			path.addRect(_right - rx, _top, _right, _top + ry, Path.Direction.CCW);
		if ((mask & CORNER_BOTTOM_LEFT) == 0)
			path.addRect(_left, _bottom - ry, _left + rx, _bottom, Path.Direction.CCW);
		if ((mask & CORNER_BOTTOM_RIGHT) == 0)
			path.addRect(_right - rx, _bottom - ry, _right, _bottom,
					Path.Direction.CCW);
		return path;
	}

	public static Bitmap applyRoundMaskWithCorners(Bitmap bitmap, int radius,
			int mask, Mode mode, int bgcolor, int color) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Path path = createRoundRectPath(width, height, radius, mask);
		// The result starts fully transparent, so after the path is painted in bgcolor, only
		// pixels inside the path carry alpha. With SRC_IN, the source is then kept only where that
		// alpha exists.
		Bitmap result = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas c = new Canvas(result);
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		p.setColor(bgcolor);
		c.drawPath(path, p);
		p.setXfermode(new PorterDuffXfermode(mode));
		c.drawBitmap(bitmap, 0, 0, p);
		return result;
	}


	/**
	 * 按 w:h 的宽高比居中裁剪图片，并缩放回原图尺寸
	 * @param bitmap
	 * @param w
	 * @param h
	 */
	public static Bitmap centerCropBitmap(Bitmap bitmap, int w, int h) {
		int sourceX = bitmap.getWidth();
		int sourceY = bitmap.getHeight();
		int cropWidth;
		int cropHeight;
		int cropStartX;
		int cropStartY;
		// An integer cross-multiplied ratio test that is true when the source is taller than w:h;
		// the full width is then kept and the height is cropped. Example: a 100x300 source with w
		// = h = 1 gives 300 > 100, so cropHeight = 1*100/1 = 100 and cropStartY = (300-100)/2 =
		// 100. w and h must be non-zero because both are divisors.
		if (sourceY * w > sourceX * h)
		{
			cropWidth = sourceX;
			cropStartX = 0;
			cropHeight = h * sourceX / w;
			cropStartY = (sourceY - cropHeight) / 2;
		}
		else
		{
			cropHeight = sourceY;
			cropStartY = 0;
			cropWidth = w * sourceY / h;
			cropStartX = ((sourceX - cropWidth) / 2);
		}
		Matrix matrixScale = new Matrix();
		// Scales each axis separately back to the source size. In the example above the factors
		// are 1 and 3, so the 100x100 crop is returned as 100x300.
		matrixScale.setScale(sourceX * 1.0F / cropWidth, sourceY * 1.0F / cropHeight);
		return Bitmap.createBitmap(bitmap, cropStartX, cropStartY,
				cropWidth, cropHeight, matrixScale, true);
	}


	/**
	 * 图片转圆形
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = Color.BLACK;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		// Clears the output to transparent so everything outside the oval stays empty. The oval
		// spans the whole bitmap, so a non-square input gives an ellipse.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawOval(rectF, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

}
