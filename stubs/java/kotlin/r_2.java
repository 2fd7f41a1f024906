/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin;

/**
 * Marks an annotation that callers must opt in to, as Kotlin's RequiresOptIn: used on the
 * annotation type app.contract.ContractMarker.
 */
public @interface r_2 {
}
