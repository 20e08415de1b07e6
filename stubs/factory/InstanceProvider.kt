// Stand-ins: definition factories; Koin's InstanceFactory and SingleInstanceFactory.
package factory

typealias InstanceProvider = org.koin.core.instance.InstanceFactory<*>

typealias SingletonProvider = org.koin.core.instance.SingleInstanceFactory<*>
