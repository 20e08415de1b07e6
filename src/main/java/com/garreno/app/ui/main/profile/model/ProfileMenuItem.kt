/*
 * Profile menu entries, each pairing a string resource id for its title with a drawable resource
 * id for its icon.
 */
package com.garreno.app.ui.main.profile.model

import com.garreno.app.R

/**
 * The title is a var on a shared enum constant, so changing it changes it app-wide.
 */
enum class ProfileMenuItem(var title: Int, val icon: Int) {
    SUBSCRIBE(R.string.profile__subscribe, R.drawable.subs),
    MY_SUBSCRIPTIONS(R.string.learning__came2_hint, R.drawable.subs),
    MY_LIST(R.string.learning__came, R.drawable.my_list),
    MY_ACTIVITY(R.string.profile__my_activity, R.drawable.clock),
    MY_NOTEBOOK(R.string.learning__came3_hint, R.drawable.note),
    CERTIFICATES(R.string.profile__certificates, R.drawable.certificate),
    MY_PURCHASES(R.string.profile__purchases, R.drawable.my_purchases);
}
