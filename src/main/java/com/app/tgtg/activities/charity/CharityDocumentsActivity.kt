/*
 * Shows one charity document, chosen by the type, URL and order id held in its view model, in a
 * screen whose binding is built by hand. onCreate fills the binding, sends both back paths to one
 * callback and observes five view-model streams, so every later screen update arrives through
 * those observers. The type then picks the toolbar title and the first load: a remote image for
 * DDF, or for PICKUP a stored file or a new download. A receiver registered at the end of onCreate
 * and removed in onDestroy passes each finished download id to the view model, which acts only on
 * its own download.
 */
package com.app.tgtg.activities.charity

import android.widget.TextView
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.app.tgtg.R
import com.app.tgtg.customview.TGTGLoadingView
import databinding.CharityDocumentViewBinding
import app.binding.ToolbarViewBinding
import activity.BaseHiltActivity as BaseActivity
import app.charity.documents.DocumentType
import java.io.File
import extensions.ViewExtensions
import app.auth3.NetworkUtils

class CharityDocumentsActivity : BaseActivity() {

    /**
     * Caches child views by id so the toolbar back button is searched for with findViewById only
     * once; a view that is not found is not stored.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private val viewModel: CharityDocumentsViewModel by viewModels()

    lateinit var binding: CharityDocumentViewBinding

    private val bannerObserver = Observer<String> { message ->
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
    private val urlObserver = Observer<String> { url ->
        NetworkUtils.loadImage(url, binding.documentImage)
    }
    private val loadingObserver = Observer<Boolean> { loading ->
        binding.loadingAnimation.visibility = if (loading) View.VISIBLE else View.GONE
    }
    /**
     * Both this observer and the page observer write to documentImage, so the one that is posted
     * last decides what is shown.
     */
    private val fileObserver = Observer<File> { file ->
        binding.documentImage.setImageURI(Uri.fromFile(file))
    }

    /**
     * Enabled from creation, so it handles every back press, whether it comes from the system or
     * from the toolbar button below.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            NetworkUtils.closeActivity(this@CharityDocumentsActivity)
        }
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without the id extra yields -1, which is still passed on; the view model
            // ignores any id that differs from the one it stored.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            viewModel.onDownloadComplete(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.charity_document_view, null, false)
        // Bind the required child views; a missing one is reported by its resource name
        val documentImage: ImageView = ViewBindings.findChildViewById(view, R.id.documentImage)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.documentImage))
        val loadingAnimation: TGTGLoadingView = ViewBindings.findChildViewById(view, R.id.loadingAnimation)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.loadingAnimation))
        val toolbarView: View = ViewBindings.findChildViewById(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        val toolbar = ToolbarViewBinding.bind(toolbarView)
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        // The binding must be set before the observers below are registered, since each of them
        // reads it.
        binding = CharityDocumentViewBinding(root, documentImage, loadingAnimation, toolbar)
        setContentView(root)
        onBackPressedDispatcher.addCallback(backPressedCallback)

        var backButtonView = viewCache[R.id.ivToolbarBack]
        if (backButtonView == null) {
            backButtonView = findViewById(R.id.ivToolbarBack)
            if (backButtonView != null) {
                viewCache[R.id.ivToolbarBack] = backButtonView
            }
        }
        // The layout must contain ivToolbarBack as an ImageButton; if the lookup finds nothing or
        // finds another kind of view, this cast throws.
        val ivToolbarBack = backButtonView as ImageButton
        // Sends the toolbar button through the dispatcher so it takes the same path as a system
        // back press.
        ViewExtensions.setClickListener(ivToolbarBack) {
            onBackPressedDispatcher.onBackPressed()
        }

        viewModel.run {
            urlLiveData.observe(this@CharityDocumentsActivity, urlObserver)
            loadingLiveData.observe(this@CharityDocumentsActivity, loadingObserver)
            fileLiveData.observe(this@CharityDocumentsActivity, fileObserver)
            pageLiveData.observe(this@CharityDocumentsActivity) { binding.documentImage.setImageBitmap(it) }
            bannerLiveData.observe(this@CharityDocumentsActivity, bannerObserver)
        }

        // Show proper toolbar title
        (binding.toolbar.view as TextView).text = getString(
            when (viewModel.type) {
                DocumentType.DDF -> R.string.charity_document_manifest_toolbar_title
                DocumentType.PICKUP -> R.string.charity_document_pickup_toolbar_title
                // A missing type gets the same title as DDF.
                null -> R.string.charity_document_manifest_toolbar_title
            },
        )

        // Updating UI with url
        viewModel.run {
            when (type) {
                // DDF only posts the URL, and urlObserver then loads it; if there is no URL,
                // nothing is requested.
                DocumentType.DDF -> if (url != null) urlState.value.postValue(url)
                DocumentType.PICKUP -> {
                    // Check if document is already downloaded before starting the download
                    val documentFile = repository.getDocumentFile(orderId)
                    if (documentFile.exists()) {
                        loadImage(documentFile)
                    } else {
                        // Loading is shown before the download starts and is cleared by the view
                        // model once a broadcast carries the stored download id.
                        loadingState.value.postValue(true)
                        if (url != null) {
                            startDownloadOfPickupPdf(url)
                        }
                    }
                }

                null -> Unit // No op
            }
        }

        // Receives every download-complete broadcast; the matching by id is done in the view
        // model.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }
}
