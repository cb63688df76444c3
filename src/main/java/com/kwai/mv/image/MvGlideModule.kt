package com.kwai.mv.image

import a.h.a.s.a_2

/**
 * @Description: Glide module配置
 */
class MvGlideModule : a_2() {

}
