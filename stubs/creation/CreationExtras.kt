// Stand-in: view model creation extras; lifecycle's CreationExtras.
package creation

typealias CreationExtras = androidx.lifecycle.viewmodel.CreationExtras
