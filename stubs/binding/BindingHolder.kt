// Stand-in: an inflated view binding; androidx's ViewBinding.
package binding

typealias BindingHolder = androidx.viewbinding.ViewBinding
