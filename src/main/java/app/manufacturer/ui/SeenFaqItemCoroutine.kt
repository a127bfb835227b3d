/*
 * Suspend block, launched per FAQ position, that marks an FAQ entry as seen. It counts an entry
 * only if its section is still visible 300 ms after it first became visible. While it waits, the
 * position sits in queuedFaqIndices. Seeing the last entry sets faqsExhausted and detaches the
 * scroll and transition listeners that keep asking for FAQ checks.
 */
package app.manufacturer.ui

import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.model.remote.manufacturer.ItemDetailsFaqItem
import kotlinx.coroutines.CoroutineScope
import logging.Logger
import kotlinx.coroutines.delay

open class SeenFaqItemCoroutine(private val faqList: List<ItemDetailsFaqItem>?,
    private val position: Int,
    private val itemDetail: ManufacturerItemDetailsActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val condition = faqList?.get(position)?.let { it.eventId in itemDetail.seenFaqs }
        // Returns at once when the entry's eventId is already seen or the section is hidden; a
        // null list or entry throws here.
        if (condition!! || !ManufacturerItemDetailsActivity.isSectionVisible(itemDetail, position)) return
        if (!itemDetail.queuedFaqIndices.contains(position)) {
            itemDetail.queuedFaqIndices.add(position)
        }
        // The second visibility check after this wait keeps quickly scrolled-past sections from
        // counting as seen.
        delay(300L)
        if (ManufacturerItemDetailsActivity.isSectionVisible(itemDetail, position)) {
            // Example: in a list of 4 entries, position 3 ends FAQ tracking for the screen.
            if (position == faqList!!.size - 1) {
                Logger.d("Setting all FAQ items seen")
                itemDetail.faqsExhausted = true
                itemDetail.binding.motionLayout.viewTreeObserver.removeOnScrollChangedListener(
                    itemDetail.faqScrollListener)
                itemDetail.binding.motionLayout.setTransitionListener(null)
            }
            // currentFaqIndex only moves forward, so seeing an earlier entry again leaves it
            // unchanged.
            if (position > itemDetail.currentFaqIndex) {
                itemDetail.currentFaqIndex = position
            }
            if (!faqList.isNullOrEmpty()) {
                if (faqList.size > position && faqList[position].eventId!!.isNotEmpty()) {
                    if (itemDetail.seenFaqs.contains(faqList[position]?.eventId)
                            .not()
                    ) {
                        Logger.d("adding seen index: $position")
                        faqList[position].eventId?.let { itemDetail.seenFaqs.add(it) }
                    }
                }
            }
        }
        // Runs whether or not the second visibility check passed, which leaves the position free
        // to be queued again.
        itemDetail.queuedFaqIndices.remove(position)
    }
}
