/*
 * Forwards a non-null Impact to the fragment's showImpact and ignores a null value.
 */
package app.impact

import com.app.tgtg.model.remote.user.response.Impact

class ImpactCallback(val fragment: MoreStuffFragment) : Function1<Impact?, Unit> {
    override fun invoke(impact: Impact?) {
        if (impact != null) {
            fragment.showImpact(impact)
        }
    }

}
