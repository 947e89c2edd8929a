/*
 * Receives a long-pressed row's view and the adapter position from its tag.
 */
package cn.valvavel.adapter;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int pos);
}
