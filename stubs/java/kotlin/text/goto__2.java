/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin.text;

/**
 * A facade part of the character functions, as Kotlin's CharsKt__CharKt: the superclass of
 * kotlin.text.case__2, which needs its no-argument constructor.
 */
public class goto__2 {
}
