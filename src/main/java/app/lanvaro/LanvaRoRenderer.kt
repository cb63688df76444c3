/*
 * Draws an effect project through an FMMERenderer into a caller's framebuffer, feeding it the PCM
 * chunk nearest the playback time and an optional replacement picture. updateProject switches
 * projects and starts texture loads. loadTexture reads the project's assets.json on the io
 * scheduler, scales the selected picture into a temporary PNG and caches the result in
 * textureCache under the project path. markDirty then flags the texture, and render applies the
 * replacement on its next call. appendPcm keeps at most 30 chunks, and the caller must set
 * needsLoad to true before updateProject will load a project.
 */
package app.lanvaro

import android.annotation.SuppressLint
import android.opengl.GLES20
import app.GsonHolder
import app.music.effect.model.AssetConfig
import app.music.effect.model.LanvaRoAsset
import app.music.effect.model.LanvaRoAssets
import app.net.client.RxSchedulers
import app.tempcache.TempCacheDir
import app.util2.ImageUtils
import app.util6.CommonUtils
import com.google.gson.reflect.TypeToken
import com.kwai.FaceMagic.nativePort.FMMEProject
import com.kwai.FaceMagic.nativePort.FMMERenderer
import lib.app.middleware.core.util.FileUtils
import io.reactivex.Observable
import org.wysaid.common.TextureDrawer
import java.io.File
import java.util.Collections

internal class LanvaRoRenderer : LanvaRoMarker {

    @SuppressLint("CheckResult")
    @Synchronized
    private fun loadTexture(path: String, selectedPic: String) {
        // An empty path means there is no project, so there is nothing to load.
        if (path.isEmpty()) return
        val config = textureCache[path]
        // Every cached entry is stored with a target asset, which the !! below relies on. A
        // non-replaceable asset is never loaded again, and the same picture only re-flags the
        // texture when its project is the current one.
        if (config != null) {
            if (!config.targetAsset!!.replaceable) {
                return // 已经缓存过的，直接丢弃
            }
            if (config.materialPath == selectedPic) {
                if (path == currentPath) {
                    textureDirty = true
                }
                return // 已经缓存过的，直接丢弃
            }
        }
        // Runs on the io scheduler and yields true only when a texture file was written and
        // cached; errors are swallowed by the empty error handler.
        Observable.fromCallable {
            val config = textureCache[path]
            // Reuses the target already cached for this path; otherwise parses assets.json.
            val target = config?.targetAsset ?: readAssetItem(path)
            if (target == null) {
                false
            } else if (!target.replaceable) {
                // A non-replaceable target is cached with empty paths, so the check at the top
                // returns early on later calls for this path.
                textureCache[path] = AssetConfig(target, "", "")
                false
            } else {
                /****
                 * 拷贝到缓存目录
                 */
                val tempFile = TempCacheDir.createTempPng()
                val tempPic = tempFile.absolutePath
                // The picture is scaled to the target's width and height and written to the
                // temporary file, whose path is cached below.
                ImageUtils.compressImage(selectedPic, target.width, target.height, tempPic)
                val textureDir = tempFile.absolutePath
                if (textureDir.isNotEmpty()) {
                    textureCache[path] = AssetConfig(target, selectedPic, textureDir)
                    true
                } else {
                    false
                }
            }
        }.subscribeOn(RxSchedulers.ioScheduler).observeOn(RxSchedulers.mainScheduler).subscribe({
            // This runs back on the main scheduler; markDirty only flags the texture if this path
            // is still the current project.
            if (it as Boolean) {
                markDirty(path)
            }
        }, { })
    }

    /**
     * Returns null when assets.json is missing, unreadable or has no asset list, or when the first
     * replaceable item has a null or empty id. When no item is replaceable, it returns a default
     * LanvaRoAsset.
     */
    fun readAssetItem(path: String): LanvaRoAsset? {
        val assetsJsonFile = File(path, "assets.json")
        if (!assetsJsonFile.exists()) return null
        var assets: LanvaRoAssets? = null
        try {
            assets = GsonHolder.gson.fromJson(
                FileUtils.readFileToString(assetsJsonFile, Charsets.UTF_8),
                object : TypeToken<LanvaRoAssets>() {}.type
            )
        } catch (e: Exception) {
        }
        // A parse failure leaves assets null, so this returns null just as it does for a missing
        // list.
        val items = assets?.assets ?: return null
        // 取第一个可替换的素材，没有则返回默认素材
        val target = items.firstOrNull { it.replaceable }
        if (target != null) {
            return if (target.id.isNullOrEmpty()) null else target
        }
        return LanvaRoAsset()
    }

