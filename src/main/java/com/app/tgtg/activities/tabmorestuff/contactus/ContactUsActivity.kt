/*
 * Builds a support form in code: a list of subjects, an order picker, a message field, photo
 * attachments and a send button. The chosen category, subject and order live in ContactUsViewModel
 * and are seeded once from its entry data, so they survive recreation. showList and showOrders
 * redraw from that state after each choice. Orders load in the background, and a send tapped
 * before an order named by the entry data has loaded is held in pendingAction. A send validates
 * the token, uploads the photos, appends their URLs to the message, then submits and confirms the
 * request, opening AutoRefundActivity when the response carries a refunding id.
 */
package com.app.tgtg.activities.tabmorestuff.contactus

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.g
import androidx.activity.k_2
import androidx.activity.viewModels
import activity.BaseHiltActivity
import app.auth3.NetworkUtils
import app.auth3.TokenUtil
import app.orders.ui2.ViewClickHandler
import app.ui.LoadingPopup
import app.ui.callbacks3.ContactUsLoadingCallback
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.model.remote.Order
import contactus.ContactUsEntryItem
import contactus.ContactUsLinkItem
import contactus.ContactUsListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Contact support: pick a subject and what went wrong, the order it is about, write a message,
 * add photos and send. The request is confirmed once sent; when the server offers a refund, the
 * refund choice opens.
 */
class ContactUsActivity : BaseHiltActivity() {

    val viewModel: ContactUsViewModel by viewModels()

    private lateinit var listContainer: LinearLayout
    private lateinit var ordersContainer: LinearLayout
    private lateinit var messageInput: EditText
    private lateinit var attachmentsText: TextView
    private lateinit var sendButton: Button

    /**
     * Created on first use in setLoading and reused after that.
     */
    private var loadingDialog: LoadingPopup? = null
    private var orders: List<Order> = emptyList()
    /**
     * Turns true when the load ends, whether it succeeded or failed.
     */
    private var ordersLoaded = false

    /** Run once the orders have loaded: a send tapped while they were loading. */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Enabled from the start, so back always goes through closeScreen instead of the default
     * finish.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeScreen()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(buildContent())
        onBackPressedDispatcher.addCallback(backCallback)

