// Stand-in for SwipeBackLayout's SwipeBackActivity (me.imid.swipebacklayout.lib, not served): a drag from the left edge over a third of the width closes the activity.
package me.imid.swipebacklayout.lib.app;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    private boolean mSwipeBackEnable = true;
    private float mDownX = -1f;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1f;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDownX >= 0 && ev.getX() - mDownX > width / 3f) {
                mDownX = -1f;
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
