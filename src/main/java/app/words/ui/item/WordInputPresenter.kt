/*
 * Binds a word item's editable text. The item's maxLength caps the field, and saved text is
 * restored or the default word is shown as a hint. Typed text is written back into the bound
 * model, with hasText kept in step.
 */
package app.words.ui.item

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import app.profile.album.MiscUtils
import app.recycler.ItemViewHolder
import app.recycler.RecyclerPresenter
import app.resource.id.ResourceIds
import app.garmedor.model.GarmeDorItem
import app.garmedor.stat.GarmeDorStatistics

class WordInputPresenter : RecyclerPresenter<GarmeDorItem>() {
    val wordEditText by MiscUtils.lazyView<EditText>(this, ResourceIds.edit_words_input)
    // Set while the text is changed from code, so the watcher ignores that change.
    private var ignoreTextChange = false

    override fun onBind2(garmeDorItem: GarmeDorItem, holderContext: ItemViewHolder.HolderContext) {
        // The row's holder is kept out of recycling, so this EditText and its watcher stay with
        // one item.
        holderContext.holder?.setIsRecyclable(false)
        wordEditText.filters = arrayOf(InputFilter.LengthFilter(garmeDorItem.maxLength))
        if (garmeDorItem.hasText) {
            // The guard stops restored text from counting as typing, which would report a
            // statistic and rewrite the word.
            ignoreTextChange = true
            wordEditText.setText(garmeDorItem.word)
            ignoreTextChange = false
        } else {
            wordEditText.hint = garmeDorItem.word
        }
    }

    override fun onCreate() {
        wordEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!ignoreTextChange) {
                    model?.let {
                        it.word = s.toString()
                        // Reports only on the change from no text to text. Clearing the field
                        // resets hasText, so later typing reports again.
                        if (!it.hasText) {
                            GarmeDorStatistics.reportTextInputClick()
                        }
                        it.hasText = s?.length != 0
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }
}
