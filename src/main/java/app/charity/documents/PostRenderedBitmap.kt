/*
 * Posts a rendered page bitmap to the view model's page state.
 */
package app.charity.documents

import android.graphics.Bitmap
import com.app.tgtg.activities.charity.CharityDocumentsViewModel

internal fun postRenderedBitmap(viewModel: CharityDocumentsViewModel, bitmap: Bitmap) {
    viewModel.pageState.value.postValue(bitmap)
}
