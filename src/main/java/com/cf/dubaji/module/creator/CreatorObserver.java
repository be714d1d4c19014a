package com.cf.dubaji.module.creator;

import androidx.lifecycle.Observer;

import com.cf.dubaji.module.dubaji.DubajiFragment;
import com.cf.dubaji.module.mine.MineFragment;

import kotlin.jvm.functions.Function1;

/**
 * A shared Observer. Its kind routes each emitted value, together with the stored function, to one
 * of three screens' handlers.
 */
public final class CreatorObserver implements Observer {
    public final int kind;
    public final Function1 function;

    public CreatorObserver(Function1 function, int i) {
        this.kind = i;
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CreatorArticleDetailActivity.onCreate$lambda1(this.function, obj);
                return;
            case 1:
                DubajiFragment.initEvent$lambda3(this.function, obj);
                return;
            // Any kind besides 0 and 1 reaches this MineFragment handler.
            default:
                MineFragment.onViewCreated$lambda6(this.function, obj);
                return;
        }
    }
}
