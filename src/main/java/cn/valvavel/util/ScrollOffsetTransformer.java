package cn.valvavel.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shifts every page left by offsetPx so that the next page peeks in at the right; a negative
 * offset shifts right and shows the previous page instead (used on the last page).
 */
public class ScrollOffsetTransformer implements ViewPager.PageTransformer {
    private final float offsetPx;

    public ScrollOffsetTransformer(float offsetPx) {
        this.offsetPx = offsetPx;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-offsetPx);
    }
}
