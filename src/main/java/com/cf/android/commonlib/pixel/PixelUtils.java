package com.cf.android.commonlib.pixel;

import android.content.Context;

public class PixelUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
