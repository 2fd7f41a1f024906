/*
 * Builder returned by returnsBoolean; its only operation is the inherited implies.
 */
package app.contract;

import kotlin.SinceKotlin;

@kotlin.internal.try__2
@SinceKotlin(
        version = "1.3"
)
@ContractMarker
public interface ReturnsBooleanBuilder extends ConditionalEffectBuilder {
}
