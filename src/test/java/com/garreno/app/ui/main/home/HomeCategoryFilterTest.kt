/*
 * Checks how HomeCategoryFilter combines a Home payload with the tag selected in HomeViewModel to
 * choose, order and narrow categories. A real view model over the test backend holds the
 * selection. shown() sets a tag, runs the filter and reduces the result to category ids paired
 * with product ids, so each assertion compares plain numbers. Every call gets a Home built fresh
 * by a lambda, so no call sees lists left over from an earlier one.
 */
package com.garreno.app.ui.main.home

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.home.HomeViewModel
import app.ui.callbacks.AuthSession
import backend.TestBackend
import com.garreno.app.repository.LessonRepository
import com.garreno.persistence.model.Home
import com.garreno.persistence.model.HomeCategory
import com.garreno.persistence.model.HomeTag
import com.garreno.persistence.model.HomeTagCategory
import com.garreno.persistence.model.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.TokenStorage

/**
 * A plain Application replaces the manifest's application class, so the app's own startup code is
 * not run for this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeCategoryFilterTest {
    private val storage = TokenStorage(RuntimeEnvironment.getApplication())
    private val api = TestBackend.api(storage)
    /**
     * The AuthSession saves into the same storage the repository reads, so the session and the
     * repository share one token store.
     */
    private val viewModel = HomeViewModel(LessonRepository(api, AuthSession().apply { save = storage }, storage), SavedStateHandle())

    /**
     * A null type clears the selection. Otherwise the tag keeps the categories of the home's first
     * tag and changes only its type, so the four calls differ in type alone.
     */
    private fun shown(home: Home, type: String?): List<Pair<Int?, List<Int?>?>> {
        viewModel.setSelectedTag(type?.let { HomeTag(2, it, home.tags!![0].categories) })
        // Each category is reduced to its id paired with its product ids, kept in the order the
        // filter returns them.
        return HomeCategoryFilter(home, viewModel).filterCategoriesByTag().map { c -> c.id to c.products?.map { it.id } }
    }

    @Test
    fun tagTypesNarrowProductsAndDropEmptiedCategories() {
        // The three products cover the flags the tag types test: open is free and accessible,
        // bought is accessible but not free and a favorite, locked is not accessible but a
        // favorite.
        val open = Product(1, can_access = true, free = true)
        val bought = Product(2, can_access = true, free = false, favorite = true)
        val locked = Product(3, can_access = false, favorite = true)
        val home = {
            Home(
                arrayListOf(
                    HomeCategory(10, isLessonType = false, products = arrayListOf(open, bought, locked)),
                    HomeCategory(20, isLessonType = false, products = arrayListOf(locked)),
                    HomeCategory(30, isLessonType = false, products = arrayListOf(open))
                ),
                arrayListOf(HomeTag(1, "default", arrayListOf(HomeTagCategory(10, 2), HomeTagCategory(20, 1))))
            )
        }
        // With no tag, only categories 10 and 20, the ones listed in the default tag, remain; 30
        // is dropped. Their order follows the second number of each HomeTagCategory: 20 carries 1
        // and 10 carries 2, so 20 comes first.
        assertEquals(listOf(20 to listOf(3), 10 to listOf(1, 2, 3)), shown(home(), null))
        // user_products keeps products 1 and 2, the accessible ones. Category 20 held only product
        // 3, so it is left empty and dropped.
        assertEquals(listOf(10 to listOf(1, 2)), shown(home(), "user_products"))
        // favorite_products keeps 2 and 3, the favorites, so category 20 survives with its one
        // product.
        assertEquals(listOf(20 to listOf(3), 10 to listOf(2, 3)), shown(home(), "favorite_products"))
        // Only bought keeps accessible products that are not free, which is product 2 alone.
        assertEquals(listOf(10 to listOf(2)), shown(home(), "user_products_only_bought"))
    }
}
