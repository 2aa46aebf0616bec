/*
 * Hosts a WebView that loads an authentication page and hands the page's result back to
 * WebActivity through a JavaScript bridge. newInstance stores the page Uri under "auth_uri", and
 * onViewCreated reads it, configures the WebView, registers this fragment as "particleAuth" and
 * loads the page. When the page's script calls onResult, the value becomes the fragment part of a
 * callback Uri sent to WebActivity, and the host activity is finished. The view binding exists
 * only between onCreateView and onDestroyView, so every WebView call must fall inside that window.
 */
package com.zendetor.network.controller

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.zendetor.base.ParticleNetwork
import com.zendetor.network.databinding.PnFragmentAuthWebviewBinding

@Keep
class AuthWebViewFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws a
     * NullPointerException outside that span.
     */
    private var _binding: PnFragmentAuthWebviewBinding? = null
    private val binding get() = _binding!!

    @Keep
    companion object {

        /**
         * The "auth_uri" key must match the one read in onViewCreated, or the fragment throws when
         * its view is created.
         */
        fun newInstance(uri: Uri) = AuthWebViewFragment().apply {
            arguments = Bundle().apply {
                putParcelable("auth_uri", uri)
            }
        }

    }

    /**
     * Page script calls this as particleAuth.onResult(value), on a WebView background thread
     * rather than the main thread; requireContext throws if the fragment is already detached.
     */
    @JavascriptInterface
    fun onResult(value: String) {
        val intent = Intent(requireContext(), WebActivity::class.java)
        intent.data = Uri.parse(
            "pn${ParticleNetwork.projectAppUUID}://callback#${value}"
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
        // A null activity skips the finish, and an activity that is already finishing is not
        // finished twice.
        if (activity?.isFinishing != true) {
            activity?.finish()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
            databaseEnabled = true
            // The suffix is appended to the default user agent rather than replacing it.
            userAgentString = "${userAgentString} Particle/auth_embed"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the binding is cleared, because the binding getter
        // throws once _binding is null.
        binding.webView.destroy()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PnFragmentAuthWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri = arguments?.getParcelable<Uri>("auth_uri") ?: kotlin.run {
            throw IllegalArgumentException("No auth uri provided!")
        }
        initWebView()
        binding.webView.apply {
            // The bridge is added before loadUrl, because an added interface only becomes visible
            // to pages loaded afterwards.
            addJavascriptInterface(this@AuthWebViewFragment, "particleAuth")
            loadUrl(uri.toString())
            onResume()
        }
    }

}