    fun appendPcm(pcm: ByteArray, time: Double) {
        val chunk = PcmCache.PcmChunk(time, pcm)
        // The oldest chunks are dropped until fewer than 30 remain, then the new one is appended;
        // with 30 stored, one is removed and the count returns to 30.
        while (pcmBuffer.chunks.size >= 30) {
            pcmBuffer.chunks.removeAt(0)
        }
        pcmBuffer.chunks.add(chunk)
    }

    fun markDirty(path: String) {
        // Loads that finish for a project that is no longer current stay in the cache without
        // flagging anything.
        if (path != currentPath) return
        textureDirty = true
    }

    /**
     * A new picture always starts a load for the given path, but the project itself is only
     * swapped while needsLoad is true.
     */
    fun updateProject(path: String, selectedPic: String, width: Int, height: Int) {
        /****
         * 背景图总是更新
         */
        if (currentName != selectedPic) {
            currentName = selectedPic
            loadTexture(path, selectedPic)
        }
        /****
         * 这里把渲染工程替换的很小心了。
         *  1. 工程没更新，就什么都不用干；
         *  2. 必须保证这个工程文件一定已经存在了；
         *  3. 当前工程的缓存目录与已经设置的工程的缓存目录一样，也不用更新；
         */
        if (!needsLoad) return
        // A missing project file returns before needsLoad is cleared, so the next call tries
        // again.
        if (path.isNotEmpty() && !CommonUtils.fileExists(path)) {
            return
        }
        needsLoad = false
        // If the same path is already loaded in an existing renderer, the project is kept and
        // needsLoad stays cleared.
        if (renderer != null && currentPath == path) {
            return
        }
        currentPath = path
        // An empty path turns drawing off, because render returns early while projectReady is
        // false.
        if (path.isEmpty()) {
            projectReady = false
            return
        }
        projectReady = true
        val project = FMMEProject(path, width, height)
        // One FMMERenderer is created lazily and then reused for every later project.
        if (renderer == null) {
            renderer = FMMERenderer()
        }
        renderer!!.updateProject(project)
        // The current picture is applied again to the newly loaded project.
        if (currentName.isEmpty()) return
        loadTexture(path, currentName)
    }

    fun render(renderer: TextureDrawer, width: Int, height: Int, framebuffer: Int, time: Double) {
        // Nothing is drawn until a project has been loaded.
        if (!projectReady) return
        val path = currentPath
        val config = textureCache[path]
        // The replacement is applied once per dirty flag; without a cached config the flag stays
        // set until a load caches one.
        if (textureDirty && config != null) {
            this.renderer?.replaceTexture(config.targetAsset!!.id, config.finalPicPath)
            textureDirty = false
        }
        val render = this.renderer ?: return
        // With no chunk available, an empty array gives zero samples.
        val buffer = (pcmBuffer.findNearest(time))?.data ?: ByteArray(0)
        // 每 4 字节取两个 16 位采样相加后缩放为一个 short
        val pcm = ShortArray(buffer.size / 4)
        // Example: bytes 0,1,0,1 give (256 + 256) * 256 / 65536 = 2. Low bytes are added as unsigned
        // values, and leftover bytes beyond a multiple of 4 are dropped.
        for (i in pcm.indices) {
            val offset = i * 4
            pcm[i] = (((buffer[offset + 1].toInt() shl 8) + (buffer[offset].toInt() and 0xFF) + (buffer[offset + 3].toInt() shl 8) + (buffer[offset + 2].toInt() and 0xFF)) * 256 / 65536).toShort()
        }
        render.updatePCMData(pcm)
        render.updateCurrentTime(time)
        render.render()
        // The effect renders into its own target, so the caller's framebuffer and viewport are
        // bound again before the result is drawn.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glViewport(0, 0, width, height)
        GLES20.glEnable(GLES20.GL_BLEND)
        // This blend mode composites the result as premultiplied alpha over what the framebuffer
        // already holds.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // The result is drawn flipped vertically, and the scale is reset to 1, 1 afterwards so
        // later draws with the same drawer are not flipped.
        renderer.setFlipScale(1f, -1f)
        renderer.drawTexture(render.result)
        GLES20.glDisable(GLES20.GL_BLEND)
        renderer.setFlipScale(1f, 1f)
    }

    /**
     * The last selected picture path, or empty when no picture has been chosen.
     */
    private var currentName = ""
    /**
     * The path of the loaded project, or empty when there is none.
     */
    private var currentPath = ""
    @JvmField
    var renderer: FMMERenderer? = null
    private var projectReady = false
    @JvmField
    var needsLoad = true
    /**
     * Starts true so that the first cached texture gets applied.
     */
    private var textureDirty = true
    private val pcmBuffer = PcmCache()
    /**
     * Synchronized because loadTexture writes it on the io scheduler while render reads it.
     */
    @JvmField
    val textureCache: MutableMap<String, AssetConfig> = Collections.synchronizedMap(mutableMapOf<String, AssetConfig>())
}
