/*
 * Keeps an unpacked copy of an asset zip in a local directory and extracts it again only when the
 * asset's .md5 text differs from the copy stored inside that directory. unzipIfChanged checks
 * isChanged, extracts into a temp directory through unzipToTemp, and replaces the target directory
 * with it. It writes the md5 file last, so a run interrupted before that point leaves no matching
 * md5 and is repeated next time.
 */
package app.asset.unzip

import android.util.Log
import app.AppContext
import app.media.file.AssetUtils
import app.profile.album.MiscUtils
import java.io.File
import java.io.InputStream
import app.util.FileUtils2

/*
assets目录中的文件规则：
  1. xxx目录，用来存放资源文件
  2. xxx.md5，存放MD5，与xxx文件与命名
  3. xxx.zip，存放资源压缩文件，将以xxx命名后，解压到xxx目录
 */
internal class AssetZipManager(private val assetName: String, parentDir: String) {

    private val TAG = "AssetZipManager"

    private val md5AssetName: String = "$assetName.md5"
    private val zipAssetName: String = "$assetName.zip"

    private val tempFile: File = File(parentDir, "temp_$assetName")
    private val targetDir: File = File(parentDir, assetName)
    /**
     * md5File lives inside targetDir, so deleting the old directory also removes the recorded md5.
     */
    private val md5File: File = File(targetDir, "$assetName.md5")

    fun unzipIfChanged(): Boolean {
        if (!isChanged()) {
            Log.i(TAG, "ignore to unzip resource $assetName")
            return false
        }

        var temp: File? = null
        try {
            Log.i(TAG, "start to unzip $assetName to temp")
            temp = unzipToTemp()

            Log.i(TAG, "start to delete old $assetName dir")
            FileUtils2.deleteRecursively(targetDir)

            Log.i(TAG, "start to move temp to $assetName")
            FileUtils2.moveDirectory(temp, targetDir)

            Log.i(TAG, "start to write $assetName md5")
            // Written only after the move succeeds, so it marks the extraction as complete for
            // isChanged.
            AssetUtils.copyAssetPath(md5AssetName, md5File)
            Log.i(TAG, "unzip $assetName success")
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        } finally {
            // Removes any leftover temp directory on every path, including after a failed
            // extraction or move.
            FileUtils2.deleteRecursively(temp)
        }
    }

    /**
     * 比较本地md5文件与assets中的md5文件是否一致
     */
    private fun isChanged(): Boolean {
        var localMd5: String
        try {
            // 读取文件MD5值
            localMd5 = FileUtils2.readText(md5File)
        } catch (e: Exception) {
            e.printStackTrace()
            // A missing or unreadable local md5, as on a first run or after an earlier failed run,
            // counts as changed.
            return true
        }

        var assetMd5: String
        var inputStream: InputStream? = null
        try {
            // 读取assets目录下的MD5值
            inputStream = AppContext.app.assets.open(md5AssetName)
            assetMd5 = FileUtils2.readStreamToString(inputStream, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            // 未读到assets md5时，不需要更新
            return false
        } finally {
            // closing errors are ignored
            try {
                inputStream?.close()
            } catch (e: Throwable) {
            }
        }

        // 比较MD5
        return localMd5 != assetMd5
    }

    private fun unzipToTemp(): File {
        // 解压zip到本地
        var stream: InputStream? = null
        var tempZip: File? = null
        try {
            stream = AppContext.app.assets.open(zipAssetName)
            // The zip is copied next to tempFile as temp_<assetName>.zip and deleted in finally,
            // whether or not unzipping succeeded.
            tempZip = File(tempFile.parentFile, tempFile.name + ".zip")
            FileUtils2.copyStreamToFile(stream, tempZip)
            MiscUtils.unzipSafely(tempZip, tempFile)
        } finally {
            // closing errors are ignored
            try {
                stream?.close()
            } catch (e: Throwable) {
            }
            FileUtils2.deleteRecursively(tempZip)
        }
        return tempFile
    }

}
