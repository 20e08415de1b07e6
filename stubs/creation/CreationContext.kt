// Stand-in: the context eager instances are created in; Koin's ResolutionContext.
package creation

typealias CreationContext = org.koin.core.instance.ResolutionContext
