package app.util4

import android.content.ClipData
import android.content.ClipboardManager
import app.AppContext

/**
 * Copies the passed input to the system clipboard.
 */
fun copyToClipboard(input: String) {
  // A null or non-ClipboardManager service makes the copy a silent no-op.
  val clipboard = AppContext.getApp().getSystemService("clipboard") as? ClipboardManager
  clipboard?.setPrimaryClip(ClipData.newPlainText("clip_text", input))
}
