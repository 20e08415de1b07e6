/*
 * Lists the user's purchases in a recycler view, fed by a Koin-provided PurchasesViewModel. The
 * view model's purchases LiveData is observed with the view lifecycle, and every emitted list
 * replaces the adapter contents. Each onResume marks the view model as visible. The loading and
 * error layouts get bottom padding, and the error layout's button navigates back up.
 */
package com.garreno.app.ui.main.my_purchases

import app.diff.ItemDiffCallback
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.FragmentMyPurchasesBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import purchases.PurchasesViewModel
import utils.dpToPx
import wrappers.MenuAdapterWrapper

class MyPurchasesFragment : BaseFragment() {
    /**
     * Created once per fragment instance, so it survives view recreation and is reattached in each
     * onViewCreated.
     */
    val purchasesAdapter = MenuAdapterWrapper(ItemDiffCallback(26), 3)
    val viewModel: PurchasesViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBackHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentMyPurchasesBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.isVisible.value = true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupNavigation()
        setupToolbar(fragmentBinding.appBar.toolbar, getString(R.string.my_purchases))

        // 120 dp is converted to pixels, so both layouts keep the same physical bottom space on
        // any screen density.
        fragmentBinding.roleHolder.first.setPadding(0, 0, 0, 120.dpToPx())
        fragmentBinding.saverKey.layout.setPadding(0, 0, 0, 120.dpToPx())

        fragmentBinding.recyclerView.adapter = purchasesAdapter
        fragmentBinding.recyclerView.itemAnimator = DefaultItemAnimator()

        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again in the next onViewCreated.
        lifecycleScope.launch {
            viewModel.purchases.observe(viewLifecycleOwner) { purchases ->
                purchasesAdapter.submitList(purchases)
            }
        }

        fragmentBinding.saverKey.button.setOnClickListener {
            // Pops back one destination from this screen.
            findNavController().navigateUp()
        }
    }

    /**
     * Only valid while viewBinding holds this fragment's binding; the cast fails if it is null or
     * another binding type.
     */
    val fragmentBinding: FragmentMyPurchasesBinding
        get() = viewBinding as FragmentMyPurchasesBinding

}
