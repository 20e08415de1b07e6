package com.garreno.app.ui.main.product_detail.web_videoplayer

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/** Plays a video page (the "url_param" argument) in a WebView, the fallback of the native player. */
class WebVideoPlayerFragment : Fragment() {
    var webView: WebView? = null

    /** The page the player shows. */
    val videoUrl: String? get() = arguments?.getString("url_param")

    /** Delayed reloads of a page that did not start; the screen showing the player schedules them. */
    var retryCount = 0
    val retryHandler = Handler(Looper.getMainLooper())

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(requireContext())
        view.settings.javaScriptEnabled = true
        view.settings.mediaPlaybackRequiresUserGesture = false
        view.webViewClient = WebViewClient()
        view.webChromeClient = WebChromeClient()
        arguments?.getString("url_param")?.let { view.loadUrl(it) }
        webView = view
        return view
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    /** In picture-in-picture the page keeps playing in the small window. */
    fun onEnterPip() {
        webView?.onResume()
    }

    fun onExitPip() {
        webView?.onResume()
    }

    override fun onDestroyView() {
        retryHandler.removeCallbacksAndMessages(null)
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /** The lesson screen's names for the two above. */
    fun enterPictureInPicture() = onEnterPip()

    fun exitPictureInPicture() = onExitPip()
}
