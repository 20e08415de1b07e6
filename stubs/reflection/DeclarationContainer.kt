@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")
// Stand-in: the class or package whose callables are built; kotlin-reflect's KDeclarationContainerImpl.
package reflection

typealias DeclarationContainer = kotlin.reflect.jvm.internal.KDeclarationContainerImpl
