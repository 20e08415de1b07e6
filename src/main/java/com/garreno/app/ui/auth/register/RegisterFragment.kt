/*
 * Runs the sign-up form and, for a signed-in user, the profile edit form on the same layout.
 * Tapping the photo checks the terms box and permissions, then opens a bottom sheet. Its choice
 * comes back as a fragment result, and the matching launcher sets photoFile and passes the path to
 * the shared RegisterViewModel. The register button stores the form in the view model, then posts
 * an upload request for photoFile. The view model's LiveData events then drive the photo text,
 * colours and navigation, and temp images are deleted on back or after success.
 */
package com.garreno.app.ui.auth.register

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.garreno.app.R
import com.garreno.app.base.BaseFragment
import com.garreno.app.databinding.RegisterFragmentBinding
import com.garreno.app.ui.auth.AuthFragment
import com.garreno.persistence.model.BottomSheetDialogOption
import com.garreno.persistence.model.BottomSheetDialogRequest
import com.garreno.persistence.model.RegisterRequest
import com.garreno.persistence.model.RequestFileUpload
import com.google.android.material.snackbar.Snackbar
import common.ErrorTextWatcher
import common.ImageLoader
import extensions.setResultListener
import masks.PhoneMaskWatcher
import java.io.File
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import register.BottomSheetRequestAction
import register.RegisterViewModel
import results.FragmentResultSender
import validation.InputValidator

class RegisterFragment : BaseFragment() {

    /**
     * The image the next upload sends. It is set before the camera starts and after a gallery
     * pick, falls back to the view model's imageFile when a capture fails, and is cleared by
     * deleteTempFiles.
     */
    var photoFile: File? = null
    var pendingImagePath: String? = null
    var pendingImageName: String? = null
    var pendingCameraUri: String? = null

    /**
     * Scoped to the activity, so the form, saved image and events outlive this fragment's view and
     * are shared with other fragments of the same activity.
     */
    val viewModel: RegisterViewModel by activityViewModel()

    var isFirstLoad = true

    /**
     * Lazy because getString needs an attached fragment, which a property initializer does not
     * have. The "camera" and "gallery" values must match the branches in the result listener in
     * onCreate.
     */
    val bottomSheetOptions = lazy {
        arrayOf(
            BottomSheetDialogOption(
                getString(R.string.camera),
                R.drawable.camera,
                "camera"
            ),
            BottomSheetDialogOption(
                getString(R.string.gallery),
                R.drawable.baseline_photo_library_24,
                "gallery"
            )
        )
    }

    /**
     * On success the captured file becomes both the saved path and the stored image. Any other
     * outcome goes to the cleanup branch.
     */
    val takePictureLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { success ->
        if (success && photoFile != null) {
            photoFile?.let { file ->
                viewModel.saveImagePath(file.absolutePath)
                viewModel.saveImageToStorage(file.absolutePath)
            }
        } else {
            // A cancelled capture leaves an empty file; the last saved photo stays the one to upload.
            photoFile?.takeIf { it != viewModel.imageFile }?.delete()
            // This points back at the view model's last saved file. If none was saved it becomes
            // null, and uploadProfileImage then shows the select-a-photo message.
            photoFile = viewModel.imageFile
        }
    }

