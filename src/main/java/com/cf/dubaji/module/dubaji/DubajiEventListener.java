package com.cf.dubaji.module.dubaji;

import com.cf.dubaji.base.BaseFragment;
import com.cf.dubaji.module.dubaji.widget.EllipsisTextView;
import com.cf.dubaji.module.encounter.EncounterListTabFragment;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import app.permission.b_2;

/**
 * One object implements three callback interfaces. Each method casts the stored fragment to the
 * type it needs, so only the callbacks matching that fragment's class work.
 */
public final class DubajiEventListener implements EllipsisTextView.OnEllipsisListener, b_2, e4.e_2 {
    public final BaseFragment fragment;

    public DubajiEventListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override // v3.b_2
    public final void a(ExplainScope explainScope, List list, boolean z) {
        DubajiFragment.onPermissionExplain((DubajiFragment) this.fragment, explainScope, list, z);
    }

    /**
     * This throws ClassCastException unless the fragment is an EncounterListTabFragment. The other
     * two methods need a DubajiFragment instead.
     */
    @Override // e4.e_2
    public final void b(b4.e_2 refreshLayout) {
        EncounterListTabFragment.onLoadMore$lambda4((EncounterListTabFragment) this.fragment, refreshLayout);
    }

    @Override // com.cf.dubaji.module.dubaji.widget.EllipsisTextView.OnEllipsisListener
    public final void onEllipsis(boolean z, int i) {
        DubajiFragment.onEllipsisChanged((DubajiFragment) this.fragment, z, i);
    }
}
