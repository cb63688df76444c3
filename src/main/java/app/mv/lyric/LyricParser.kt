package app.mv.lyric

import app.GsonHolder
import app.lyric.LrcParser
import com.kwai.mv.lyric.Lyric
import com.kwai.mv.lyric.LyricLine
import java.io.File
import java.io.FileNotFoundException

/**
 * Reads a downloaded lyric file into a Lyric. The file is either the lyric JSON (artist, title,
 * lines with start times and word metas) or LRC text, whose timed lines become lines without
 * word metas.
 */
object LyricParser {

    /** Throws FileNotFoundException when the path is empty or names no file. */
    @JvmStatic
    fun parse(path: String?): Lyric {
        if (path.isNullOrEmpty() || !File(path).isFile) {
            throw FileNotFoundException("lyric file not found: $path")
        }
        val text = File(path).readText().trimStart('\ufeff', ' ', '\n', '\r', '\t')
        if (text.startsWith("{")) {
            return GsonHolder.gson.fromJson(text, Lyric::class.java) ?: Lyric()
        }
        val document = LrcParser(path).parse(path)
        val lines = document.lines.sortedBy { it.time }.map { LyricLine(it.text ?: "", it.time) }
        return Lyric(document.artist ?: "", document.title ?: "", lyricLines = lines.toMutableList())
    }
}
