package app.registry

/** Stand-in for Koin's scope registry under the name InjectingFragmentFactory uses: di.RootScopeQualifiers. */
typealias RootScopeQualifiers = di.RootScopeQualifiers
