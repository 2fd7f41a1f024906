/*
 * Meta-annotation listing which TargetType values an annotation may be placed on; it is kept at
 * runtime and carries itself.
 */
package app.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@MarkerAnnotation
@TargetRestriction(allowedTargets = TargetType.ANNOTATION_CLASS)
public @interface TargetRestriction {
    /**
     * There is no default, so every use must spell out the array, as each annotation in
     * app.annotation does with ANNOTATION_CLASS.
     */
    TargetType[] allowedTargets();
}
