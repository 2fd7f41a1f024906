/*
 * Adds to final__2 a lookup of a MatchGroup by non-null name, which may return null.
 */
package kotlin.text;

import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SinceKotlin(
        version = "1.1"
)
public interface super__2 extends final__2 {
   @Nullable
   MatchGroup get(@NotNull String name);
}
