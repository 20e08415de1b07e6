// Stand-ins: declaration descriptors; kotlin-reflect's.
package declarations

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor

typealias ConstructorDecl = kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
typealias GetterDecl = kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor
typealias SetterDecl = kotlin.reflect.jvm.internal.impl.descriptors.PropertySetterDescriptor
typealias PackageFragmentDecl = kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
typealias PackageViewDecl = kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
typealias TypeAliasDecl = kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
typealias ValueParameterDecl = kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor

/** A property descriptor with its receivers under short names. */
interface PropertyDecl : PropertyDescriptor {
    val dispatchReceiver: ReceiverParameterDescriptor? get() = dispatchReceiverParameter
    val extensionReceiver: ReceiverParameterDescriptor? get() = extensionReceiverParameter
}

/** A script, which kotlin-reflect reads as a class. */
interface ScriptDecl : kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
