/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin.text;

/**
 * One captured group of a regex match, as Kotlin's MatchGroup: the element type of
 * kotlin.text.final__2 and the result of its get methods (and super__2's).
 */
public final class const__2 {
}
