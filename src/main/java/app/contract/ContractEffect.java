/*
 * Root type that every effect interface in this package extends, either directly or through
 * ConditionalEffectBuilder.
 */
package app.contract;

import kotlin.SinceKotlin;

@kotlin.internal.try__2
@SinceKotlin(
        version = "1.3"
)
@ContractMarker
public interface ContractEffect {
}
