package kotlin.text;

import java.util.Collection;

import i0.new__2;

import org.jetbrains.annotations.Nullable;

/**
 * get may return null for an index, so callers must check the result.
 */
public interface final__2 extends Collection<const__2>, new__2 {
   @Nullable
   const__2 get(int index);
}