        // Seeds the state once per view model, so after a rotation the choices made are kept
        // instead of being reset to the entry data.
        if (!viewModel.isInitialized) {
            val entryData = viewModel.getEntryData()
            viewModel.category = entryData?.entryItem
            viewModel.subject = entryData?.linkItem
            viewModel.order = entryData?.order
            viewModel.isInitialized = true
        }
        showList()
        loadOrders()
    }

    private fun buildContent(): View {
        // 16dp in pixels; a density of 2.0 gives 32px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        column.addView(TextView(this).apply { setText(R.string.contact_us_title) })
        listContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(listContainer)
        ordersContainer = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(ordersContainer)
        messageInput = EditText(this).apply { setHint(R.string.contact_us_message_hint) }
        column.addView(messageInput)
        column.addView(Button(this).apply {
            setText(R.string.contact_us_add_photo)
            setOnClickListener { pickPhoto() }
        })
        attachmentsText = TextView(this)
        column.addView(attachmentsText)
        sendButton = Button(this).apply {
            setText(R.string.contact_us_send)
            setOnClickListener { send() }
        }
        column.addView(sendButton)
        return ScrollView(this).apply {
            // The column fills the scroll view's width and wraps its height so it can scroll.
            addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /** The subjects, then the topics under an order subject, then the choice made. */
    private fun showList() {
        listContainer.removeAllViews()
        val category = viewModel.category
        // There are three stages. With no category, every entry item is listed. With an order
        // category and no subject, the link items are listed. Otherwise only the chosen category
        // and subject are shown, as a summary.
        val items: List<ContactUsListItem> = when {
            category == null -> ContactUsEntryItem.values().toList()
            viewModel.subject == null && isOrderSubject(category) ->
                ContactUsLinkItem.values().filter { it != ContactUsLinkItem.MISSED_COLLECTION_CONTACT_AGAIN }
            else -> listOfNotNull(category, viewModel.subject)
        }
        for (item in items) {
            listContainer.addView(TextView(this).apply {
                setText(item.titleRes)
                val rowPadding = (12 * resources.displayMetrics.density).toInt()
                setPadding(0, rowPadding, 0, rowPadding)
                setOnClickListener(ViewClickHandler(item, 2, this@ContactUsActivity))
            })
        }
        // The order picker depends on the category, so it is redrawn with the list.
        showOrders()
    }

    private fun isOrderSubject(item: ContactUsEntryItem) =
        item == ContactUsEntryItem.BAD_ORDER_EXPERIENCE || item == ContactUsEntryItem.DELIVERY_ISSUE

    fun onEntrySelected(item: ContactUsEntryItem) {
        viewModel.category = item
        // A new category drops the earlier subject, so the topic choices show again.
        viewModel.subject = null
        showList()
    }

    fun onLinkSelected(link: ContactUsLinkItem) {
        viewModel.subject = link
        showList()
    }

    private fun loadOrders() {
        // Runs on the main dispatcher so the views can be updated after the load.
        launch(Dispatchers.Main) {
            try {
                orders = viewModel.loadOrders()
                val orderId = viewModel.getEntryData()?.orderId
                // An order given in the entry data takes precedence; the order id is resolved only
                // when no order was given. If no loaded order matches, order stays null.
                if (viewModel.order == null && orderId != null) {
                    viewModel.order = orders.firstOrNull { it.orderId == orderId }
                }
            } catch (error: Exception) {
                // The error is reported and the code below still runs, so the picker is drawn with
                // whatever orders there are.
                NetworkUtils.handleError(this@ContactUsActivity, error)
            }
            // Set after a failure too, so later sends are no longer held back.
            ordersLoaded = true
            showOrders()
            window.decorView.post(k_2(12, this@ContactUsActivity))
        }
    }

    /** The order picker, for the order subjects: the chosen order, or the orders to choose from. */
    private fun showOrders() {
        ordersContainer.removeAllViews()
        val category = viewModel.category
        // The picker shows for an order category, or when the entry data marks the request as
        // order related; otherwise it stays empty.
        if (category == null || !(isOrderSubject(category) || viewModel.getEntryData()?.isOrderRelated == true)) return
        ordersContainer.addView(TextView(this).apply { setText(R.string.contact_us_order) })
        val chosen = viewModel.order
        // Once an order is chosen only that order is listed. Tapping it again clears the choice
        // and brings back the full list.
        for (order in if (chosen != null) listOf(chosen) else orders) {
            ordersContainer.addView(TextView(this).apply {
                // A missing store name or id is left out; "Bakery" with order "123" reads "Bakery
                // · 123".
                text = listOfNotNull(order.storeName, order.orderId).joinToString(" · ")
                setOnClickListener {
                    viewModel.order = if (viewModel.order == null) order else null
                    showOrders()
                }
            })
        }
    }

    fun runPendingAction() {
        // The action is cleared before it runs, so a send that defers itself again replaces it
        // instead of being dropped.
        val action = pendingAction
        pendingAction = null
        action?.invoke()
    }

    private fun pickPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        // The picked image comes back in onActivityResult under PICK_PHOTO.
        startActivityForResult(intent, PICK_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, a missing URI or another request code adds nothing.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && uri != null) {
            viewModel.selectedUris.add(uri)
            // Lists every attachment so far, one per line, by last path segment, or by the whole
            // URI when it has none.
            attachmentsText.text = viewModel.selectedUris.joinToString("\n") { it.lastPathSegment ?: it.toString() }
        }
    }

    fun setLoading(loading: Boolean) {
        // Send is disabled while loading; isSending blocks repeat taps as well.
        sendButton.isEnabled = !loading
        if (loading) {
            (loadingDialog ?: LoadingPopup(this).also { loadingDialog = it }).show(window.decorView)
        } else {
            loadingDialog?.hide()
        }
    }

    private fun send() {
        // Ignores taps while a request is in flight. failed resets the flag after an error.
        if (viewModel.isSending) return
        // The send waits only when all three conditions hold: the orders are still loading, no
        // order is chosen, and the entry data names an order id.
        if (!ordersLoaded && viewModel.order == null && viewModel.getEntryData()?.orderId != null) {
            // The order named by a deep link is still loading; the send goes once it is there.
            pendingAction = { send() }
            return
        }
        viewModel.isSending = true
        ContactUsLoadingCallback(this).invoke()
        launch(Dispatchers.Main) {
            try {
                TokenUtil.validateToken()
                // The picked files are read on the IO dispatcher to keep the main thread free.
                val parts = withContext(Dispatchers.IO) {
                    ContactUsViewModel.buildAttachmentParts(this@ContactUsActivity, viewModel.selectedUris)
                }
                // Without photos no upload is made, and the URL list stays empty.
                val urls = if (parts.isEmpty()) emptyList() else viewModel.uploadFiles(parts)
                // For example, the message "Missing bag" with one URL u becomes "Missing bag\nu".
                val message = (listOf(messageInput.text.toString()) + urls).joinToString("\n")
                val response = viewModel.submitRequest(message)
                // Confirms with the id that the submit returned.
                viewModel.confirmRequest(response.supportRequestId)
                setLoading(false)
                Toast.makeText(this@ContactUsActivity, R.string.contact_us_sent, Toast.LENGTH_SHORT).show()
                // A refunding id in the response opens the refund choice, with the whole response
                // passed as an extra.
                if (response.refundingUuid != null) {
                    val intent = Intent(this@ContactUsActivity, AutoRefundActivity::class.java)
                    intent.putExtra("supportTicketResponse", response)
                    startActivity(intent)
                }
                runOnUiThread(g(10, this@ContactUsActivity))
            } catch (error: ContactUsViewModel.FileTooBigException) {
                failed()
                Toast.makeText(this@ContactUsActivity, R.string.contact_us_file_too_big, Toast.LENGTH_SHORT).show()
            } catch (error: ContactUsViewModel.FileNotAllowedException) {
                failed()
                Toast.makeText(this@ContactUsActivity, R.string.contact_us_file_not_allowed, Toast.LENGTH_SHORT).show()
            } catch (error: Throwable) {
                failed()
                NetworkUtils.handleError(this@ContactUsActivity, error)
            }
        }
    }

    private fun failed() {
        // Clears the in-flight flag so the user can send again.
        viewModel.isSending = false
        setLoading(false)
    }

    fun closeScreen() {
        NetworkUtils.closeScreen(this)
    }

    override fun onDestroy() {
        // The callback was added without a lifecycle owner, so it is removed here by hand.
        backCallback.remove()
        // Hides a loading popup still showing when the screen goes away.
        loadingDialog?.hide()
        super.onDestroy()
    }

    companion object {
        /**
         * Request code of the photo picker, checked in onActivityResult.
         */
        private const val PICK_PHOTO = 2001
    }
}
