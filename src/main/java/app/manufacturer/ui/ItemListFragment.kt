package app.manufacturer.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerTooltipMarkAsSeenRequest
import app.auth3.ImpressionHelper
import app.binding.ManufacturerListBinding
import app.event.Event
import app.list.DataItem
import app.model.UiAction
import app.nps.NpsItem
import app.ui.LoadingPopup
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView
import com.app.tgtg.activities.main.fragments.manufacturers.FragmentManufacturerViewModel
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerPagingLayoutManager
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * The delivery tab: the makers' items one page at a time, the open delivery surveys above them
 * and the items out of stock below; pull to refresh reloads from the first page.
 */
class ItemListFragment : Fragment(), ItemChangedCallback {

    lateinit var impressionHelper: ImpressionHelper

    val viewModel: FragmentManufacturerViewModel by viewModels(
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    var binding: ManufacturerListBinding? = null

    val npsItems = ArrayList<NpsItem>()

    val adapter = ManufacturerItemAdapter(this, ArrayList())

    val loadingPopup: Lazy<LoadingPopup> = lazy { LoadingPopup(requireActivity()) }

    /** A location answer arrived (see ResultStateCallback). */
    var resultReceived = false

    /** The furthest row laid out so far, and whether the next page waits for the next layout pass. */
    var maxPosition = 0
    var pendingLoad = false

    private var page = FIRST_PAGE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.manufacturer_list, container, false)
        binding = ManufacturerListBinding(null, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.recyclerView.layoutManager = ManufacturerPagingLayoutManager(requireContext(), this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(RefreshListener(this))

        val showItems = RateableOrdersCallback(this)
        viewModel.itemsLiveData.observe(viewLifecycleOwner, Observer { event -> event.takeOnce()?.let(showItems) })
        val showLoading = LoadingVisibilityAction(this)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, Observer { showLoading(it) })
        val onResult = ResultStateCallback(this)
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer { event -> onResult(event.takeOnce()) })
        viewModel.messageLiveData.observe(viewLifecycleOwner, Observer(TitleTextSetter(this)::invoke))

        reload()
    }

    override fun onDestroyView() {
        if (loadingPopup.isInitialized()) loadingPopup.value.hide()
        binding = null
        super.onDestroyView()
    }

    /** Loads the first page again. */
    fun reload() {
        binding?.errorView?.visibility = View.GONE
        page = FIRST_PAGE
        maxPosition = 0
        viewModel.currentPage = page
        viewModel.fetchListItems(page, adapter)
    }

    fun refreshItems() = reload()

    /** The next page, unless the last one said there is no more or a load is running. */
    fun loadMore() {
        if (viewModel.isLoading || viewModel.reachedLastPage) return
        page++
        viewModel.currentPage = page
        viewModel.fetchListItems(page, adapter)
    }

    /** Items still in stock are listed first; the others go under the sold-out title. */
    fun isVisibleItem(item: Item): Boolean = item.itemsAvailable > 0

    /** No location to search from: the error view offers to try again. */
    fun simulateActivityResult() = dispatch(this, UiAction.ConfirmAction(ReloadAction(this)))

    /** Location refused or none chosen: the error view shows, with nothing to retry. */
    fun simulateActivityResultForSkip() = dispatch(this, UiAction.SkipAction)

    /** An item card: its details page. */
    override fun onItemChanged(item: Item) {
        val intent = Intent(requireContext(), ManufacturerItemDetailsActivity::class.java)
            .putExtra("item_id", item.information.itemId)
        startActivity(intent)
    }

    /** The explanation row (the delivery tooltip): marked seen for the listed items, then the makers' about pages. */
    override fun onExplanationClicked() {
        val itemIds = adapter.items.orEmpty().mapNotNull { it?.item?.information?.itemId }
        val api = viewModel.apiService
        lifecycleScope.launch {
            runCatching { api.markManufacturerTooltipSeen(ManufacturerTooltipMarkAsSeenRequest(itemIds)) }
        }
        startActivity(Intent(requireContext(), ManufacturerAboutActivity::class.java))
    }

    private fun <T> Event<T>.takeOnce(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    companion object {
        private const val FIRST_PAGE = 1

        /** Shows [action] in the error view in place of the list. */
        @JvmStatic
        fun dispatch(fragment: ItemListFragment, action: UiAction) {
            val binding = fragment.binding ?: return
            binding.refreshLayout.isRefreshing = false
            binding.recyclerView.visibility = View.GONE
            (binding.errorView as GenericErrorView).showError(action)
        }
    }
}
