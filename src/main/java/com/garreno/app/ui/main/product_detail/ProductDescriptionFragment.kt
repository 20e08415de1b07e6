/*
 * Fragment reached by navigation with a product argument. It inflates its binding, applies insets
 * and a toolbar titled with the about string, then fills its views from that product.
 */
package com.garreno.app.ui.main.product_detail

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentProductDescriptionBinding
import productdetail.ProductDescriptionArgs

/**
 * Shows a product's name, short description and HTML description.
 */
class ProductDescriptionFragment : BaseFragment() {

    /**
     * The arguments are read lazily from the fragment's arguments on first access, which here
     * happens in onViewCreated.
     */
    val args: ProductDescriptionArgs by navArgs()

    /**
     * This casts the base class's _binding, so it is valid only once onCreateView has set
     * _binding.
     */
    val binding: FragmentProductDescriptionBinding
        get() = _binding as FragmentProductDescriptionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProductDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBase()

        setupToolbar(
            binding.toolbar.toolbar,
            getString(R.string.product_detail_about)
        )

        binding.apply {
            // A null description becomes an empty string, so the view shows no text. Compact mode
            // separates block elements with single newlines.
            val styledDescription: Spanned = Html.fromHtml(
                args.product.description ?: "",
                Html.FROM_HTML_MODE_COMPACT
            )
            description.text = styledDescription

            name.text = args.product.name
            shortDesc.text = args.product.short_desc

            // Show short description only if it's present
            shortDesc.visibility = if (args.product.short_desc.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /** The screen's insets, set once its view exists (the base screen's name for it). */
    fun setupBase() = applyInsetsAll()
}