    val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) {
        if (it != null) {
            // When getRealPathFromURI gives null, the pick is dropped and photoFile keeps its
            // earlier value.
            val path = getRealPathFromURI(requireContext(), it)
            if (path != null) {
                photoFile = File(path)
                viewModel.saveImagePath(path)

                // photoFile was assigned two lines above, so the assertion holds here.
                viewModel.saveImageToStorage(photoFile!!.absolutePath)
            }
        }
    }

    val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { results ->
        when {
            // Every requested permission must be granted. Note that all on an empty map is true,
            // so an empty result also opens the dialog.
            results.values.all { it } -> {
                showImageSourceDialog()
            }

            else -> {
                val snackbar = Snackbar.make(
                    binding.registerButton,
                    getString(R.string.permission_denied),
                    Snackbar.LENGTH_SHORT
                )
                snackbar.view.setBackgroundColor(
                    ContextCompat.getColor(binding.registerButton.context, R.color.colorPrimary)
                )
                snackbar.setTextColor(
                    ContextCompat.getColor(binding.registerButton.context, R.color.white)
                )
                snackbar.show()
            }
        }
    }

    /**
     * Reads the binding stored by onCreateView, so it is only usable once that has run.
     */
    val binding: RegisterFragmentBinding
        get() = viewBinding as RegisterFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the listener is in place before the bottom sheet returns. The
        // key and the "BottomSheetDialogOption" bundle name must match what the sheet sends, and
        // any other value does nothing.
        setResultListener("request_key_bottom_dialog") { _, bundle ->
            val option = bundle.getParcelable<BottomSheetDialogOption>("BottomSheetDialogOption")?.value
            when (option) {
                "camera" -> {
                    // A fresh file in the external cache for each capture. requireNotNull throws
                    // if that cache is unavailable.
                    val photoFile = File.createTempFile(
                        "profile",
                        ".png",
                        requireNotNull(requireContext().externalCacheDir),
                    )
                    // Stored before launching so the capture callback finds the file the camera
                    // writes into.
                    this.photoFile = photoFile
                    // The camera app writes through a content URI. The authority string must match
                    // the FileProvider declared for this package.
                    val photoUri: Uri = FileProvider.getUriForFile(
                        requireContext(),
                        "${requireContext().packageName}.fileprovider",
                        photoFile,
                    )
                    takePictureLauncher.launch(photoUri)
                }

                "gallery" -> pickImageLauncher.launch("image/*")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        viewBinding = RegisterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(binding.toolbarLayout.toolbar, getString(R.string.signup))

        // Handle user profile update vs register
        if (userSession().isLoggedIn()) {
            // A signed-in user edits only name and photo, so email, password, the Compose gallery
            // and the coupon are hidden.
            binding.emailLayout.visibility = View.GONE
            binding.composeView.visibility = View.GONE
            binding.passwordLayout.visibility = View.GONE
            binding.nameInput.setText(userSession().currentUser()?.name)
            binding.couponContainer.visibility = View.GONE

            // Display existing profile image with "change photo" text
            if (!userSession().currentUser()?.image.isNullOrEmpty()) {
                binding.photoText.setText(getString(R.string.change_photo))
                binding.profileImage.let {
                    // Loads the user's current image, circle-cropped, with a placeholder while it
                    // arrives.
                    ImageLoader.load(
                        it,
                        userSession().currentUser()?.image.toString(),
                        placeholder = R.drawable.profile_placeholder,
                        circleCrop = true
                    )
                }
            }
        } else {
            // The coupon shows only when the config flag is exactly true; a missing config or
            // feature hides it. The hint is hidden when it is null or empty.
            binding.couponContainer.visibility = if (appRepository().configStore.configs()?.features?.activation_coupon?.enabled == true) View.VISIBLE else View.GONE
            binding.couponHint.visibility = if (appRepository().configStore.configs()?.features?.activation_coupon?.hint.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.couponHint.text = appRepository().configStore.configs()?.features?.activation_coupon?.hint
        }

        // Setup terms and conditions
        val termsUrl = userSession().configs()?.terms
        val privacyUrl = userSession().configs()?.privacy
        // The two URLs fill the format arguments of the terms string; a null URL is formatted as
        // the text "null". The result is parsed as HTML so the links render.
        val formattedHtml = Html.fromHtml(getString(R.string.terms_conditions, termsUrl, privacyUrl), Html.FROM_HTML_MODE_COMPACT)
        binding.termsText.text = formattedHtml
        // Without this movement method the HTML links would be displayed but not respond to taps.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()

        // Setup back button handling
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Temp images are deleted before leaving, so an abandoned sign-up leaves no captured
            // files behind.
            deleteTempFiles()
            findNavController().navigateUp()
        }

        // Setup click listeners
        binding.photoText.setOnClickListener {
            checkTermsAndProceed()
        }

        binding.profileImage.setOnClickListener {
            checkTermsAndProceed()
        }

        binding.registerButton.setOnClickListener {
            // The view model sends the form once its photo is up.
            viewModel.form = RegisterRequest(binding.nameInput.text.toString(), binding.emailInput.text.toString(), binding.passwordInput.text.toString(), coupon = binding.couponInput.text.toString().takeIf { binding.couponContainer.isVisible })
            // Requires a photo: with no existing photoFile, nothing is posted and a message is
            // shown instead.
            uploadProfileImage()
        }

        // Setup validators
        binding.couponInput.addTextChangedListener(PhoneMaskWatcher(binding.couponInput))
        // Each field gets an ErrorTextWatcher on its own layout, checking the text with the
        // matching InputValidator rule as it changes.
        binding.couponInput.addTextChangedListener(ErrorTextWatcher(binding.couponLayout) {
            InputValidator.validateCoupon(it.toString())
        })
        binding.nameInput.addTextChangedListener(ErrorTextWatcher(binding.nameLayout) {
            InputValidator.validateName(it.toString())
        })
        binding.emailInput.addTextChangedListener(ErrorTextWatcher(binding.emailLayout) {
            InputValidator.validateEmail(it.toString())
        })
        binding.passwordInput.addTextChangedListener(ErrorTextWatcher(binding.passwordLayout) {
            InputValidator.validatePassword(it.toString())
        })

        // Observe loading state
        viewModel.loading.observe(viewLifecycleOwner, ::onEventLoading)

        // Observe success event
        viewModel.registerSuccess.observe(viewLifecycleOwner) {
            // The upload is finished, so both the local file and the stored image are dropped.
            deleteTempFiles()
            // A sign-up leaves the auth screens as the login does.
            val authFragment = parentFragment?.parentFragment as? AuthFragment
            // Both conditions must hold: this fragment has to sit two levels below an
            // AuthFragment, and the session must be logged in. Otherwise success causes no
            // navigation.
            if (authFragment != null && userSession().isLoggedIn()) {
                FragmentResultSender.send(bundleOf("isLogged" to true), authFragment, "request_key_login")
                authFragment.onContinueClicked()
            }
        }
        // Clearing the value stops the same message from showing again when a new view re-observes
        // the LiveData.
        viewModel.error.observe(viewLifecycleOwner) { it?.let { showMessage(it); viewModel.error.value = null } }

        // Observe image save event
        viewModel.imageEvent.observe(viewLifecycleOwner) {
            when(it) {
                CacheUpdateEvent.ImageSaveEvent.Success -> {
                    if (userSession().isLoggedIn()) {
                        binding.photoText.text = getString(R.string.change_photo)
                        // A signed-in user's photo goes up as soon as it is saved. A new user's
                        // photo waits for the register button.
                        viewModel.setImageUploadEvent()
                    } else {
                        binding.photoText.text = getString(R.string.image_uploaded)
                    }
                    binding.profileImage.setBackgroundResource(R.drawable.result_button_style)
                    // The register button's tint and the photo's background mark that a usable
                    // image is present.
                    binding.registerButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.primary_color))
                }
                CacheUpdateEvent.ImageSaveEvent.FailureTempDir -> {
                    val snackbar = Snackbar.make(
                        binding.root,
                        getString(R.string.unable_to_upload_image_from_storage),
                        Snackbar.LENGTH_SHORT
                    )
                    snackbar.view.setBackgroundColor(
                        ContextCompat.getColor(binding.root.context, R.color.colorPrimary)
                    )
                    snackbar.setTextColor(ContextCompat.getColor(binding.root.context, R.color.white))
                    snackbar.show()
                }
                CacheUpdateEvent.ImageUploadEvent.Failure -> {
                    binding.photoText.text = getString(R.string.unable_to_upload_image)
                    binding.profileImage.setBackgroundResource(R.drawable.primary_color_50_100)
                    // A failed upload switches the photo text, background and button tint to the
                    // error styling.
                    binding.registerButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.primary_color_100))
                }
                else -> {}
            }
        }

        // Disposing first makes a recreated view start the Compose content afresh instead of
        // keeping an old composition.
        binding.composeView.disposeComposition()
        binding.composeView.setContent {
            SignupGallery()
        }
    }

    fun checkTermsAndProceed() {
        // The terms box gates photo selection: unchecked, the user sees a message and the form
        // scrolls to the box.
        if (binding.termsCheckBox.isChecked.not()) {
            val snackbar = Snackbar.make(
                binding.registerButton,
                getString(R.string.you_must_agree_to_terms_and_conditions),
                Snackbar.LENGTH_LONG
            )
            snackbar.view.setBackgroundColor(
                ContextCompat.getColor(binding.registerButton.context, R.color.colorPrimary)
            )
            snackbar.setTextColor(ContextCompat.getColor(binding.registerButton.context, R.color.white))
            snackbar.show()

            // Posted so the scroll runs after the current layout pass, when the checkbox position
            // is settled.
            binding.scrollView.post {
                binding.scrollView.smoothScrollTo(0, binding.termsCheckBox.top)
            }
            return
        }

        // Granted permissions go straight to the dialog. Otherwise the request launcher opens it
        // once every permission is granted.
        if (hasPermissions(permissions)) {
            showImageSourceDialog()
        } else {
            requestPermissionLauncher.launch(permissions)
        }
    }

    fun showImageSourceDialog() {
        // Navigates to the bottom sheet with the camera and gallery options. The chosen option
        // returns through the listener set in onCreate.
        navigateTo(
            navController(),
            BottomSheetRequestAction(
                BottomSheetDialogRequest(
                    2,
                    getString(R.string.select_image_source),
                    getString(R.string.continue_using_), bottomSheetOptions.value
                )
            )
        )
    }

    fun uploadProfileImage() {
        // A null photoFile and a file that no longer exists give the same message. Only an
        // existing file becomes an upload request, which the view model acts on.
        photoFile?.let { photo ->
            if (photo.exists()) {
                viewModel.uploadRequest.value = RequestFileUpload(
                    key = "profile",
                    file = photo,
                    fileName = "profile",
                )
            } else {
                val snackbar = Snackbar.make(
                    binding.profileImage,
                    getString(R.string.please_select_a_photo_before_uploading),
                    Snackbar.LENGTH_LONG
                )
                snackbar.view.setBackgroundColor(
                    ContextCompat.getColor(binding.profileImage.context, R.color.colorPrimary)
                )
                snackbar.setTextColor(ContextCompat.getColor(binding.profileImage.context, R.color.white))
                snackbar.show()
            }
        } ?: run {
            val snackbar = Snackbar.make(
                binding.profileImage,
                getString(R.string.please_select_a_photo_before_uploading),
                Snackbar.LENGTH_LONG
            )
            snackbar.view.setBackgroundColor(
                ContextCompat.getColor(binding.profileImage.context, R.color.colorPrimary)
            )
            snackbar.setTextColor(ContextCompat.getColor(binding.profileImage.context, R.color.white))
            snackbar.show()
        }
    }

    fun deleteTempFiles() {
        // Deletes both the view model's saved file and the current photoFile, since they may be
        // different files.
        viewModel.imageFile?.let { file ->
            file.delete()
        }
        photoFile?.delete()

        // Clears the stored image so a later session does not find a path to a deleted file.
        viewModel.saveImageToStorage(null)

        photoFile = null
    }

    /** The camera gets a new file: the last one is let go. */
    fun prepareCamera() { photoFile = null }
}
