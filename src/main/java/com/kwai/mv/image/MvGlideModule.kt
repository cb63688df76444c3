package com.kwai.mv.image

import com.bumptech.glide.module.AppGlideModule

/**
 * @Description: Glide module配置
 */
class MvGlideModule : AppGlideModule() {

}
