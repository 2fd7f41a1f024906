package com.garnorio.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串操作工具类。
 */
public class StringUtils {

    public static final String UTF8_CHARSET = "utf8";

    /**
     * 将集合转换为字符串
     * @param list      源集合
     * @param delimiter 分隔符
     * @param allowEmpty 是否允许为空
     */
    public static String joinList(List<String> list, char delimiter, boolean allowEmpty) {
        // A null list gives "" or null depending on allowEmpty. The delimiter goes only between
        // elements: [a, b, c] with ',' gives "a,b,c".
        if (list == null && allowEmpty)
            return "";
        if (list == null && !allowEmpty)
            return null;
        final StringBuilder result = new StringBuilder();
        for (int pos = 0; pos < list.size(); pos++) {
            result.append(list.get(pos));
            if (pos < list.size() - 1)
                result.append(delimiter);
        }
        return result.toString();
    }

    /**
     * <p>
     * 统计在字符串{@code str}中，子字符串{@code substr}出现的次数。
     *
     * @param str    要检查出现次数的字符串。
     * @param substr 要检查的子字符串。
     * @return 子字符串在字符串中出现的次数。如果{@code substr}为null或空，则返回0。
     */
    public static int countOccurrences(String str, String substr) {
        if ((substr == null) || (substr.length() == 0)) {
            return 0;
        }
        int count = 0;
        int idx = 0;

        // Counts matches that do not overlap: "aaaa" with "aa" gives 2.
        while ((idx = str.indexOf(substr)) != -1) {
            count++;
            str = str.substring(idx + substr.length());
        }

        return count;
    }


    /**
     * 去除URL中的协议头（http、https）及主机部分
     * @param url 源字符串
     * @return 从第一个 '/' 开始的路径部分；没有 '/' 时返回去除协议头后的字符串
     */
    public static String stripScheme(String url) {
        if (url.startsWith("http://")) {
            url = url.substring(7);
        } else if (url.startsWith("https://")) {
            url = url.substring(8);
        }

        for (int i = 0; i < url.length(); i ++) {
            if (url.charAt(i) == '/') {
                url = url.substring(i);
                break;
            }
        }

        return url;
    }

    /**
     * 此方法返回源字符串的减少长度版本，最后一个点{@code .}及其之后的所有字符将被去除。
     */
    public static String stripLastSegment(final String str) {
        // 46 is the char code of '.'. "a.b.c" gives "a.b", and a string with no dot is returned
        // unchanged.
        final int point = str.lastIndexOf(46);
        if (point < 0) {
            return str;
        }
        return str.substring(0, point);
    }

    /**
     * 此方法返回源字符串的第一个词。如果字符串中没有空格，则返回原始字符串。
     */
    public static String firstWord(String str) {
        // Trimming first stops leading spaces from producing an empty word. Only ' ' splits words,
        // not tabs.
        str = str.trim();
        int idx = str.indexOf(' ');
        if (idx == -1) {
            return str;
        }
        else {
            return str.substring(0, idx);
        }
    }


