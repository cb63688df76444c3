package com.braderia.drabelia.bean

import a.m.f.d0.c

/**
 * Every field has a default: user and token are null, and userId is zero.
 */
class PhoneVerifyResult {
  @c("user")
  var user: UserBean? = null

  @c("token")
  var token: String? = null

  @c("userId")
  var userId: Long = 0

  class UserBean {
    @c("cellNumber")
    var cellNumber: String? = null

    @c("avatar")
    var avatar: String? = null

    @c("name")
    var name: String? = null
  }
}
