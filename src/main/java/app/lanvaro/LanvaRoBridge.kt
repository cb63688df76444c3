package app.lanvaro

import app.service.ServiceHolder

/**
 * 魔法曲库对外接口
 */
interface LanvaRoBridge : ServiceHolder
