package app.ai.api

import d0.a.l
import k0.j0.f

/**
 * Both endpoints take no arguments; reached through AiApi.
 */
interface AiApiService {

  @f("mv/templates/recommend/ai/get/matched")
  fun getMatched(): l<MatchedTypeListResponse>

  @f("mv/templates/recommend/ai/get/sameMaterialCount")
  fun getSameMaterialCount(): l<MaterialListResponse>

}
