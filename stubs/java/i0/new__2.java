/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package i0;

/**
 * Marks a Kotlin read-only collection type seen from Java, as Kotlin's KMappedMarker: extended by
 * kotlin.text.final__2.
 */
public interface new__2 {
}
