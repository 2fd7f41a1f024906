/*
 * Mutable holder for a single text string, kept in a public field.
 */
package cn.jaldenex.ocr.floating.bean;

public class TextBean {
    public String text;
}
