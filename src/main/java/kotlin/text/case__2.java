package kotlin.text;

import kotlin.p_2;

public final class case__2 extends goto__2 {
   /**
    * Private constructor, so the class is only used through its static method.
    */
   private case__2() {
   }

   @p_2
   public static int new__4(int value) {
      return else__2.new__4(value);
   }
}
