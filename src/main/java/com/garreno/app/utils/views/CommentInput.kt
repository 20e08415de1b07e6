/*
 * Comment entry box that inflates comment_input into itself, binds its child views and drives the
 * send button, the attached image and the anonymous checkbox. Its shared state is three flags. The
 * text plus hasImage count as content, isBusy blocks sending, and updateSendButton combines them
 * into the button's enabled state and icon. A send goes showSending, then onSendFinished, then
 * enableInput, which is what re-enables the button. Most methods near the end are one-line aliases
 * of the methods above.
 */
package com.garreno.app.utils.views

import functions.CommentSubmitListener
import functions.NoArgAction
import app.diff.ClickListener
import com.garreno.app.R
import app.binding.CommentInputBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import common.ErrorTextWatcher
import common.ImageLoader
import input.InputValidator
import listeners.FocusChangeListener
import viewhelpers.ActionClickListener
import viewhelpers.TextChangeCallback
import viewutils.Views
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.io.File

class CommentInput(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0, 0) {
    
    /**
     * Assigned once in init; every method reads views through it.
     */
    val binding: CommentInputBinding
    
    var isSending = false
    /**
     * While true, updateSendButton keeps send disabled whatever the content. showSending and
     * lockInput set it; onSendFinished and setImage clear it.
     */
    var isBusy = false
    /**
     * Counts as content even when the text is blank.
     */
    var hasImage = false
    /**
     * Kept so setAnonymousChecked can reattach it; null until setOnAnonymousCheckedChangeListener
     * runs.
     */
    var setAnonymousValue: CompoundButton.OnCheckedChangeListener? = null
    
    /**
     * The view is inflated without attaching and then added by hand. Thirteen lookups run in a
     * fixed order, and the first null skips straight to the throw below. Four of them (two card
     * views, a TextInputLayout and a ConstraintLayout) are only checked for presence and are not
     * kept.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.comment_input, this, false)
        addView(view)
        // Tracks the view id reported when a required child view is missing
        var missingId = 2131362108
        var found: CommentInputBinding? = null
        val checkAnonymousMode = Views.findChild(2131362108, view) as MaterialCheckBox?
        if (checkAnonymousMode != null) {
            missingId = 2131362118
            val imageContainer = Views.findChild(2131362118, view) as ConstraintLayout?
            if (imageContainer != null) {
                // A layout root that is not a FrameLayout throws ClassCastException here rather
                // than the missing-view error.
                val root = view as FrameLayout
                missingId = 2131362213
                val deleteImageSelected = Views.findChild(2131362213, view) as ImageView?
                if (deleteImageSelected != null) {
                    missingId = 2131362214
                    if ((Views.findChild(2131362214, view) as MaterialCardView?) != null) {
                        missingId = 2131362272
                        val editText = Views.findChild(2131362272, view) as TextInputEditText?
                        if (editText != null) {
                            missingId = 2131362468
                            if ((Views.findChild(2131362468, view) as MaterialCardView?) != null) {
                                missingId = 2131362488
                                if ((Views.findChild(2131362488, view) as TextInputLayout?) != null) {
                                    missingId = 2131362526
                                    if ((Views.findChild(2131362526, view) as ConstraintLayout?) != null) {
                                        missingId = 2131362549
                                        val lineView = Views.findChild(2131362549, view)
                                        if (lineView != null) {
                                            missingId = 2131363001
                                            val selectedImage = Views.findChild(2131363001, view) as ImageView?
                                            if (selectedImage != null) {
                                                missingId = 2131363004
                                                val sendButton = Views.findChild(2131363004, view) as ImageButton?
                                                if (sendButton != null) {
                                                    missingId = 2131363005
                                                    val sendProgressComment = Views.findChild(2131363005, view) as ProgressBar?
                                                    if (sendProgressComment != null) {
                                                        missingId = 2131363119
                                                        val takePictureBtn = Views.findChild(2131363119, view) as ImageView?
                                                        if (takePictureBtn != null) {
                                                            found = CommentInputBinding(root, checkAnonymousMode, imageContainer, root,
                                                                deleteImageSelected, editText, lineView, selectedImage, sendButton,
                                                                sendProgressComment, takePictureBtn)
                                                            val callback = TextChangeCallback(0)
                                                            val validator = InputValidator(1, this, callback)
                                                            val watcher = ErrorTextWatcher(null, validator)
                                                            editText.addTextChangedListener(watcher)
                                                            // Reads the styleable's first attribute as a color,
                                                            // falling back to card_background. The color goes on
                                                            // the inflated root, not on this FrameLayout. The
                                                            // finally block recycles the TypedArray even if
                                                            // getColor throws.
                                                            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CommentInput, 0, 0)
                                                            try {
                                                                root.setBackgroundColor(typedArray.getColor(0, ContextCompat.getColor(context, R.color.card_background)))
                                                            } finally {
                                                                typedArray.recycle()
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        binding = found ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    
    /**
     * Detaches the listener, sets the state, then reattaches setAnonymousValue, so a programmatic
     * change does not fire the listener.
     */
    fun setAnonymousChecked(checked: Boolean) {
        binding.checkAnonymousMode.setOnCheckedChangeListener(null)
        binding.checkAnonymousMode.isChecked = checked
        binding.checkAnonymousMode.setOnCheckedChangeListener(setAnonymousValue)
    }
    
