/*
 * Effect returned by returns and returnsNotNull, which the inherited implies can narrow.
 */
package app.contract;

import kotlin.SinceKotlin;

@kotlin.internal.try__2
@SinceKotlin(
        version = "1.3"
)
@ContractMarker
public interface ReturnsEffect extends ConditionalEffectBuilder {
}
