/*
 * Checks from a signed-in start that two profile rows open lists of the user's items. Each test
 * signs in fresh, opens the named row, waits for the target fragment's view, and then waits until
 * that view's shown texts include both expected names.
 */
package com.garreno.app.ui.main.my_purchases

import com.garreno.app.AppTestRunner
import com.garreno.app.ui.fragments
import com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsFragment
import com.garreno.app.ui.openProfileRow
import com.garreno.app.ui.shownTexts
import com.garreno.app.ui.startSignedIn
import com.garreno.app.ui.waitFor
import org.junit.Test
import org.junit.runner.RunWith

/** Jobs 44 and 45 from the program's start: the profile's purchases and subscriptions list the user's items. */
@RunWith(AppTestRunner::class)
class ProfileListsFromStartTest {

    @Test
    fun purchasesListTheBoughtProducts() {
        val activity = startSignedIn("helena@example.com", "secret300")
        openProfileRow(activity, "Minhas compras")
        val list = waitFor { fragments(activity).filterIsInstance<MyPurchasesFragment>().firstOrNull()?.view }
        // containsAll lets the list hold more items, in any order, and still pass.
        waitFor { shownTexts(list).takeIf { it.containsAll(listOf("Oficina de Aquarela", "Curso de Caligrafia")) } }
    }

    @Test
    fun subscriptionsListTheUsersPlans() {
        val activity = startSignedIn("helena@example.com", "secret300")
        openProfileRow(activity, "Minhas assinaturas")
        val list = waitFor { fragments(activity).filterIsInstance<MySubscriptionsFragment>().firstOrNull()?.view }
        waitFor { shownTexts(list).takeIf { it.containsAll(listOf("Plano Mensal", "Plano Trimestral")) } }
    }
}
