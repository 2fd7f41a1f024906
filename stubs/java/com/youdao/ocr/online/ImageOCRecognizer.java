/*
 * Stand-in for the Youdao OCR SDK (com.youdao.ocr.online.*, com.youdao.sdk.app.EncryptHelper),
 * which is not served from a public repository. Only the members the app calls; recognition runs
 * the picture through Debian's tesseract (packages tesseract-ocr, tesseract-ocr-eng).
 */
package com.youdao.ocr.online;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Recognises a base64 picture (JPEG or PNG) on its own thread and answers the listener there:
 * onResult with the text blocks, lines and their boxes, or onError when the picture can't be read,
 * tesseract fails or takes longer than the timeout, or no text is found.
 */
public class ImageOCRecognizer {

    // tesseract's language for the "auto" request, and the code reported for its lines
    private static final String TESSERACT_LANGUAGE = "eng";
    private static final String LINE_LANGUAGE = "en";

    private static final int LEVEL_BLOCK = 2;
    private static final int LEVEL_LINE = 4;
    private static final int LEVEL_WORD = 5;

    private final OCRParameters parameters;

    private ImageOCRecognizer(OCRParameters parameters) {
        this.parameters = parameters;
    }

    public static ImageOCRecognizer getInstance(OCRParameters parameters) {
        return new ImageOCRecognizer(parameters);
    }

    public void recognize(final String base64Image, final OCRListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File image;
                try {
                    byte[] bytes = Base64.getDecoder().decode(base64Image);
                    image = File.createTempFile("ocr", ".img");
                    try (FileOutputStream out = new FileOutputStream(image)) {
                        out.write(bytes);
                    }
                } catch (Exception e) {
                    listener.onError(OcrErrorCode.IMAGE_DECODE_ERROR);
                    return;
                }
                try {
                    List<String> tsv = runTesseract(image);
                    if (tsv == null) {
                        listener.onError(OcrErrorCode.TIMEOUT);
                        return;
                    }
                    List<Region> regions = parseTsv(tsv);
                    if (regions.isEmpty()) {
                        listener.onError(OcrErrorCode.NO_TEXT);
                        return;
                    }
                    listener.onResult(new OCRResult(regions), UUID.randomUUID().toString());
                } catch (Exception e) {
                    listener.onError(OcrErrorCode.RECOGNIZE_ERROR);
                } finally {
                    image.delete();
                }
            }
        }, "ImageOCRecognizer").start();
    }

    /**
     * tesseract's TSV lines, or null on timeout; a failing run throws.
     */
    private List<String> runTesseract(File image) throws Exception {
        File output = File.createTempFile("ocr", ".tsv");
        try {
            Process process = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout",
                    "-l", TESSERACT_LANGUAGE, "tsv")
                    .redirectOutput(output).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            int timeout = parameters.timeout > 0 ? parameters.timeout : Integer.MAX_VALUE;
            if (!process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
                process.destroyForcibly();
                return null;
            }
            if (process.exitValue() != 0) {
                throw new IllegalStateException("tesseract exit " + process.exitValue());
            }
            return Files.readAllLines(output.toPath(), StandardCharsets.UTF_8);
        } finally {
            output.delete();
        }
    }

    /**
     * TSV columns: level page_num block_num par_num line_num word_num left top width height conf
     * text. Blocks become regions, lines their lines, words the lines' text; empty lines and blocks
     * are dropped.
     */
    static List<Region> parseTsv(List<String> tsv) {
        Map<String, Region> regions = new LinkedHashMap<>();
        Map<String, Rect_Line> lineBoxes = new LinkedHashMap<>();
        Map<String, StringBuilder> lineTexts = new LinkedHashMap<>();
        for (String row : tsv) {
            String[] c = row.split("\t", -1);
            if (c.length < 12 || !c[0].matches("\\d+")) {
                continue;
            }
            int level = Integer.parseInt(c[0]);
            String block = c[1] + "/" + c[2];
            String lineKey = block + "/" + c[3] + "/" + c[4];
            int left = Integer.parseInt(c[6]);
            int top = Integer.parseInt(c[7]);
            Rect_Line box = new Rect_Line(left, top, left + Integer.parseInt(c[8]), top + Integer.parseInt(c[9]));
            if (level == LEVEL_BLOCK) {
                regions.put(block, new Region(box));
            } else if (level == LEVEL_LINE) {
                lineBoxes.put(lineKey, box);
                lineTexts.put(lineKey, new StringBuilder());
            } else if (level == LEVEL_WORD && !c[11].trim().isEmpty() && lineTexts.containsKey(lineKey)) {
                StringBuilder text = lineTexts.get(lineKey);
                if (text.length() > 0) {
                    text.append(' ');
                }
                text.append(c[11].trim());
            }
        }
        for (Map.Entry<String, StringBuilder> entry : lineTexts.entrySet()) {
            if (entry.getValue().length() == 0) {
                continue;
            }
            String lineKey = entry.getKey();
            String block = lineKey.substring(0, lineKey.indexOf('/', lineKey.indexOf('/') + 1));
            Region region = regions.get(block);
            if (region != null) {
                region.getLines().add(new Line(entry.getValue().toString(), LINE_LANGUAGE, lineBoxes.get(lineKey)));
            }
        }
        List<Region> result = new ArrayList<>();
        for (Region region : regions.values()) {
            if (!region.getLines().isEmpty()) {
                result.add(region);
            }
        }
        return result;
    }
}
