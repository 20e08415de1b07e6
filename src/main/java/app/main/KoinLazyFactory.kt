/*
 * Resolves one root-scope dependency per index through the global holder, with no qualifier and no
 * parameters, so each call does a fresh lookup. Several indices share a type: 0 and 4 give
 * TokenStorage, 3, 6 and 7 give AccessManager, and 2 and 8 give Analytics. Any other index,
 * including a negative one, gives ConfigStore.
 */
package app.main

import actions.NoArgAction
import app.ui.callbacks.AccessManager
import app.ui.callbacks.AuthSession
import com.garreno.app.api.TransferApi
import config.ConfigStore
import services.Analytics
import storage.TokenStorage
import di.RootScopeQualifiers
import helper.ResourceHelper

/**
 * Resolves a dependency from the root scope, selected by [index].
 */
class KoinLazyFactory(t: Any?, private val index: Int) : NoArgAction {
    override fun invoke(): Any? = when (index) {
        // The cast throws ClassCastException if the holder's primary is not a RootScopeQualifiers.
        0 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(TokenStorage::class, null, null)
        1 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(AuthSession::class, null, null)
        2 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(Analytics::class, null, null)
        3 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(AccessManager::class, null, null)
        4 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(TokenStorage::class, null, null)
        5 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(TransferApi::class, null, null)
        6 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(AccessManager::class, null, null)
        7 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(AccessManager::class, null, null)
        8 -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(Analytics::class, null, null)
        else -> (ResourceHelper.holder().primary as RootScopeQualifiers).rootScope.find(ConfigStore::class, null, null)
    }
}
