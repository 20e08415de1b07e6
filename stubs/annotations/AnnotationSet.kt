package annotations

/** Stand-in for the annotations of a declaration. */
interface AnnotationSet
