/*
 * Five-star rating row that inflates the highlight layout into itself, binds the five star images
 * and fills stars from the left to show a rating. updateStars only changes the images.
 * setRatingAndNotify draws the rating and then reports it to a function supplied by the caller.
 */
package com.garreno.app.utils.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import bindings.HighlightBinding

import com.garreno.app.R

import viewutils.Views

class LessonRatingBar(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0, 0) {
    
    /**
     * Holds the five stars; init assigns it or throws.
     */
    val binding: HighlightBinding
    
    /**
     * The view is inflated without attaching and added by hand, so it becomes this layout's child.
     * The stars are looked up first to fifth, and the first missing one stops the chain with its
     * id in the error. A root that is not a LinearLayoutCompat throws ClassCastException when the
     * binding is built.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.highlight, this, false)
        addView(view)
        // Tracks the view id reported when a required child view is missing
        var missingId = 2131362912
        var found: HighlightBinding? = null
        val star1 = Views.findChild(2131362912, view) as ImageView?
        if (star1 != null) {
            missingId = 2131362913
            val star2 = Views.findChild(2131362913, view) as ImageView?
            if (star2 != null) {
                missingId = 2131362914
                val star3 = Views.findChild(2131362914, view) as ImageView?
                if (star3 != null) {
                    missingId = 2131362915
                    val star4 = Views.findChild(2131362915, view) as ImageView?
                    if (star4 != null) {
                        missingId = 2131362916
                        val star5 = Views.findChild(2131362916, view) as ImageView?
                        if (star5 != null) {
                            found = HighlightBinding(view as LinearLayoutCompat, star1, star2, star3, star4, star5, 9)
                        }
                    }
                }
            }
        }
        binding = found ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    /**
     * Star n is filled when n is at most the rating and transparent otherwise; a rating of 3 fills
     * stars 1 to 3 and clears 4 and 5. Each branch sets all five stars, so a new rating fully
     * replaces the old one.
     */
    fun updateStars(rating: Int) {
        // Values outside 1..5, such as 0 or 6, match no branch and leave the stars as they were.
        when (rating) {
            1 -> {
                binding.star1.setImageResource(R.drawable.ic_star)
                binding.star2.setImageResource(R.drawable.ic_star_transparent)
                binding.star3.setImageResource(R.drawable.ic_star_transparent)
                binding.star4.setImageResource(R.drawable.ic_star_transparent)
                binding.star5.setImageResource(R.drawable.ic_star_transparent)
            }
            2 -> {
                binding.star1.setImageResource(R.drawable.ic_star)
                binding.star2.setImageResource(R.drawable.ic_star)
                binding.star3.setImageResource(R.drawable.ic_star_transparent)
                binding.star4.setImageResource(R.drawable.ic_star_transparent)
                binding.star5.setImageResource(R.drawable.ic_star_transparent)
            }
            3 -> {
                binding.star1.setImageResource(R.drawable.ic_star)
                binding.star2.setImageResource(R.drawable.ic_star)
                binding.star3.setImageResource(R.drawable.ic_star)
                binding.star4.setImageResource(R.drawable.ic_star_transparent)
                binding.star5.setImageResource(R.drawable.ic_star_transparent)
            }
            4 -> {
                binding.star1.setImageResource(R.drawable.ic_star)
                binding.star2.setImageResource(R.drawable.ic_star)
                binding.star3.setImageResource(R.drawable.ic_star)
                binding.star4.setImageResource(R.drawable.ic_star)
                binding.star5.setImageResource(R.drawable.ic_star_transparent)
            }
            5 -> {
                binding.star1.setImageResource(R.drawable.ic_star)
                binding.star2.setImageResource(R.drawable.ic_star)
                binding.star3.setImageResource(R.drawable.ic_star)
                binding.star4.setImageResource(R.drawable.ic_star)
                binding.star5.setImageResource(R.drawable.ic_star)
            }
        }
    }

    /**
     * The stars are redrawn before the function runs, and the function receives the rating boxed
     * as Any?; its return value is ignored. It is called even for a rating outside 1..5, which
     * leaves the stars unchanged.
     */
    fun setRatingAndNotify(rating: Int, onRatingSelected: (Any?) -> Any?) {
        updateStars(rating)
        updateStars(rating)
        onRatingSelected.invoke(rating)
    }
}
