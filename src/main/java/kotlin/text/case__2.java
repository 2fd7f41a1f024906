/*
 * Static new__4 passes its value to else__2.new__4 and returns the result.
 */
package kotlin.text;

import kotlin.PublishedApi;

public final class case__2 extends goto__2 {
   private case__2() {
   }

   @PublishedApi
   public static int new__4(int value) {
      return else__2.new__4(value);
   }
}
