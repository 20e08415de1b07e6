package com.garreno.app.ui.main.product_detail

import androidx.navigation.NavController

// The product screen's navigation under the names its observers use.

val ProductDetailFragment.navigator: NavController get() = navController

/** Once the paywall is open in the browser the locked product's screen is left. */
fun NavController.openPaywall() {
    popBackStack()
}
