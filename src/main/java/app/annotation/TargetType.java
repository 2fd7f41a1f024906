package app.annotation;

/**
 * Kinds of element an annotation may be put on, the values of TargetRestriction.allowedTargets
 * (as Kotlin's AnnotationTarget). Only the kind this code names is listed.
 */
public enum TargetType {
    /**
     * An annotation class.
     */
    ANNOTATION_CLASS
}
