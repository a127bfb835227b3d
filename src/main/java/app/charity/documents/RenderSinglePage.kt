package app.charity.documents

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.app.tgtg.activities.charity.CharityDocumentsViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the PDF, renders its first page to a [Bitmap], then posts it on the main thread for UI update.
 */
internal suspend fun renderSinglePage(viewModel: CharityDocumentsViewModel, filePath: String) {
    val pdf = File(filePath)
    val descriptor = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY)
    val renderer = try {
        PdfRenderer(descriptor)
    } catch (e: Exception) {
        descriptor.close()
        throw e
    }
    // The renderer owns the descriptor and closes it when the renderer is closed.
    val output = try {
        // Only the first page is rendered; a PDF with no pages makes openPage throw.
        val page = renderer.openPage(0)
        page.use {
            // The bitmap matches the page size in points, so a 612x792 page takes 612*792*4 ≈ 1.9 MB.
            val bitmap = page.width.let { width ->
                page.height.let { height ->
                    Bitmap.createBitmap(
                        width, height,
                        Bitmap.Config.ARGB_8888
                    )
                }
            }
            // A new ARGB_8888 bitmap starts transparent, so white is painted first as the page
            // background.
            with(Canvas(bitmap)) {
                drawColor(Color.WHITE)
                drawBitmap(bitmap, 0f, 0f, null)
            }
            page.render(
                bitmap,
                null,
                null,
                PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
            )
            bitmap
        }
    } finally {
        renderer.close()
    }
    // The state update is posted from the main thread, not the IO thread the render ran on.
    withContext(Dispatchers.Main) {
        postRenderedBitmap(viewModel, output)
    }
}