    /**
     * 从字符串中删除所有回车符，并去除首尾空白。
     * @param value
     * @return 处理后的字符串
     */
    public static String removeCarriageReturns(String value) {
        char c;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            c = value.charAt(i);
            if (c != '\r')
                out.append(c);
        }
        // Trimming runs after the '\r' characters are removed, so a trailing "\r\n" disappears
        // completely.
        return out.toString().trim();
    }

    /**
     * <p>
     * 从源字符串中提取所有数字字符并返回一个仅包含这些数字的新字符串。
     * </p>
     *
     * @param input 源字符串，可能包含字母、符号等非数字字符。
     * @return 包含源字符串中所有数字字符的新字符串。
     */
    public static String extractDigits(String input) {
        // 创建一个可变的字符拼接器，用于构建结果字符串
        StringBuilder out = new StringBuilder("");
        // 遍历输入字符串的每一个字符
        for (int i = 0; i < input.length(); i++) {
            // 取出当前索引位置的字符
            char c = input.charAt(i);
            // 检查当前字符是否为数字（ASCII 码在 0 到 9 之间）
            if (c >= '0' && c <= '9') {
                // 若为数字，将其追加到结果字符串中
                out.append(c);
            }
        }
        // 使用 toString 方法将拼接器内容转换为字符串，并返回
        return out.toString();
    }

    /**
     * 截取子字符串，起始位置小于0时按0处理，结束位置超出长度时按字符串长度处理。
     */
    public static String safeSubstring(String str, int start, int end) {
        // Only start below 0 and end past the length are clamped: ("abc", -2, 10) gives "abc".
        // start greater than end still throws.
        return str.substring(start < 0 ? 0 : start, end > str.length() ? str.length() : end);
    }

    /**
     * <p>
     * 根据给定的分隔字符串，将源字符串拆分成多个子字符串，并将这些子字符串存储到一个列表中返回。
     * 该方法允许用户根据需要选择是否保留空字符串。
     * </p>
     *
     * @param text         这是要拆分的源字符串。
     * @param wordbreak    这是用于拆分源字符串的分隔字符串。
     * @param keepBlankFields 这是一个布尔值，指示是否应保留空字符串。如果为true，则返回的列表将包含所有子字符串，无论它们是否为空；如果为false，则返回的列表将不包含空字符串。
     * @return 一个包含拆分后子字符串的列表。
     */
    public static List<String> splitString(String text, String wordbreak, boolean keepBlankFields) {
        List<String> result = new ArrayList<String>();

        int last = 0;
        for (; ; ) {
            // Empty text gives an empty list. A trailing separator never adds a trailing empty
            // field, even when keepBlankFields is true.
            if (last >= text.length()) {
                break;
            }

            int next = text.indexOf(wordbreak, last);
            if (next == -1) {
                String field = text.substring(last);
                result.add(field);
                break;
            }

            // "a,,b" split on "," gives [a, b], or [a, "", b] when keepBlankFields is true.
            if (keepBlankFields || (int) (next - last) > 0) {
                String field = text.substring(last, next);
                result.add(field);
            }

            last = next + wordbreak.length();
        }

        return result;
    }

    /**
     * <p>
     * 返回源字符串中第一个属于 {@code delims} 的字符之前的部分。
     * 如果源字符串中不含 {@code delims} 中的任何字符，将返回整个源字符串。
     * </p>
     *
     * @param str 源字符串。
     * @param delims 分隔字符集合。
     * @return 第一个分隔字符之前的部分，或整个源字符串。
     */
    public static String substringBeforeAnyOf(String str, String delims) {
        for (int i = 0; i < str.length(); i++) {
            // delims is read as a set of single characters.
            if (delims.indexOf(str.charAt(i)) != -1) {
                return str.substring(0, i);
            }
        }
        return str;
    }

    /**
     * 将字符串首字母大写
     */
    public static String capitalize(String source) {
        if (source == null || source.length() == 0) {
            return "";
        } else if (Character.isUpperCase(source.charAt(0))) {
            return source;
        } else {
            return Character.toUpperCase(source.charAt(0)) + source.substring(1);
        }
    }

    /**
     * 获取源字符串中非空白字符的起始索引。
     * <p>
     * 在给定的源字符串中，从开头开始查找，直到找到第一个非空白字符为止，并返回其索引。
     * 空白字符包括空格、制表符、换行符和回车符。
     * </p>
     *
     * @param source 源字符串。
     * @return 源字符串中第一个非空白字符的索引。如果源字符串为空或仅包含空白字符，则返回源字符串的长度。
     */
    public static int skipLeadingWhitespace(String source) {
        return skipWhitespaceFrom(source, 0);
    }

    /**
     * 获取源字符串中非空白字符的起始索引。
     * <p>
     * 在给定的源字符串中，从指定索引开始查找，直到找到第一个非空白字符为止，并返回其索引。
     * 空白字符包括制表符、换行符、回车符和空格。
     * </p>
     *
     * @param source 源字符串。
     * @param index 开始搜索的索引位置。
     * @return 源字符串中第一个非空白字符的索引。如果从该位置起仅包含空白字符，则返回源字符串的长度。
     * @throws StringIndexOutOfBoundsException 如果 {@code index} 小于0。
     */
    public static int skipWhitespaceFrom(String source, int index) {
        // Never goes past source.length(). A negative index throws.
        while ((index < source.length()) && (isWhitespace(source.charAt(index)))) {
            index++;
        }
        return index;
    }

    /**
     * 检查给定的字符是否为空白字符。
     * <p>
     * 空白字符包括制表符、换行符、回车符和空格。
     * </p>
     *
     * @param c 要检查的字符。
     * @return 如果字符是空白字符，则返回true；否则返回false。
     */
    public static boolean isWhitespace(char c) {
        // Only these four ASCII characters count, unlike Character.isWhitespace.
        return (c == ' ') || (c == '\t') || (c == '\n') || (c == '\r');
    }

    /**
     * <p>
     * 如果字符串内容为 "null"，则返回空字符串，否则原样返回。
     * </p>
     *
     * @param string 这是要转换的字符串。
     * @return 转换后的字符串。
     */
    public static String nullToEmpty(String string) {
        // Only the exact literal "null" is mapped. A null input is returned as null.
        return "null".equals(string) ? "" : string;
    }

    /**
     * <p>
     * 此方法用于根据给定的分隔符列表，将源字符串分割成多个子字符串，并将这些子字符串存储在一个列表中返回。
     * 可以根据需要选择是否保留空字符串。
     * </p>
     *
     * @param text     这是要分割的源字符串。
     * @param delims   这是分割时使用的分隔符列表。
     * @param keepBlankFields 这是一个标志，如果为true，则保留空字符串；如果为false，则不保留。
     * @return 一个列表，包含分割后的子字符串。
     */
    public static List<String> splitByAnyOf(String text, String delims, boolean keepBlankFields) {
        List<String> result = new ArrayList<String>();

        int last = 0;
        // Each delimiter character is consumed alone: "a;;b" with ";" gives [a, "", b] when blanks
        // are kept. A trailing delimiter adds no empty field.
        while (last < text.length()) {
            int next = last;
            while ((next < text.length()) && (delims.indexOf(text.charAt(next)) == -1)) {
                next++;
            }
            if (keepBlankFields || (int) (next - last) > 0) {
                String field = text.substring(last, next);
                result.add(field);
            }
            last = next + 1;
        }

        return result;
    }

    /**
     * Upper-case hex digits, indexed by nibble value 0 to 15.
     */
    public static final String HEX_CHARS = "0123456789ABCDEF";

}
