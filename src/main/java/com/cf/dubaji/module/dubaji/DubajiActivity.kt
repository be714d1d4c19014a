/*
 * Hosts DubajiFragment and passes two hardware events to it. On back, it reports the click. If a
 * message was sent during this visit, it clears that flag and shows the satisfaction dialog, and
 * it leaves only when no dialog is showing. The volume keys flip the mascot's persisted audio
 * switch and update the fragment's audio icon to match.
 */
package com.cf.dubaji.module.dubaji

import android.app.Dialog
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater

import com.cf.dubaji.base.BaseActivity
import com.cf.dubaji.databinding.ActivityDubajiBinding
import com.cf.dubaji.model.dubaji.DubajiBehaviorHelper
import com.cf.dubaji.rpt.DataRptWrapper
import com.cf.dubaji.util.showSatisfiedDialog

class DubajiActivity : BaseActivity<ActivityDubajiBinding>() {
    private var dubajiFragment: DubajiFragment? = null

    override val inflater: (LayoutInflater) -> ActivityDubajiBinding =
        ActivityDubajiBinding::inflate

    override fun onBackPressed() {
        DataRptWrapper.reportHomepageAct(DataRptWrapper.HomeAct.CLICK_BACK)
        var dialog: Dialog? = null
        // dubajiFragment is set in onCreate. The flag is cleared before the dialog opens, so the
        // next back press leaves without asking again.
        if (dubajiFragment!!.sendOnceMessage) {
            dubajiFragment!!.sendOnceMessage = false
            dialog = showSatisfiedDialog(null)
        }
        // When the dialog is showing, this press only opens it and the user stays on the page.
        if (null == dialog || !dialog!!.isShowing()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        // After recreation the fragment manager restores the fragment by itself. Looking it up
        // first and adding only when it is absent keeps a second copy from being stacked in the
        // container.
        dubajiFragment = fragmentManager.findFragmentById(viewBinding.fragmentContainer.id) as? DubajiFragment
        if (dubajiFragment == null) {
            dubajiFragment = DubajiFragment()
            transaction.add(viewBinding.fragmentContainer.id, dubajiFragment!!)
            transaction.commit()
        }
    }

    /**
     * 系统音量变化回调接口
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val mAudioManager: AudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val curVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Stream volume is never negative, so this test passes on every volume-up press
                // and always turns the audio switch on.
                if (curVolume + 1 > 0) {
                    DubajiBehaviorHelper.setDubajiAudioSwitch(true)
                    dubajiFragment?.updateAudioState(true)
                }
            }

            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // Uses the volume before this key takes effect. For example, at volume 1 a press
                // gives 0, which turns the switch off; at volume 3 nothing changes.
                if (curVolume - 1 <= 0) {
                    DubajiBehaviorHelper.setDubajiAudioSwitch(false)
                    dubajiFragment?.updateAudioState(false)
                }
            }
        }
        // The key is still passed on, so the system changes the volume as usual.
        return super.onKeyDown(keyCode, event)
    }
}
