/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin;

/**
 * An opt-in marker annotation, as Kotlin's ExperimentalStdlibApi: named as the markerClass of
 * {@code @OptIn} in kotlin.text.transient__2.
 */
public @interface return__2 {
}
