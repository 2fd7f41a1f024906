/*
 * Holds typographic characters as public static final char constants, including quotes, dashes,
 * guillemets, currency signs and math signs, together with a single shared instance. The static
 * methods have empty bodies and carry only annotations. Two of them record a deprecation and point
 * to Typography.rightGuillemet and Typography.leftGuillemet, and the others record the Kotlin
 * version they appeared in.
 */
package kotlin.text;

import kotlin.DeprecatedSinceKotlin;
import kotlin.ReplaceWith;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public final class Typography {
   /**
    * Assigned once, in the static initializer, to the only instance the private constructor
    * allows.
    */
   @NotNull
   public static final Typography INSTANCE;
   public static final char try__4 = '"';
   public static final char else__4 = '&';
   public static final char goto__3 = '<';
   public static final char this__3 = '>';
   public static final char break__4 = '\u00a0';
   public static final char catch__3 = '×';
   public static final char abstract__3 = '”';
   public static final char case__4 = '$';
   public static final char class__3 = '¢';
   public static final char const__3 = '£';
   public static final char private__3 = '“';
   public static final char final__4 = '§';
   public static final char super__3 = '©';
   public static final char import__3 = '®';
   public static final char native__3 = '°';
   public static final char public__3 = '±';
   public static final char return__3 = '¶';
   public static final char static__3 = '·';
   public static final char switch__3 = '½';
   /**
    * Holds the same character as throw__3.
    */
   public static final char e = '«';
   public static final char f = '»';
   public static final char extends__3 = '‘';
   public static final char finally__3 = '’';
   public static final char package__3 = '‚';
   public static final char continue__3 = '„';
   public static final char transient__3 = '′';
   public static final char implements__3 = '″';
   public static final char interface__3 = '•';
   public static final char throws__3 = '–';
   public static final char default__3 = '—';
   public static final char strictfp__3 = '†';
   public static final char volatile__3 = '‡';
   public static final char protected__3 = '…';
   public static final char instanceof__3 = '€';
   public static final char synchronized__3 = '™';
   public static final char a = '≈';
   public static final char b = '≠';
   public static final char c = '≤';
   public static final char d = '≥';
   /**
    * Holds the same character as f.
    */
   public static final char while__3 = '»';
   public static final char throw__3 = '«';

   /**
    * Private so that only the static initializer can create an instance.
    */
   private Typography() {
   }

   /**
    * The body is empty; callers only get the deprecation warning and the replacement hint from the
    * annotations.
    */
   @kotlin.Deprecated(
           message = "This constant has a typo in the name. Use rightGuillemet instead.",
           replaceWith = @ReplaceWith(
                   expression = "Typography.rightGuillemet",
                   imports = {}
           )
   )
   @DeprecatedSinceKotlin(
           warningSince = "1.6"
   )
   public static void else__4() {
   }

   /**
    * The body is empty; the annotation only records version 1.6.
    */
   @SinceKotlin(
           version = "1.6"
   )
   public static void case__4() {
   }

   @kotlin.Deprecated(
           message = "This constant has a typo in the name. Use leftGuillemet instead.",
           replaceWith = @ReplaceWith(
                   expression = "Typography.leftGuillemet",
                   imports = {}
           )
   )
   @DeprecatedSinceKotlin(
           warningSince = "1.6"
   )
   public static void try__4() {
   }

   @SinceKotlin(
           version = "1.6"
   )
   public static void new__4() {
   }

   static {
      // Runs once when the class is initialized, so INSTANCE is set before any code can read it.
      Typography typography = new Typography();
      INSTANCE = typography;
   }
}