    /**
     * A null file changes nothing. Otherwise isBusy is cleared as well, so after lockInput a
     * chosen image lets send enable again.
     */
    fun setImage(file: File?) {
        if (file != null) {
            hasImage = true
            isBusy = false
            binding.imageContainer.visibility = View.VISIBLE
            ImageLoader.loadImage(image = binding.selectedImage, data = file.path, showProgress = false, scaleIn = false)
            updateSendButton()
        }
    }
    
    /**
     * With text "  " and no image, hasContent becomes false and send turns disabled.
     */
    fun clearImage() {
        binding.imageContainer.visibility = View.GONE
        binding.selectedImage.setImageDrawable(null)
        hasImage = false
        updateSendButton()
    }
    
    fun clearText() {
        binding.editText.setText("")
    }
    
    fun setOnSendClickListener(block: CommentSubmitListener) {
        binding.sendButton.setOnClickListener(ClickListener(5, this, block))
    }
    
    /**
     * One block goes to both listeners, because a tap that gives the field focus and a tap on an
     * already focused field reach different listeners.
     */
    fun setOnInputFocusListener(block: NoArgAction) {
        binding.editText.setOnFocusChangeListener(FocusChangeListener(block, 2))
        binding.editText.setOnClickListener(ActionClickListener(block, 0))
    }
    
    /**
     * Leaves sendButton disabled, as showSending left it; it becomes enabled again only when
     * updateSendButton runs, for example through enableInput.
     */
    fun onSendFinished() {
        isSending = false
        isBusy = false
        binding.sendButton.visibility = View.VISIBLE
        binding.sendProgressComment.visibility = View.GONE
    }
    
    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE.
     */
    fun showSending() {
        isSending = true
        binding.sendButton.visibility = View.INVISIBLE
        binding.sendProgressComment.visibility = View.VISIBLE
        isBusy = true
        binding.sendButton.isEnabled = false
    }
    
    /**
     * Clearing the key listener can also clear clickability, so isClickable is set back to true
     * and taps still reach the click listener.
     */
    fun lockInput() {
        isBusy = true
        binding.sendButton.isEnabled = false
        binding.editText.keyListener = null
        binding.editText.isClickable = true
    }
    
    /**
     * Storing the listener first lets later setAnonymousChecked calls restore it.
     */
    fun setOnAnonymousCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        setAnonymousValue = listener
        binding.checkAnonymousMode.setOnCheckedChangeListener(listener)
    }
    
    fun getEditText() : TextInputEditText = binding.editText
    
    fun getTakePictureButton(): ImageView = binding.takePictureBtn
    
    fun hasContent(): Boolean {
        return binding.editText.text.toString().trim().isNotEmpty() || hasImage
    }
    
    fun getSelectedImageView(): ImageView = binding.selectedImage
    
    /**
     * The icon follows isEnabled as read back. For example, text "hi" with isBusy false gives an
     * enabled button and ic_send_active, while during showSending the button is inactive.
     */
    fun updateSendButton() {
        val shouldEnable = hasContent() && !isBusy
        binding.sendButton.apply {
            isEnabled = shouldEnable
            setImageResource(if (isEnabled) R.drawable.ic_send_active else R.drawable.ic_send_inactive)
        }
    }

    fun setAnonymousModeVisible(visible: Boolean) {
        binding.checkAnonymousMode.visibility = if (visible) View.VISIBLE else View.GONE
    }
    
    fun getDeleteImageView(): ImageView = binding.deleteImageSelected

    /** Before a comment goes out: the send button gives way to the progress bar. */
    fun prepareSubmit() = showSending()

    /** The same calls, under the names the post detail screen makes them by. */
    fun disableInput() = lockInput()

    /**
     * The default TextKeyListener makes the field editable again, and updateSendButton then
     * enables send from the current content. isClickable stays true.
     */
    fun enableInput() {
        onSendFinished()
        binding.editText.keyListener = android.text.method.TextKeyListener.getInstance()
        updateSendButton()
    }

    fun clearInput() = clearText()

    fun clearAttachment() = clearImage()

    /**
     * Until updateSendButton first runs, the button keeps the layout's enabled state and icon.
     */
    fun initialize() = updateSendButton()

    fun editText(): TextInputEditText = binding.editText

    /**
     * The getter is renamed because its default JVM name, getEditText, would clash with the
     * getEditText() function.
     */
    val editText: TextInputEditText
        @JvmName("editTextView") get() = binding.editText

    fun attachButton(): ImageView = binding.takePictureBtn

    fun mediaButton(): ImageView = binding.selectedImage

    fun optionButton(): ImageView = binding.deleteImageSelected

    fun setOptionEnabled(enabled: Boolean) = setAnonymousModeVisible(enabled)

    fun setListener(listener: NoArgAction) = setOnInputFocusListener(listener)

    fun setOnClickAction(block: NoArgAction) = setOnInputFocusListener(block)

    /**
     * The !! operators throw NullPointerException on a null text or flag before block runs.
     */
    fun setOnSendListener(block: (Any, Any) -> Unit) = setOnSendClickListener(object : CommentSubmitListener {
        override fun invoke(text: Any?, flag: Any?): Any? = block(text!!, flag!!)
    })

    /** The same calls, under the names the lesson screen makes them by. */
    fun showImage(file: File?) = setImage(file)

    fun requestInputFocus() {
        binding.editText.requestFocus()
    }
}
