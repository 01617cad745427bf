/*
 * Storage helpers that prefer app-specific external directories and fall back to internal ones.
 * They also build timestamped image names, map extensions to MIME types, write bitmaps as JPEG and
 * tell the media scanner about new files.
 */
package com.app.conversation.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.webkit.MimeTypeMap
import com.app.conversation.base.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

object FileUtils {

    /**
     * An empty jpg in the external cache dir, for the camera to write into.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createTmpFile(context: Context): File =
        File.createTempFile("IMG_" + DateUtil.format("yyyyMMdd_HHmmss", System.currentTimeMillis()), ".jpg",
            getExternalFileCacheDir(context))

    /**
     * The app's external cache dir, or the internal one when no external storage is mounted.
     */
    @JvmStatic
    fun getExternalFileCacheDir(context: Context): File =
        (context.externalCacheDir ?: context.cacheDir).apply { mkdirs() }

    /**
     * The text after the last dot, without the dot; "" when there is none.
     */
    @JvmStatic
    fun getFileSuffix(path: String): String = File(path).name.substringAfterLast('.', "")

    @JvmStatic
    fun getFileContentType(suffix: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.lowercase(Locale.getDefault()))
            ?: "application/octet-stream"

    @JvmStatic
    fun getFileSize(path: String): Long = File(path).length()

    /**
     * A new jpg path in the app's external pictures dir.
     */
    @JvmStatic
    fun getImageFileSavePath(): String {
        val context = BaseApplication.appContext
        // Falls back to internal files when external storage is unavailable.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        // Only the path is built; no file is created here.
        return File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").absolutePath
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap, path: String) {
        File(path).parentFile?.mkdirs()
        // JPEG at quality 100; use closes the stream even if compress throws.
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /**
     * Asks the media scanner to index the file so it shows up in the gallery.
     */
    @JvmStatic
    fun sendFileScanner(path: String?) {
        if (path.isNullOrEmpty()) return
        // Fire-and-forget: with no callback, the caller is never told when scanning ends.
        MediaScannerConnection.scanFile(BaseApplication.appContext, arrayOf(path), null, null)
    }
}
