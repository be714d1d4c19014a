/*
 * Wraps a Kotlin Function1 as a java.util.function Predicate. Each value is tested by one of two
 * static methods chosen by mode, and that method's result is returned directly.
 */
package com.cf.dubaji.module.createcharacter.adapter;

import com.cf.dubaji.widget.form.CharacterTextInputFormView;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Predicate that tests each value with one of several filter functions, chosen by mode.
 */
public final class AdapterFilterPredicate implements Predicate {
    public final int mode;
    public final Function1 function;

    public AdapterFilterPredicate(Function1 function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override
    public final boolean test(Object param0) {
        // Mode 0 goes to CharacterSoundAdapter.removeFilterPredicate. Any other value goes to
        // CharacterTextInputFormView.matchesFilter.
        switch (this.mode) {
            case 0:
                return CharacterSoundAdapter.removeFilterPredicate(this.function, param0);
            default:
                return CharacterTextInputFormView.matchesFilter(this.function, param0);
        }
    }
}
