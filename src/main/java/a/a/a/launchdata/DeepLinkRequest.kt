package a.a.a.launchdata

import android.net.Uri
import app.model2.MvTemplate

/** A template a deep link asked for, with the link; the home list inserts and shows it. */
class DeepLinkRequest(val target: MvTemplate, val uri: Uri)
