/*
 * Single-fragment screen that gives its base class the favorite layout, the container id and a new
 * FavoriteFragment. After the base onCreate it applies a light status bar.
 */
package com.kwai.mv.favorite

import android.os.Bundle
import app.SingleFragmentActivity
import app.watermark.view.WatermarkHelper2
import app.favorite.R
import app.favorite.ViewIds
import app.favorite.feed.FavoriteFragment

class FavoriteActivity : SingleFragmentActivity() {

    override fun getPageName(): String {
        return "FAVORITE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, once the base class has done its own setup.
        WatermarkHelper2.applyLightStatusBar(this)
    }

    override fun getContainerId(): Int = ViewIds.favorite_container

    override fun getLayoutId(): Int = R.layout.activity_favorite

    override fun createContentFragment(): FavoriteFragment = FavoriteFragment()
}
