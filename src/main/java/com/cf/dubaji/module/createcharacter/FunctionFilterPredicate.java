/*
 * Adapts a Kotlin Function1 to a java.util.function Predicate. Each tested value goes, together
 * with the function, to one of two static test methods chosen by mode, and that method's boolean
 * is returned unchanged.
 */
package com.cf.dubaji.module.createcharacter;

import com.cf.dubaji.widget.animator.TypeHandlerAnimator;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Predicate that tests each value with one of several filter functions, chosen by mode.
 */
public final class FunctionFilterPredicate implements Predicate {
    public final int mode;
    public final Function1 function;

    public FunctionFilterPredicate(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final boolean test(Object param0) {
        // Mode 0 uses CharacterProfileCfgActivity's test. Every other value uses
        // TypeHandlerAnimator.matchesDetachView.
        switch (this.mode) {
            case 0:
                return CharacterProfileCfgActivity.invokeFilterPredicate(this.function, param0);
            default:
                return TypeHandlerAnimator.matchesDetachView(this.function, param0);
        }
    }
}
