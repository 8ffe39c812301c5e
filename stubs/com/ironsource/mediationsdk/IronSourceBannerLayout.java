// Stand-in for ironSource's banner view: once loaded, a plain solid bar.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

public final class IronSourceBannerLayout extends FrameLayout {
    Runnable mBannerListener;

    IronSourceBannerLayout(Context context) { super(context); }

    public void setBannerListener(Runnable listener) { mBannerListener = listener; }
}
