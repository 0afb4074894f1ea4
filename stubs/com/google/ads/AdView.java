// Stand-in for the old ads SDK's banner: a plain view that shows no ad.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    public void loadAd(AdRequest request) {
    }

    /** A banner's height; a plain view would take all the room its parent has left. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }
}
