/*
 * Carries one speech audio clip as Base64 text plus its format; acton defaults to ACTION_SPEAK,
 * bGroupEnd to false, fileAudioByte to null.
 */
package com.cf.dubaji.model.dubaji.behavior.bean

import com.cf.dubaji.model.audio.AudioHelper
import com.cf.dubaji.model.dubaji.behavior.action.DubajiAction

class SpeakBean(val audioBase64:String,
                val acton: DubajiAction.EM_ACTIONS = DubajiAction.EM_ACTIONS.ACTION_SPEAK,
                val audioFormat: AudioHelper.AUDIO_FORMAT,
                val bGroupEnd:Boolean = false,
                val fileAudioByte:ByteArray? = null)
