/*
 * Shows one level of an area tree as a list, with one screen per level. The area comes from the
 * intent's key_area extra, or from a parsed JSON asset when that extra is absent. Its children
 * fill the RecyclerView through AreaAdapter, whose AreaPresenter is given this activity as its
 * AreaView. Choosing a node that has children opens another instance of this screen for it.
 * Choosing a leaf sends it to the intent built by the AreaIntentService plugin and closes this
 * screen.
 */
package com.kwai.mv.profile.area

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppConfig
import app.core.main.profile.AreaIntentFactory
import app.core.main.profile.AreaIntentService
import app.core.main.profile.R
import app.core.main.profile.area.AreaPresenter
import app.core.util.DelegateFactory
import app.media.file.AssetUtils
import app.GsonHolder
import app.BaseActivity
import app.framework.core.ui.recycler.BaseRecyclerAdapter
import app.framework.core.ui.recycler.PresenterModelCache
import framework.plugin.core.PluginManager
import com.kwai.mv.indiaarea.AreaModel
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ProfileChooseAreaActivity : BaseActivity(), AreaPresenter.AreaView {

    private val mRvArea: RecyclerView by DelegateFactory.bindView(this, R.id.rv_area)

    private val mAdapter: AreaAdapter by DelegateFactory.lazy { AreaAdapter() }
    private val mArea by DelegateFactory.lazy { resolveArea(this) }

    override fun getPageName(): String = getString(R.string.profile_edit_location)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AppConfig.isFullScreenDisabled) {
            setTheme(R.style.FullScreen)
        }
        setContentView(R.layout.activity_profile_choose_area)
        mRvArea.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvArea.adapter = mAdapter

        // A node without children has nothing to list, so the screen is closed.
        if (mArea.children.isNullOrEmpty()) {
            finish()
        }
        mAdapter.setItems(mArea.children)
    }

    override fun selectArea(areaId: Long) {
        // Only the direct children of the current node can match. An unknown id does nothing.
        mArea.children?.firstOrNull { it.id == areaId }?.let {
            if (it.children.isNullOrEmpty()) {
                val intent = (PluginManager.get(AreaIntentService::class.java) as AreaIntentFactory).createIntent(this, null)
                    .apply {
                        // Assigning flags replaces any flags the factory set. With CLEAR_TOP plus
                        // SINGLE_TOP, an instance of the target that is already in the task is
                        // brought forward and receives the extra through onNewIntent, and the
                        // screens above it are removed.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("key_area", it)
                    }
                startActivity(intent)
                finish()
                return
            }
            // This screen is not finished, so Back returns to the parent level.
            startActivity(Intent(this, ProfileChooseAreaActivity::class.java).putExtra("key_area", it))
        }
    }

    inner class AreaAdapter : BaseRecyclerAdapter() {
        init {
            val presenter = AreaPresenter(this@ProfileChooseAreaActivity)
            val modelCache = PresenterModelCache.getInstance()
            // The cache comes from PresenterModelCache.getInstance(), so the reflection below runs
            // only when the lookup gives null.
            var modelClass: Class<*>? = modelCache.modelClasses[AreaPresenter::class.java]
            if (modelClass == null) {
                // Resolve the model class from the presenter's first generic type argument and cache it
                val genericSuperclass = AreaPresenter::class.java.genericSuperclass
                val types: Array<Type>? = if (ParameterizedType::class.java.isAssignableFrom(genericSuperclass.javaClass)) {
                    (genericSuperclass as ParameterizedType).actualTypeArguments
                } else {
                    null
                }
                modelClass = if (types!!.size >= 1) {
                    try {
                        val type: Type? = types[0]
                        var className: String
                        if (type == null) {
                            className = ""
                        } else {
                            className = type.toString()
                            // For a plain class, Type.toString() reads like "class
                            // com.example.Model", and dropping the six-character prefix leaves the
                            // name that Class.forName expects.
                            if (className.startsWith("class ")) {
                                className = className.substring(6)
                            }
                        }
                        if (className.isNotEmpty()) Class.forName(className) else null
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                        null
                    }
                } else {
                    null
                }
                modelCache.modelClasses[AreaPresenter::class.java] = modelClass
            }
            // The presenter is registered under the hash code of its model class.
            presenters.put(modelClass!!.hashCode(), presenter)
        }
    }

    companion object {
        fun resolveArea(activity: ProfileChooseAreaActivity): AreaModel {
            // The extra takes precedence, and only a launch without key_area falls back to
            // india_region.json parsed as the root node.
            return activity.intent.getParcelableExtra<AreaModel>("key_area")
                ?: GsonHolder.gson.fromJson(AssetUtils.readAsset("india_region.json"), AreaModel::class.java)!!
        }
    }
}
