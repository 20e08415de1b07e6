package annotations

/** Stand-in for something that carries annotations. */
interface HasAnnotations {
    fun getAnnotations(): AnnotationSet
}
