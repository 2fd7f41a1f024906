/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin.internal;

/**
 * Marks an inline function that exists only to be inlined, as Kotlin's InlineOnly: used on
 * BuilderKt.kt's build function.
 */
public @interface this__2 {
}
