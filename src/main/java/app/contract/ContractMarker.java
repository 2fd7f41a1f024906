/*
 * Marks the contract API types, so using them needs an opt-in through RequiresOptIn. It is kept in
 * class files but not at runtime, which RetentionAnnotation records as BINARY.
 */
package app.contract;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.annotation.MarkerAnnotation;
import app.annotation.RetentionAnnotation;
import app.annotation.RetentionMode;
import kotlin.SinceKotlin;
import kotlin.native__2;
import kotlin.RequiresOptIn;

@Documented
@MarkerAnnotation
@Retention(RetentionPolicy.CLASS)
@RetentionAnnotation(RetentionMode.BINARY)
@native__2
@RequiresOptIn
@SinceKotlin(
        version = "1.3"
)
public @interface ContractMarker {
}
