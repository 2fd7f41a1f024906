/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin;

/**
 * Marks the Kotlin version a declaration appeared in, as Kotlin's SinceKotlin:
 * {@code @v_2(version = "1.3")} in app/contract/BuilderKt.kt.
 */
public @interface v_2 {
    String version();
}
