package com.cf.dubaji.module.creator;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * A shared Observer. Each emitted value goes to the stored function; the kind tells which of three
 * screens made it.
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
        this.function.invoke(obj);
    }
}
