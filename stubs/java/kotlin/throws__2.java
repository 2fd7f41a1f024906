/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin;

/**
 * Any function value returning R, as Kotlin's Function: the lambda type of
 * app.contract.ContractBuilder.callsInPlace.
 */
public interface throws__2<R> {
}
