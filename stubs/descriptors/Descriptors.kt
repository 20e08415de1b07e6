// Stand-ins: a class descriptor read through calls, and a visitor over declaration descriptors;
// kotlin-reflect's descriptors.
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import declarations.*
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ReceiverParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorVisitor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import types.TypeConstructorRef

typealias FunctionDecl = kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

class ClassDecl(val descriptor: ClassDescriptor) {
    fun typeConstructor(): TypeConstructorRef = TypeConstructorRef(descriptor.typeConstructor)
    override fun toString(): String = descriptor.toString()
}

/** A visitor over declarations; kotlin-reflect's DeclarationDescriptorVisitor calls land in the short-named members. */
interface DescriptorVisitor : DeclarationDescriptorVisitor<Any?, Any?> {
    fun visitConstructor(descriptor: ConstructorDecl, data: Any?): Any?
    fun visitPackageFragment(descriptor: PackageFragmentDecl, data: Any?): Any?
    fun visitReceiverParameter(descriptor: ReceiverParameterDescriptorImpl, data: Any?): Any?
    fun visitFunction(descriptor: FunctionDecl, data: Any?): Any?
    fun visitModule(descriptor: ModuleDescriptorImpl, data: Any?): Any?
    fun visitTypeParameter(descriptor: TypeParameterDescriptorImpl, data: Any?): Any?
    fun visitValueParameter(descriptor: ValueParameterDecl, data: Any?): Any?
    fun visitScript(descriptor: ScriptDecl, data: Any?): Any?
    fun visitGetter(descriptor: GetterDecl, data: Any?): Any?
    fun visitPackageView(descriptor: PackageViewDecl, data: Any?): Any?
    fun visitTypeAlias(descriptor: TypeAliasDecl, data: Any?): Any?
    fun visitProperty(descriptor: PropertyDecl, data: Any?): Any?
    fun visitSetter(descriptor: SetterDecl, data: Any?): Any?

    override fun visitPackageFragmentDescriptor(d: PackageFragmentDecl, data: Any?) = visitPackageFragment(d, data)
    override fun visitPackageViewDescriptor(d: PackageViewDecl, data: Any?) = visitPackageView(d, data)
    override fun visitFunctionDescriptor(d: FunctionDecl, data: Any?) = visitFunction(d, data)
    override fun visitTypeParameterDescriptor(d: TypeParameterDescriptor, data: Any?) =
        if (d is TypeParameterDescriptorImpl) visitTypeParameter(d, data) else null
    /**
     * Any class descriptor that is not a ScriptDecl gives null here and reaches none of the
     * short-named visit methods, whereas kotlin-reflect's visitor interface leaves every class
     * visit to its implementer.
     */
    override fun visitClassDescriptor(d: ClassDescriptor, data: Any?) = if (d is ScriptDecl) visitScript(d, data) else null
    override fun visitTypeAliasDescriptor(d: TypeAliasDecl, data: Any?) = visitTypeAlias(d, data)
    override fun visitModuleDeclaration(d: ModuleDescriptor, data: Any?) = if (d is ModuleDescriptorImpl) visitModule(d, data) else null
    override fun visitConstructorDescriptor(d: ConstructorDecl, data: Any?) = visitConstructor(d, data)
    /**
     * Likewise, a property descriptor that does not also implement PropertyDecl gives null, and
     * the type-parameter, module and receiver-parameter visits below give null for any descriptor
     * that is not the matching Impl class.
     */
    override fun visitPropertyDescriptor(d: PropertyDescriptor, data: Any?) = if (d is PropertyDecl) visitProperty(d, data) else null
    override fun visitValueParameterDescriptor(d: ValueParameterDecl, data: Any?) = visitValueParameter(d, data)
    override fun visitPropertyGetterDescriptor(d: GetterDecl, data: Any?) = visitGetter(d, data)
    override fun visitPropertySetterDescriptor(d: SetterDecl, data: Any?) = visitSetter(d, data)
    override fun visitReceiverParameterDescriptor(d: ReceiverParameterDescriptor, data: Any?) =
        if (d is ReceiverParameterDescriptorImpl) visitReceiverParameter(d, data) else null
}
