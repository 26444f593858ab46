/*
 * Holds the nine-cell lottery layout's views, each found once by id from the inflated root.
 * rootLayout is that root itself rather than a lookup. The binding adds no listeners, so callers
 * wire the public fields themselves.
 */
package com.brivalio.v.show.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivalio.v.show.R;

public class FragmentNineLotteryBinding extends SimpleBinding {

    public final View rootLayout;
    public final GridView lotteryGv;
    public final ImageView startIv;
    public final View closeIv;
    public final TextView countDownTv;
    public final View lavShouzhi;

    public FragmentNineLotteryBinding(View root) {
        super(root);
        rootLayout = root;
        lotteryGv = root.findViewById(R.id.lotteryGv);
        startIv = root.findViewById(R.id.startIv);
        closeIv = root.findViewById(R.id.closeIv);
        countDownTv = root.findViewById(R.id.countDownTv);
        lavShouzhi = root.findViewById(R.id.lavShouzhi);
    }
}
