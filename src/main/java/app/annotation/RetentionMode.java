/*
 * Three retention levels that RetentionAnnotation stores; ContractMarker picks BINARY.
 */
package app.annotation;

public enum RetentionMode {
    SOURCE,
    BINARY,
    RUNTIME
}
