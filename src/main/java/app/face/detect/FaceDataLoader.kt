/*
 * Builds face landmark data for each mask from a template's visible sticker layers. It scans the
 * template's change_face resource folder, where each subfolder with a numeric name holds a
 * face_points.json. Each parsed file becomes one FaceData stored under that folder number. Visible
 * stickers are then matched to folders by their layer number and to mask ids through maskMap by
 * mask name, and their points are normalized against the mask size. The result maps mask id to
 * face list. It is null when the template info, the folder or any visible sticker is missing, and
 * it can be empty when nothing matches.
 */
package app.face.detect

import com.google.gson.Gson
import android.util.SparseArray
import app.AppConfig
import app.face.detect.json.FaceLandmarks
import app.media.cache.CacheUtils
import app.model.sticker.StickerConfig
import app.mv.edit.EditConfig
import app.profile.album.MiscUtils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Face
import java.io.File
import app.util.FileUtils2

object FaceDataLoader {

    @JvmStatic
    fun loadFaceData(config: EditConfig, maskMap: Map<String, Long>): Map<Long, List<EditorSdk2Face.FaceData>>? {
        val info = config.templateInfo ?: return null
        val id = info.id
        val faceDir = File(CacheUtils.getMvResDir(id), "change_face")
        val faceFiles = if (faceDir.exists()) SparseArray<MutableList<EditorSdk2Face.FaceData>>() else null
        if (faceFiles != null) {
            for (child in faceDir.listFiles()) {
                // Entries whose names are not integers print their stack trace and are skipped.
                val index = try {
                    child.name.toInt()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    null
                }
                if (index != null) {
                    var faceList: MutableList<EditorSdk2Face.FaceData>? = null
                    if (child.isDirectory) {
                        val jsonFile = File(child, "face_points.json")
                        if (jsonFile.exists()) {
                            // The list is created before parsing, so a file that fails to parse or
                            // has no points leaves it empty, and that folder is skipped below.
                            faceList = ArrayList()
                            try {
                                val content = FileUtils2.readText(jsonFile)
                                val landmarks = Gson().fromJson(content, FaceLandmarks::class.java)
                                if (landmarks != null && !MiscUtils.isEmptyObject(landmarks.points)) {
                                    val points = landmarks.points!!
                                    val faceData = EditorSdk2Face.FaceData()
                                    faceData.landmark = EditorSdk2Face.FaceLandmark()
                                    faceData.landmark.points = arrayOfNulls(points.size)
                                    for (i in points.indices) {
                                        val p = points[i]
                                        val facePoint = EditorSdk2Face.FacePoint()
                                        facePoint.x = p.x
                                        facePoint.y = p.y
                                        faceData.landmark.points[i] = facePoint
                                    }
                                    faceList.add(faceData)
                                }
                            } catch (e: Exception) {
                                // When AppConfig.debug is set, parse errors propagate to the
                                // caller. Otherwise they are printed and the folder is dropped.
                                if (AppConfig.debug) throw e
                                e.printStackTrace()
                            }
                        }
                    }
                    if (faceList != null && faceList.isNotEmpty()) {
                        // Names that parse to the same number, such as 1 and 01, leave only the
                        // later list in the SparseArray.
                        faceFiles.put(index, faceList)
                    }
                }
            }
        }

        if (faceFiles == null) return null

        val layers = ArrayList<StickerConfig>()
        if (!MiscUtils.isEmptyObject(config.elementModels)) {
            for (sticker in config.elementModels) {
                if (sticker.visible) {
                    layers.add(sticker)
                }
            }
        }
        if (layers.isEmpty()) return null

        val result = HashMap<Long, MutableList<EditorSdk2Face.FaceData>>()
        for (layer in layers) {
            val faceList = faceFiles.get(layer.layer)
            val maskId = maskMap[layer.maskName]
            var width = layer.maskWidth
            // A mask size of 0 falls back to the template's width or height.
            if (width == 0) width = info.width
            var height = layer.maskHeight
            if (height == 0) height = info.height
            if (faceList != null && maskId != null) {
                // Points given in pixels are scaled to the 0..1 range of the mask
                for (faceData in faceList) {
                    for (point in faceData.landmark.points) {
                        // Only coordinates above 1 are divided, so values already within 0..1 stay
                        // as they are. For example, x=540 with width 1080 becomes 0.5.
                        if (point.x > 1) point.x /= width
                        if (point.y > 1) point.y /= height
                    }
                }
                // When two layers map to the same mask id, only the last layer's list is kept.
                result[maskId] = faceList
            }
        }
        return result
    }
}
