/*
 * Stand-in for an obfuscated Kotlin runtime declaration (the code names it under this name; it is
 * not in kotlin-stdlib). Only what the project code uses is declared.
 */
package kotlin.text;

/**
 * The JVM part of the character functions, as Kotlin's CharsKt__CharJVMKt: kotlin.text.case__2
 * calls its radix check.
 */
public class else__2 {

    /**
     * Checks a radix for number conversion: returns it when it lies in
     * Character.MIN_RADIX..Character.MAX_RADIX (2..36), otherwise throws.
     */
    public static int new__4(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}
