/*
 * Effect that a condition can narrow: implies wraps it into a ConditionalEffect, and both
 * ReturnsEffect and ReturnsBooleanBuilder inherit this.
 */
package app.contract;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

@kotlin.internal.try__2
@SinceKotlin(
        version = "1.3"
)
@ContractMarker
public interface ConditionalEffectBuilder extends ContractEffect {
    @kotlin.internal.try__2
    @NotNull
    @ContractMarker
    ConditionalEffect implies(boolean condition);
}
