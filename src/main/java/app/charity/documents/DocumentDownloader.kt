/*
 * Queues PDF downloads with the system DownloadManager and finds the local File each one is saved
 * to. Both methods name the file Charity_<orderId>.pdf in the app's external Documents directory,
 * so getDocumentFile points at what enqueueDownload writes. A null orderId gives Charity_null.pdf
 * in both.
 */
package app.charity.documents

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

class DocumentDownloader(
    private val context: Context
) {

    /**
     * Last File handed out, reused while calls ask for the same file name.
     */
    private var cachedFile: File? = null

    fun enqueueDownload(url: String, orderId: String?): Long {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri).apply {
            setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOCUMENTS, "Charity_$orderId.pdf")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            setMimeType("application/pdf")
        }

        // The returned id identifies this download to DownloadManager.
        return downloadManager.enqueue(request)
    }

    fun getDocumentFile(orderId: String?): File {
        if (cachedFile == null || cachedFile?.name != "Charity_$orderId.pdf") {
            // The File is built again whenever the orderId changes; later calls with the same
            // orderId return that same File.
            cachedFile = File(
                context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS),
                "Charity_$orderId.pdf"
            )
        }
        return cachedFile!!
    }
}
