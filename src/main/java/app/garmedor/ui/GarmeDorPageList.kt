/*
 * Serves a single page of text-template items. The first load returns the templates passed in.
 * Each later load fetches server text, splits it into words and writes consecutive runs of those
 * words into the templates' word field. Items are changed in place and the same list is returned
 * each time, so callers always see one set of objects.
 */
package app.garmedor.ui

import app.net.response.ListResponse
import app.ui.paging.AbstractPagedDataSource
import app.util4.MainHandler
import app.garmedor.api.GarmeDorApiHolder
import app.garmedor.model.GarmeDorItem
import app.garmedor.model.GarmeDorTextItem
import io.reactivex.Observable
import io.reactivex.functions.Consumer

class GarmeDorPageList constructor(private val templates: ArrayList<GarmeDorItem>) : AbstractPagedDataSource<ListResponse<GarmeDorItem>, GarmeDorItem>() {

    /**
     * Turns false on the first getNetworkSource call, so only that call returns the local
     * templates.
     */
    private var firstPage = true

    /**
     * Every response reports that there is no further page.
     */
    override fun parseHasMore(response: ListResponse<GarmeDorItem>): Boolean {
        return false
    }

    override fun getNetworkSource(): Observable<ListResponse<GarmeDorItem>> {
        if (firstPage) {
            firstPage = false
            val firstPageGarmeDorItemList = ListResponse<GarmeDorItem>()
            firstPageGarmeDorItemList.data = templates
            return Observable.just(firstPageGarmeDorItemList)
        } else {
            // Requests up to 50 text entries and passes the template count as size.
            return GarmeDorApiHolder.garmeDorApi
                    .fetchWordEffects(50, templates.size)
                    .map {
                        val textItemListResponse = it as ListResponse<GarmeDorTextItem>
                        val garmeDorItemListResponse = ListResponse<GarmeDorItem>()

                        val textItems = textItemListResponse.data!!
                        if (textItems.isNotEmpty()) {
                            // step 1 : 网络请求文字信息，获取后台配置文字（多条，以换行符\n相隔，有空白符，去适配）
                            // 先按照空格切分
                            val sb = StringBuilder()
                            // Each line break, or pair of whitespace characters, becomes a space.
                            // The replacement runs on each entry and again on the joined string,
                            // and splitting on single spaces can still yield empty words.
                            val regex = Regex("(\r\n|\r|\n|\n\r|\r\r|\n\n|\\s\\s)")
                            textItems.forEach {
                                val string = it.text!!.replace(regex, " ")
                                sb.append("$string ")
                            }

                            val wordString = sb.toString().replace(regex, " ")
                            val wordList = wordString.split(" ")

                            // step 2：为萌板的path配上字
                            // 正序，顺数，从第一段开始顺着排，不够的词后面少
                            // 有的词还是需要切割的，最终写到text用来显示字

                            val textList = ArrayList<String>(wordList)
                            // index is a cursor into textList shared by all templates in order, so
                            // each template continues where the previous one stopped.
                            var index = 0
                            templates.forEach templates@{ garmeDorItem ->
                                val wordCount = garmeDorItem.maxLength
                                val builder = StringBuilder()
                                // 按照空格分词，从当前index拼接到最后有多少个词
                                for (i in index until textList.size) {
                                    builder.append(textList[i] + " ")
                                    // Words are appended with a trailing space until the text
                                    // reaches maxLength or the words run out, and then the text is
                                    // cut to maxLength. For example, words ab, cde, f with
                                    // maxLength 5 give "ab cd"; the rest of cde is dropped and the
                                    // next template starts at f. Once the words are used up, later
                                    // templates keep their previous word.
                                    if (builder.toString().length >= wordCount || i == textList.size - 1) {
                                        index = i
                                        // 如果超过当前最长文字数，截取超过前最长文字数的子串
                                        var string = builder.toString()
                                        if (string.length > wordCount) {
                                            string = string.substring(0, wordCount)
                                        }
                                        index++

                                        if (garmeDorItem.reversed) {
                                            string = garmeDorItem.originalText
                                        }
                                        garmeDorItem.word = string

                                        return@templates // 当前动态词取到总词数的一部分
                                    }
                                }
                            }
                        }
                        // With no server entries, the templates come back with their words
                        // unchanged.
                        garmeDorItemListResponse.data = templates
                        garmeDorItemListResponse
                    }
                    .doOnError(GarmeDorErrorConsumer)
                    .onErrorReturn {
                        response
                    }
        }
    }

    /**
     * Posts the toast through MainHandler, so it is shown from the main handler whatever thread
     * reports the error.
     */
    private object GarmeDorErrorConsumer :Consumer<Throwable> {
        override fun accept(t: Throwable) {
            MainHandler.handler.post(ShowNetworkErrorRunnable)
        }
    }
}
