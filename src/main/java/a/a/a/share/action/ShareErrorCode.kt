package a.a.a.share.action

/**
 * Listeners receive these values as plain Ints through code.
 */
enum class ShareErrorCode(val code: Int) {

  SUCCESS(1),

  /**
   * 权限
   */
  NO_PERMISSION(125003),

  /**
   * 参数不合法
   */
  ILLEGAL_PARAMS(125007),

  /**
   * 用户取消（本地）
   */
  CANCEL_BY_USER(999001),

  /**
   * app 未安装
   */
  NOT_INSTALLED(999002),

  /**
   * 其他未知错误
   */
  UNKNOWN(999003),

  /**
   * 视频下载失败
   */
  DOWNLOAD_FAIL(999004)
}
