package a.a.a.launchdata

import com.braderia.drabelia.bean.ColdStartResponse

/** The cold-start config, posted sticky so screens made later still get it. */
class ColdStartHolder(val response: ColdStartResponse)
