/*
 * Shows the user's hidden stores in a RecyclerView and lets the user unlock more of them through a
 * QR scanner screen. Rendering is driven by the ViewModel's three LiveData streams. The count
 * stream controls the toolbar edit button. The items stream fills the adapter and swaps between
 * the list and the empty state. The request state shows or hides the loading view. A result of
 * RESULT_OK from the scanner reloads the list. The toolbar button toggles the adapter's editing
 * mode.
 */
package com.app.tgtg.activities.tabmorestuff.accountdetails.profile.hiddenstores

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import databinding.HiddenStoresViewBinding
import app.auth3.NetworkUtils
import app.ui.applyStatusBarColor
import ui.setClickListener
import activity.BaseHiltActivity as BaseActivity
import stores.HiddenStoresAdapter
import app.ui.SnackbarHelper

class HiddenStoresActivity : BaseActivity() {

    /**
     * These lateinit fields are set in onCreate before any observer that reads them is registered.
     */
    private lateinit var binding: HiddenStoresViewBinding

    private lateinit var adapter: HiddenStoresAdapter

    private lateinit var layoutManager: HiddenStoresLayoutManager

    internal val viewModel: HiddenStoresViewModel by viewModels()

    /**
     * The launcher is registered as a field so that registration happens before the activity
     * starts. A cancelled or failed scan leaves the current list unchanged.
     */
    internal val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                viewModel.loadHiddenStores()
            }
        }

    /**
     * The callback is enabled from creation. The toolbar back arrow goes through the dispatcher
     * too, so both paths close the screen the same way.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = NetworkUtils.closeActivity(this@HiddenStoresActivity)
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HiddenStoresViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.applyStatusBarColor(this, R.color.neutral_10)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        with(binding) {
            /* Layout */
            toolbar.toolbarText.setText(R.string.hidden_stores_toolbar_title)
            // The screen starts in a loading state. The empty view and the unlock button stay
            // hidden until the first items emission arrives.
            loadingView.visibility = View.VISIBLE
            noItems.visibility = View.GONE
            btnUnlockStore.visibility = View.GONE
            btnUnlockStore.setClickListener {
                resultLauncher.launch(
                    Intent(
                        this@HiddenStoresActivity,
                        QRScannerActivity::class.java
                    )
                )
            }

            /* Header */
            toolbar.ivToolbarBack.setClickListener {
                onBackPressedDispatcher.onBackPressed()
            }

            /* Listener */
            with(HiddenStoresAdapter(this@HiddenStoresActivity)) {
                // A long click opens the scanner with the selected store under
                // INTENT_KEY_HIDDEN_STORE. A successful result reloads the list.
                onHiddenStoreLongClickListener = {
                    resultLauncher.launch(
                        Intent(
                            this@HiddenStoresActivity,
                            QRScannerActivity::class.java
                        ).apply {
                            putExtra(INTENT_KEY_HIDDEN_STORE, it)
                        }
                    )
                }
                // This returns RESULT_OK with an ACTION_RUN intent to whichever screen started
                // this one, then finishes.
                onHiddenStoreBackClickListener = {
                    Intent(Intent.ACTION_RUN).also {
                        setResult(RESULT_OK, it)
                        finish()
                    }
                }
                // The adapter passes the link as a string, which is turned into a URI for a
                // generic view intent.
                onHiddenStoreLinkClickListener = {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, it.toUri()
                        )
                    )
                }
                // The same adapter instance is kept so that the items observer and the edit toggle
                // act on what the list shows.
                adapter = this
                itemList.setAdapter(this)
            }
            layoutManager = HiddenStoresLayoutManager(this@HiddenStoresActivity)
            itemList.run {
                // The list stays hidden until items arrive, and then only if at least one item
                // exists.
                visibility = View.GONE
                setAdapter(adapter)
                setLayoutManager(this@HiddenStoresActivity.layoutManager)
                addItemDecoration(ItemSpacingDecoration())
                setItemAnimator(DefaultItemAnimator())
            }
            toolbar.btnAddHiddenStore.run {
                // The edit button stays hidden until the count observer reports more than zero
                // stores.
                visibility = View.GONE
                setImageResource(R.drawable.ic_pen_light_icon)
                setOnClickListener { onAddHiddenItemClicked() }
            }

            /* Observer */
            val countObserver = Observer<Int> { count ->
                toolbar.btnAddHiddenStore.visibility =
                    if (count > 0) View.VISIBLE else View.GONE
            }
            // A null list is treated as empty and submitted as an empty list. The animation is
            // shown only when the list is empty, although it is played on every emission. The
            // unlock button becomes visible after the first emission, empty or not.
            val itemsObserver = Observer<List<HiddenStoreContainer>?> { items ->
                val isEmpty = items.isNullOrEmpty()
                loadingView.visibility = View.GONE
                lottieAnimation.run {
                    visibility = if (isEmpty) View.VISIBLE else View.GONE
                    playAnimation()
                }
                noItems.visibility = if (isEmpty) View.VISIBLE else View.GONE
                btnUnlockStore.visibility = View.VISIBLE

                with(adapter) {
                    submitList(items ?: listOf())
                    itemList.visibility = if (isEmpty) View.GONE else View.VISIBLE
                }
            }
            // This observer can show the loading view again after items have been rendered, for
            // example during a reload.
            val requestStateObserver = Observer<Boolean> { isLoading ->
                binding.loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            // The activity is passed as lifecycle owner, so updates reach these observers only
            // while it is started, and the observers are dropped on destroy.
            with(viewModel) {
                countLiveData.observe(
                    this@HiddenStoresActivity, countObserver
                )
                itemsLiveData.observe(
                    this@HiddenStoresActivity, itemsObserver
                )
                requestState.observe(
                    this@HiddenStoresActivity, requestStateObserver
                )
            }
            // The extra defaults to false, so the success snackbar appears only when the caller
            // sets it. It is shown with a delay of 600.
            intent.getBooleanExtra("SHOW_UNLOCK_SUCCESS", false).run {
                if (this) {
                    SnackbarHelper(this@HiddenStoresActivity).run {
                        setMessage(R.string.hidden_stores_unlock_succes_message)
                        delayMillis = 600
                        showWithMargins()
                    }
                }
            }
            observeWindowInsets()
            // The load starts after all observers are attached, and its results reach the UI only
            // through them.
            viewModel.loadHiddenStores()
        }
    }

    private fun onAddHiddenItemClicked() {
        with(binding) {
            // When editing, the toolbar shows the cancel icon. Otherwise it shows the pen icon.
            adapter.isEditing = !adapter.isEditing
            toolbar.btnAddHiddenStore.setImageResource(
                if (adapter.isEditing) {
                    R.drawable.ic_cancel_light_icon
                } else {
                    R.drawable.ic_pen_light_icon
                }
            )
        }
    }

    /**
     * Every item, including the last, gets 20 pixels of space below it and no other offset.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

        private val bottomSpacing = 20

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.bottom = bottomSpacing
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The back callback is detached explicitly when the activity is destroyed.
        backPressedCallback.remove()
    }
}
