/*
 * Part of the start command (StartCommand.kt): the device's PDF renderer. The platform's
 * PdfRenderer draws through PDFium, a native library that does not run on this JVM; this stand-in
 * reads the document's pages and their size from the file itself, and renders each as a blank page.
 */
package co.tallato.stubs.start

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream
import java.io.IOException

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false, minSdk = 35)
class ShadowPdfProcessor {
    private var pages = 0
    private var width = 0
    private var height = 0

    @Implementation
    protected fun __constructor__() = Unit

    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val document = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!document.startsWith("%PDF-")) throw IOException("file not in PDF format or corrupted")
        pages = Regex("/Type\\s*/Page(?![A-Za-z])").findAll(document).count()
        // the first page's box, in points (1/72 inch), as the platform gives a page's size
        val box = Regex("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)").find(document)
            ?.groupValues?.drop(1)?.map { it.toDouble() } ?: listOf(0.0, 0.0, 612.0, 792.0)
        width = (box[2] - box[0]).toInt()
        height = (box[3] - box[1]).toInt()
    }

    @Implementation
    fun getNumPages() = pages

    @Implementation
    fun getPageWidth(index: Int) = width

    @Implementation
    fun getPageHeight(index: Int) = height

    @Implementation
    fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, renderFormFields: Boolean) {
        bitmap.eraseColor(android.graphics.Color.WHITE)
    }

    @Implementation
    fun retainPage(index: Int) = Unit

    @Implementation
    fun releasePage(index: Int) = Unit

    @Implementation
    fun ensurePdfDestroyed() {
        pages = 0
    }
}
