/*
 * Holds the GarmeDorActivity and its GarmeDorFragment, which must be assigned before it is read.
 */
package app.garmedor.ui2

import app.garmedor.ui.GarmeDorFragment

import com.kwai.mv.wordffect.GarmeDorActivity

class GarmeDorFragmentHolder(val activity: GarmeDorActivity) {

    lateinit var garmeDorFragment: GarmeDorFragment

}
