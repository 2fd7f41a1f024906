/*
 * Package-private contract for two int-returning methods, getValue and new__4.
 */
package kotlin.text;

interface class__2 {
   int getValue();

   int new__4();
}
