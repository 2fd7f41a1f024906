package app.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解声明有@Target(ANNOTATION_TYPE)、有@Retention(RUNTIME)
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
@TargetRestriction(allowedTargets = TargetType.ANNOTATION_CLASS)
public @interface TypeMarkerAnnotation {
}
