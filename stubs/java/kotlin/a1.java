/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin;

/**
 * The "no value" result type, as Kotlin's Unit: used as the result type argument of
 * function.Block in app/contract/BuilderKt.kt.
 */
public final class a1 {
}
