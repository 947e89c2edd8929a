/*
 * Receives a tapped row's view and the adapter position stored in its tag.
 */
package cn.valvavel.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int pos);
}
