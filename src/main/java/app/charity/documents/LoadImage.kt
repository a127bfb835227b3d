package app.charity.documents

import com.app.tgtg.activities.charity.CharityDocumentsViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the image pointed by the [file] into [fileState]
 */
internal suspend fun loadImage(viewModel: CharityDocumentsViewModel, file: File) {
    // PDF rendering reads the file, so it runs off the main thread; errors reach the caller
    // uncaught.
    withContext(Dispatchers.IO) {
        renderSinglePage(viewModel, file.path)
    }
}
