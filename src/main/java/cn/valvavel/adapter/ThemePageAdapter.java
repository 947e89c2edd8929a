/*
 * Drives a ViewPager of theme cards whose page views are handed in ready-made by the caller and
 * reused, never inflated here. Each page shows the name and image at its own index, and its
 * background is selected only when that index equals the current position. instantiateItem binds
 * one page as it is attached, while notifyDataChange rebinds every held page after
 * setCurrentPosition, setImg or setName changes the shared state.
 */
package cn.valvavel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.valvavel.fktwellight.R;

import java.util.List;

public class ThemePageAdapter extends PagerAdapter {
    private List<View> views;
    /**
     * Image resource per page index, overwritten in place by setImg; a bound page index must be
     * below both this length (16) and the names length (14).
     */
    private int[] imgs = {
            R.mipmap.christmas,
            R.mipmap.halloween,
            R.mipmap.easter,
            R.mipmap.st_patrick,
            R.mipmap.valentine,
            R.mipmap.fth_of_july,
            R.mipmap.hannukah,
            R.mipmap.cinco_de_mayo,
            R.mipmap.b_my_color,
            R.mipmap.b_my_color,
            R.mipmap.b_my_color,
            R.mipmap.birthday,
            R.mipmap.part,
            R.mipmap.team,
            R.mipmap.b_mardi_gras,
            R.mipmap.b_mardi_gras
    };
    private String[] names = {
            "Christmas", "Halloween", "Easter",
            "St.Patrick", "ValentineDay", "4th of July", "Hannukah",
            "CincoDeMayo", "Custom", "Custom",
            "Custom", "Birthday","Party","Team"
    };
    /**
     * Index of the page whose background is shown selected; it starts at 0, so the first page is
     * selected until setCurrentPosition is called.
     */
    private int currentPosition;

    public ThemePageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataChange();
    }

    /**
     * position indexes imgs directly, and the new image shows on held pages at once through
     * notifyDataChange.
     */
    public void setImg(int position, int resId) {
        imgs[position] = resId;
        notifyDataChange();

    }

    public void setName(int position, String name) {
        names[position] = name;
        notifyDataChange();

    }


    /**
     * Returns the live array rather than a copy, so a caller's writes change later binds but show
     * only after a rebind such as notifyDataChange.
     */
    public int[] getImgs() {
        return imgs;
    }

    public String[] getNames() {
        return names;
    }


    /**
     * Rebinds every held page, attached or not, so a selection or image change shows without
     * recreating pages.
     */
    public void notifyDataChange() {
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            TextView tv = v.findViewById(R.id.themeNameTV);
            tv.setText(names[i]);
            ImageView img = v.findViewById(R.id.themeBackIM);
            img.setSelected(currentPosition == i);
            ImageView im = v.findViewById(R.id.themeIM);
            im.setImageResource(imgs[i]);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Each page takes 80% of the pager width, which leaves part of the next page visible beside
     * the current one.
     */
    @Override
    public float getPageWidth(int position) {
        return 0.8f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The same View object from the list is attached every time, which is why isViewFromObject
        // compares by identity and destroyItem only detaches the view, keeping it bound for
        // notifyDataChange.
        View view = views.get(position);
        //set data
        TextView tv = view.findViewById(R.id.themeNameTV);
        tv.setText(names[position]);
        ImageView img = view.findViewById(R.id.themeBackIM);
        img.setSelected(currentPosition == position);
        ImageView im = view.findViewById(R.id.themeIM);
        im.setImageResource(imgs[position]);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
