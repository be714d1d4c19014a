package com.ixlador.easyshare.listener

import com.ixlador.easyshare.Platform

/**
 * What the share dialog tells its caller: the platform tapped, then the share result.
 */
interface ActionListener : ShareListener {
    fun onClick(platform: Platform) {}
}
