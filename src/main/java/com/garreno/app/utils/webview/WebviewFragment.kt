/*
 * Makes a JavaScript-enabled WebView the whole view and loads the url argument into it. Back
 * presses end up in navigateBack, which steps back through the WebView's history while it has any,
 * else pops the fragment. The webView field links the two and is cleared with the view.
 */
package com.garreno.app.utils.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garreno.app.base.BaseFragment
import callbacks.FragmentBackCallback

/** Shows the page at the "url" argument inside the app; back steps back through its history first. */
class WebviewFragment : BaseFragment() {
    var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).also {
            it.settings.javaScriptEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            it.webViewClient = WebViewClient()
            webView = it
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, FragmentBackCallback(this, 11))
        // With no url argument nothing is loaded and the page stays blank.
        arguments?.getString("url")?.let { webView?.loadUrl(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
    }

    companion object {
        fun navigateBack(fragment: WebviewFragment) {
            val webView = fragment.webView
            // A null webView, after the view is destroyed, falls through to popping the back
            // stack.
            if (webView != null && webView.canGoBack()) webView.goBack()
            else fragment.getNavController().popBackStack()
        }
    }
}
