/*
 * Entry point for declaring effects: returns and returnsNotNull give a ReturnsEffect,
 * returnsBoolean gives a ReturnsBooleanBuilder, and callsInPlace gives a CallsInPlaceEffect. The
 * first two kinds of result can then be narrowed through implies.
 */
package app.contract;

import kotlin.SinceKotlin;
import kotlin.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@kotlin.internal.try__2
@SinceKotlin(
        version = "1.3"
)
@ContractMarker
public interface ContractBuilder {

    @kotlin.internal.try__2
    @NotNull
    ReturnsEffect returns(@Nullable Object value);

    @kotlin.internal.try__2
    @NotNull
    <R> CallsInPlaceEffect callsInPlace(@NotNull Function<? extends R> lambda, @NotNull InvocationKind kind);

    @kotlin.internal.try__2
    @NotNull
    ReturnsEffect returnsNotNull();

    @kotlin.internal.try__2
    @NotNull
    ReturnsBooleanBuilder returnsBoolean();

    /**
     * Holds the default-argument path for callsInPlace, so a caller can leave out kind by setting
     * a mask bit.
     */
    public static final class Defaults {
        /**
         * A non-null handler is refused with UnsupportedOperationException. Otherwise mask 2 or 3
         * turns any passed kind into UNKNOWN, mask 0 forwards it unchanged, and the call goes on
         * to builder.callsInPlace.
         */
        public static CallsInPlaceEffect callsInPlace(ContractBuilder builder, Function lambda, InvocationKind kind, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: callsInPlace");
            } else {
                // bit 2 of the mask means the kind argument was left out
                if ((mask & 2) != 0) {
                    kind = InvocationKind.UNKNOWN;
                }

                return builder.callsInPlace(lambda, kind);
            }
        }
    }
}
