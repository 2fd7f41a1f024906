/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin;

/**
 * Marks a non-public API that public inline functions may call, as Kotlin's PublishedApi: used on
 * kotlin.text.case__2.new__4.
 */
public @interface p_2 {
}
