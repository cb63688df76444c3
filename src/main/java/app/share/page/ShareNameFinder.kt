/*
 * Maps an action name to the first SharePlatform whose action has that name, else null.
 */
package app.share.page

import a.a.a.share.action.SharePlatform

object ShareNameFinder : (String) -> SharePlatform? {
    override fun invoke(name: String): SharePlatform? = SharePlatform.values().find {
        it.getShareAction().getName() == name
    }
}
