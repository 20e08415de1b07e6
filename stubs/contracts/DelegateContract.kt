// Stand-in: marker for objects that hand their work on to a delegate.
package contracts

interface DelegateContract
