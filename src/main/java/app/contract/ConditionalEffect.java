/*
 * Effect returned by ConditionalEffectBuilder.implies, tying an effect to a boolean condition.
 */
package app.contract;

import kotlin.SinceKotlin;

@kotlin.internal.try__2
@SinceKotlin(
        version = "1.3"
)
@ContractMarker
public interface ConditionalEffect extends ContractEffect {
}
