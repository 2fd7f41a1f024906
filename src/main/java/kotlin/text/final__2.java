/*
 * A collection of MatchGroup values that also allows lookup by index, which may return null.
 */
package kotlin.text;

import java.util.Collection;

import kotlin.jvm.internal.markers.KMappedMarker;

import org.jetbrains.annotations.Nullable;

public interface final__2 extends Collection<MatchGroup>, KMappedMarker {
   @Nullable
   MatchGroup get(int index);
}
