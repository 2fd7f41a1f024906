/*
 * Declares a private inline build function taking a ContractBuilder lambda, annotated with
 * ContractMarker.
 */
package app.contract

import kotlin.jvm.functions.Function1
import kotlin.internal.try__2

@kotlin.internal.this__2
@try__2
@SinceKotlin("1.3")
@ContractMarker
private inline fun build(builder: Function1<in ContractBuilder, Unit>) {}
