/*
 * Effect type returned by ContractBuilder.callsInPlace; it adds nothing to ContractEffect.
 */
package app.contract;

import kotlin.SinceKotlin;

@kotlin.internal.try__2
@SinceKotlin(
        version = "1.3"
)
@ContractMarker
public interface CallsInPlaceEffect extends ContractEffect {
}
