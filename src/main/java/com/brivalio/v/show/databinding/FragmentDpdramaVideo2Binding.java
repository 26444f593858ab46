/*
 * Binds the drama home fragment's layout. The constructor looks up the list, the refresh layout,
 * the balance texts and the sign-in and service views, and wraps the included add-money animation
 * in its own binding. inflate goes through DataBindingUtil, which asks the app mapper for this
 * layout's id and so builds this class around the new root. setFragment stores the fragment and
 * points the customer-service icon at it.
 */
package com.brivalio.v.show.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.brivalio.v.show.R;
import com.brivalio.v.show.ui.fragment.DPDramaVideoFragment2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentDpdramaVideo2Binding extends SimpleBinding {

    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvGold;
    public final View animTargetView;
    public final View ivCoin;
    public final View btnSignIn;
    public final View ivCustomservice;
    public final TextView tvYbGold;
    public final View ivSignIcon;
    public final TextView tvSignTotal;
    public final LayoutAddMoneyAnimBinding addMoneyAnim;
    private DPDramaVideoFragment2 fragment;

    public FragmentDpdramaVideo2Binding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        tvGold = root.findViewById(R.id.tvGold);
        animTargetView = root.findViewById(R.id.animTargetView);
        ivCoin = root.findViewById(R.id.ivCoin);
        btnSignIn = root.findViewById(R.id.btnSignIn);
        ivCustomservice = root.findViewById(R.id.ivCustomservice);
        tvYbGold = root.findViewById(R.id.tvYbGold);
        ivSignIcon = root.findViewById(R.id.ivSignIcon);
        tvSignTotal = root.findViewById(R.id.tvSignTotal);
        // The included layout's root is found by its id and handed to the nested binding, which
        // uses it as its own root.
        addMoneyAnim = new LayoutAddMoneyAnimBinding(root.findViewById(R.id.addMoneyAnim));
    }

    public static FragmentDpdramaVideo2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The generic return type is inferred as this class, which holds only because the mapper
        // builds FragmentDpdramaVideo2Binding for this layout id.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_dpdrama_video2, parent, attachToParent);
    }

    public DPDramaVideoFragment2 getFragment() {
        return fragment;
    }

    public void setFragment(DPDramaVideoFragment2 fragment) {
        this.fragment = fragment;
        // Clicks on the icon do nothing until a fragment is set.
        ivCustomservice.setOnClickListener(v -> fragment.openCustomerService());
    }
}
