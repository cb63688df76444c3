package app.mv.mask.api

import app.mv.mask.model.Mask
import app.net.response.ListResponse
import d0.a.l
import k0.j0.f
import k0.j0.s

interface MaskApi {

  /**
   * Relative path; the list call can leave out VIP masks.
   */
  @f("mv/mask")
  fun getMaskList(
    @s("excludeVipMask") excludeVipMask: Boolean
  ): l<ListResponse<Mask>>


  /**
   * Absolute path; ids carries one mask id.
   */
  @f("/rest/mv/mask/id")
  fun getMaskById(
    @s("ids") id: Long
  ): l<ListResponse<Mask>>

}
