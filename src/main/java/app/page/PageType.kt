/*
 * Target pages, which Gson serializes as "page_" strings; page_default maps to NONE.
 */
package app.page

import com.google.gson.annotations.SerializedName

enum class PageType {
  @SerializedName("page_default")
  NONE, // 默认
  @SerializedName("page_main")
  MAIN, // 主页
  @SerializedName("page_share")
  EXPORT, // 分享页
  @SerializedName("page_template")
  TEMPLATE_LIBRARY, // 模板库
  @SerializedName("page_feature")
  FEED // feed 流列表
}
