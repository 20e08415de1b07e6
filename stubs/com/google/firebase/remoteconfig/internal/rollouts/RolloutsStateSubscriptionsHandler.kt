package com.google.firebase.remoteconfig.internal.rollouts

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber

/**
 * Stand-in for Remote Config's rollouts subscription handler (absent from firebase-config 21.5.0,
 * the only served version). Configs of that version carry no rollout metadata, so a subscriber
 * is told the active config's rollouts state: empty.
 */
class RolloutsStateSubscriptionsHandler {
    companion object {
        @JvmStatic
        fun a(handler: RolloutsStateSubscriptionsHandler, activeConfigTask: Task<*>, subscriber: RolloutsStateSubscriber, config: ConfigContainer?) {
            if (config != null) subscriber.onRolloutsStateChanged(RolloutsState.create(emptySet()))
        }
    }
}
