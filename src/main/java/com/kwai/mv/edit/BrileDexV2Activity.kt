/*
 * Hosts the editing fragment in a single-fragment container. Saved state is cleared before the
 * superclass sees it, so the superclass restores nothing from that bundle. shouldContinue returns
 * true only when edit parameters are in the intent, and in that case it first reports the current
 * page, with a template bundle, to Kanas.
 */
package com.kwai.mv.edit

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.SingleFragmentActivity
import app.analytics.TemplateBundleHelper
import app.mv.edit.BrileDexFragment
import app.res3.ResourceIds
import app.res3.ResourceLayouts
import com.kwai.kanas.Kanas

class BrileDexV2Activity : SingleFragmentActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            savedInstanceState.clear()
        }
        super.onCreate(savedInstanceState)
    }

    override fun createContentFragment(): Fragment {
        return BrileDexFragment()
    }

    override fun getContainerId(): Int {
        return ResourceIds.mv_edit_container
    }

    override fun getLayoutId(): Int {
        return ResourceLayouts.activity_mv_edit_v2
    }

    override fun shouldContinue(): Boolean {
        val editParams = intent.getParcelableExtra<EditParams>("key_edit_params")
        if (editParams != null) {
            Kanas.get().setCurrentPage(getPageName(), TemplateBundleHelper.buildTemplateBundle(editParams.editContext, editParams.template))
            return true
        }
        return false
    }

    override fun getPageName(): String {
        return "EDIT"
    }
}
