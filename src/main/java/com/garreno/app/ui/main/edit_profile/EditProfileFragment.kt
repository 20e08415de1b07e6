package com.garreno.app.ui.main.edit_profile

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import app.community.postdetail.PostDetailProvider
import app.dispatch.ViewModelOrLogSupplier
import app.main.ActionLambda
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import utils.UiUtils
import callbacks.FragmentBackCallback
import register.RegisterViewModel

/**
 * The user's profile as it can be edited: name and photo. The photo comes from the camera or the
 * gallery ([imageSourceOptions]); leaving drops a photo picked but not kept.
 */
class EditProfileFragment : BaseFragment() {
    val imageSourceOptions = lazy(ActionLambda(this, 1))
    var pickedImage: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.edit_profile_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 12))
        val user = sessionStore().repository.user()
        view.findViewById<TextView>(R.id.name).text = user?.name ?: ""
        UiUtils.loadImage(view.findViewById<ImageView>(R.id.avatar), user?.image)
    }

    fun discardChanges() {
        pickedImage = null
    }

    val viewModel = lazy(ViewModelOrLogSupplier(28, this, PostDetailProvider(this, 4)))

    fun viewModel() = viewModel.value as RegisterViewModel

    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { showPicked(it) }

    /** The camera writes into the view model's photoFile. */
    val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) showPicked(viewModel().photoFile?.let { Uri.fromFile(it) })
    }

    /** The camera gets a new file: the last one is let go. */
    fun prepareCamera() = viewModel().updatePhotoFile(null)

    private fun showPicked(uri: Uri?) {
        if (uri == null) return
        pickedImage = uri
        view?.findViewById<ImageView>(R.id.avatar)?.setImageURI(uri)
    }
}
