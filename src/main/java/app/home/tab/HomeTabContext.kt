/*
 * Bundles the home activity and its tab manager as the caller context shared by the home tab
 * presenters.
 */
package app.home.tab

import com.kwai.mv.home.HomeActivity

class HomeTabContext(val activity: HomeActivity, val tabs: HomeTabManager)
