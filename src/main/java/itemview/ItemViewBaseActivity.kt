package itemview

import activity.BaseHiltActivity
import com.app.tgtg.model.remote.item.response.Item
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Base of the item screen: itemEvents() tells it when an item was changed elsewhere in the app
 * (through itemChanged), so it can reload.
 */
abstract class ItemViewBaseActivity : BaseHiltActivity() {

    fun itemEvents(): Observable<Item> = changes

    companion object {
        private val changes: PublishSubject<Item> = PublishSubject.create()

        fun itemChanged(item: Item) = changes.onNext(item)
    }
}
