package app.scope

/** Stand-in for a Koin scope under the name InjectingFragmentFactory uses: the root scope of di.RootScopeQualifiers. */
typealias DefinitionScope = di.RootScopeQualifiers.RootScope
