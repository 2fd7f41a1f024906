/*
 * Meta-annotation for annotation types that records a RetentionMode and is kept at runtime;
 * written without a value, it reads as RUNTIME.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@TargetRestriction(allowedTargets = TargetType.ANNOTATION_CLASS)
public @interface RetentionAnnotation {
    RetentionMode value() default RetentionMode.RUNTIME;
}
