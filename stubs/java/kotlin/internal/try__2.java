/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin.internal;

/**
 * Marks a declaration of the contract DSL, as Kotlin's ContractsDsl: used on the types, methods
 * and enum constants of app/contract and on BuilderKt.kt's build function.
 */
public @interface try__2 {
}
