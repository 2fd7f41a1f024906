package com.youdao.ocr.online;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Test helper: an SDK result built by hand (regions of lines with their boxes). */
public final class OcrResults {

    private OcrResults() {
    }

    public static Line line(String text, int left, int top, int right, int bottom) {
        return new Line(text, "en", new Rect_Line(left, top, right, bottom));
    }

    public static Region region(Line... lines) {
        Region region = new Region(new Rect_Line(0, 0, 0, 0));
        region.getLines().addAll(Arrays.asList(lines));
        return region;
    }

    public static OCRResult result(Region... regions) {
        return new OCRResult(new ArrayList<>(Arrays.asList(regions)));
    }
}
