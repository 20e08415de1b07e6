/*
 * Builds the list of home categories to show for the selected tag, or for the default tag when
 * none is selected. filterCategoriesByTag runs fixed passes. It keeps the categories the tag
 * lists, drops those with no content of their kind, and copies each with the tag's order and sorts
 * them. It then narrows products by the selected tag's type and drops any category that narrowing
 * left empty. Products are reassigned on the copies, not on the categories held in home.
 */
package com.garreno.app.ui.main.home

import com.garreno.persistence.model.Home
import com.garreno.persistence.model.HomeCategory
import app.home.HomeViewModel

class HomeCategoryFilter(
        private val home: Home?,
        private val filter: HomeViewModel,
) {

        fun filterCategoriesByTag(): ArrayList<HomeCategory> {
                // A null home yields an empty list; null category or tag lists count as empty.
                val currentHome = home ?: return ArrayList()
                val all = currentHome.homeCategories ?: ArrayList()
                val tags = currentHome.tags ?: ArrayList()
                // Falls back to the first tag of type "default" only when no tag is selected; with
                // neither, ids is null, nothing passes the next filter and the result is empty.
                val tag = filter.selectedTag ?: tags.firstOrNull { it.type == "default" }
                val ids = tag?.categories?.map { it.id }

                val filtered = ArrayList<HomeCategory>()
                all.forEach {
                        if (ids != null && ids.contains(it.id)) {
                                filtered.add(it)
                        }
                }

                // A category is dropped when it is a lesson type with no lessons or a product type
                // with no products; a null isLessonType keeps it whatever its content.
                val safe = ArrayList<HomeCategory>()
                filtered.forEach {
                        val list = it.products
                        val hasProducts = list != null && list.isNotEmpty()
                        val lessons = it.lessons
                        val hasLessons = lessons != null && lessons.isNotEmpty()
                        val bool =
                                it.isLessonType == true && !hasLessons || it.isLessonType == false && !hasProducts
                        if (!bool) {
                                safe.add(it)
                        }
                }

                val merged = ArrayList<HomeCategory>()
                safe.forEach { category ->
                        val tagCategory = tag?.categories?.findLast { it.id == category.id }
                        val order = tagCategory?.order ?: 0
                        merged.add(category.copy(order = order))
                }

                // sortedBy is stable, so categories with equal order, such as several defaulted to
                // 0, keep their order from home.
                val ordered = merged.sortedBy { it.order }.toCollection(ArrayList())
                // Reads the type from selectedTag only, so the default-tag fallback never narrows
                // products.
                val accessMap = filter.selectedTag?.type
                accessMap?.let { type ->
                        when (type) {
                                "user_products" -> {
                                        ordered.forEach {
                                                // Keeps products whose can_access is true; null
                                                // counts as not accessible, and a null product list
                                                // stays null.
                                                it.products = it.products
                                                        ?.filter { product ->
                                                                product.can_access == true
                                                        }
                                                        ?.let { list -> ArrayList(list) }
                                        }
                                }
                                "favorite_products" -> {
                                        ordered.forEach {
                                                // Keeps only products whose favorite is true; null
                                                // is dropped.
                                                it.products = it.products
                                                        ?.filter { product ->
                                                                product.favorite == true
                                                        }
                                                        ?.let { list -> ArrayList(list) }
                                        }
                                }
                                "user_products_only_bought" -> {
                                        ordered.forEach {
                                                // Both must hold, so a product whose free is null is
                                                // removed along with free ones.
                                                it.products = it.products
                                                        ?.filter { product ->
                                                                product.can_access == true &&
                                                                        product.free == false
                                                        }
                                                        ?.let { list -> ArrayList(list) }
                                        }
                                }
                        }
                }

                // Repeats the emptiness check because narrowing can empty a category: a product
                // category whose two products both have can_access false becomes empty under
                // "user_products" and is dropped here.
                val final = ArrayList<HomeCategory>()
                ordered.forEach {
                        val list = it.products
                        val hasProducts = list != null && list.isNotEmpty()
                        val lessons = it.lessons
                        val hasLessons = lessons != null && lessons.isNotEmpty()
                        val bool =
                                it.isLessonType == true && !hasLessons || it.isLessonType == false && !hasProducts
                        if (!bool) {
                                final.add(it)
                        }
                }

                return final.toCollection(ArrayList())
        }
}
