package app.lanvaro

import framework.service.ServiceHolder

/**
 * 魔法曲库对外接口
 */
interface LanvaRoBridge : ServiceHolder
