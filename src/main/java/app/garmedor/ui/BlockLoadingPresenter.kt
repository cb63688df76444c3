/*
 * Load-state helper that shows a blocking dialog while loading, whatever the value of isRefresh,
 * and supplies the default empty-tip and network-error layouts.
 */
package app.garmedor.ui

import app.list.recycler.BaseListFragment
import app.list.state.LoadStateHelper
import app.resource.id.R
import com.braderia.drabelia.dialog.BlockLoadingDialog

class BlockLoadingPresenter(fragment: BaseListFragment<*>) : LoadStateHelper(fragment) {

    private val loadingDialog = BlockLoadingDialog(fragment.activity)

    override fun showLoading(isRefresh: Boolean) {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun getEmptyLayoutId() = R.layout.layout_default_empty_tip

    override fun getErrorLayoutId() = R.layout.network_error_view

}
