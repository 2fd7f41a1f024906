/*
 * Says how often the lambda given to callsInPlace may run; ContractBuilder.Defaults substitutes
 * UNKNOWN when kind is left out.
 */
package app.contract;

import kotlin.SinceKotlin;

@kotlin.internal.try__2
@SinceKotlin(
        version = "1.3"
)
@ContractMarker
public enum InvocationKind {
    @kotlin.internal.try__2
    AT_MOST_ONCE,
    @kotlin.internal.try__2
    AT_LEAST_ONCE,
    @kotlin.internal.try__2
    EXACTLY_ONCE,
    @kotlin.internal.try__2
    UNKNOWN;
}
