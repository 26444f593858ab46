/*
 * Holds the add-money animation's views. The home binding builds it around the root of an included
 * layout, rather than the mapper building it. addAnimLay is that root itself, and the other fields
 * are looked up only inside it.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalio.v.show.R;

public class LayoutAddMoneyAnimBinding extends SimpleBinding {

    public final View addAnimLay;
    public final View addAnimContentLay;
    public final View animRedLay;
    public final View animYbLay;
    public final ImageView ivAnimRed;
    public final TextView tvRedGold;
    public final TextView tvYbGold;

    public LayoutAddMoneyAnimBinding(View root) {
        super(root);
        addAnimLay = root;
        addAnimContentLay = root.findViewById(R.id.addAnimContentLay);
        animRedLay = root.findViewById(R.id.animRedLay);
        animYbLay = root.findViewById(R.id.animYbLay);
        ivAnimRed = root.findViewById(R.id.ivAnimRed);
        tvRedGold = root.findViewById(R.id.tvRedGold);
        tvYbGold = root.findViewById(R.id.tvYbGold);
    }
}
