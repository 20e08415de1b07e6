// Stand-in: the qualifier of a Koin scope.
package keys

typealias ScopeKey = org.koin.core.qualifier.Qualifier
