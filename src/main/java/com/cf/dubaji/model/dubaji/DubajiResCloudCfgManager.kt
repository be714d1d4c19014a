package com.cf.dubaji.model.dubaji

import com.cf.dubaji.constant.Key
import com.cf.dubaji.persistence.AweKeyValue

/**
 * The mascot's background as kept in Key.KEY_DUBAJI_MODEL_BG.
 */
object DubajiResCloudCfgManager {
    fun getCurBgFileName(): String = AweKeyValue.getString(Key.KEY_DUBAJI_MODEL_BG, "")
}
