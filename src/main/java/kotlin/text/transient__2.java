/*
 * Three static methods with empty bodies whose annotations only record the Kotlin version each
 * arrived in; try__4 also opts in to ExperimentalStdlibApi.
 */
package kotlin.text;

import kotlin.OptIn;
import kotlin.SinceKotlin;

public final class transient__2 {
   @SinceKotlin(
           version = "1.1"
   )
   public static void case__4() {
   }

   @SinceKotlin(
           version = "1.1"
   )
   public static void new__4() {
   }

   @OptIn(
           markerClass = {kotlin.ExperimentalStdlibApi.class}
   )
   @SinceKotlin(
           version = "1.4"
   )
   public static void try__4() {
   }
}
