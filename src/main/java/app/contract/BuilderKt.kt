package app.contract

import function.Block
import kotlin.a1
import kotlin.internal.try__2
import kotlin.v_2

/**
 * Empty inline body, so calls expand to nothing and builder never runs.
 */
@kotlin.internal.this__2
@try__2
@v_2(version = "1.3")
@ContractMarker
private inline fun build(builder: Block<in ContractBuilder, a1>) {}
