/*
 * One method that takes an ItemViewActivity and returns nothing; implementers define the work.
 */
package app.itemview.callbacks;

import com.app.tgtg.activities.itemview.ItemViewActivity;

public interface ItemViewActivityInjector {
    void injectItemViewActivity(ItemViewActivity itemViewActivity);
}
