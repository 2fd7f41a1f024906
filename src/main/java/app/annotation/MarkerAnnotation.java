/*
 * Meta-annotation with no members, placed on annotation types and kept at runtime;
 * TargetRestriction and ContractMarker both carry it.
 */
package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@TargetRestriction(allowedTargets = TargetType.ANNOTATION_CLASS)
public @interface MarkerAnnotation {
}
