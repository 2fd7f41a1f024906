/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package function;

/**
 * A one-argument function, as Kotlin's Function1: app/contract/BuilderKt.kt takes a
 * Block<in ContractBuilder, a1> as its builder lambda.
 */
public interface Block<P, R> {
}
