/*
 * Adapts one fragment to three callback interfaces: permission explanations, ellipsis changes of a
 * text view, and load-more requests from a refresh layout. Each callback casts the stored fragment
 * to the type its handler needs. One instance therefore only works for the callbacks that match
 * the fragment it was built with.
 */
package com.cf.dubaji.module.dubaji;

import com.cf.dubaji.base.BaseFragment;
import com.cf.dubaji.module.dubaji.widget.EllipsisTextView;
import com.cf.dubaji.module.encounter.EncounterListTabFragment;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.request.ExplainScope;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public final class DubajiEventListener implements EllipsisTextView.OnEllipsisListener, ExplainReasonCallbackWithBeforeParam, OnLoadMoreListener {
    public final BaseFragment fragment;

    public DubajiEventListener(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override // ExplainReasonCallbackWithBeforeParam
    public final void onExplainReason(ExplainScope explainScope, List<String> list, boolean z) {
        // Requires a DubajiFragment. The scope, permission list and flag are passed through
        // unchanged.
        DubajiFragment.onPermissionExplain((DubajiFragment) this.fragment, explainScope, list, z);
    }

    @Override // OnLoadMoreListener
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Requires an EncounterListTabFragment. An instance built with a DubajiFragment throws
        // ClassCastException if this callback fires.
        EncounterListTabFragment.onLoadMore$lambda4((EncounterListTabFragment) this.fragment, refreshLayout);
    }

    @Override // com.cf.dubaji.module.dubaji.widget.EllipsisTextView.OnEllipsisListener
    public final void onEllipsis(boolean z, int i) {
        // Uses the same DubajiFragment cast as the permission callback. The ellipsis flag and int
        // are passed on as given.
        DubajiFragment.onEllipsisChanged((DubajiFragment) this.fragment, z, i);
    }
}
