/*
 * Binds AddTimeActivity's header views and its start-time, end-time and save controls from a
 * layout root. The four clickable views (backIM, startTimeTV, endTimeTV, timeSaveTV) all send
 * clicks to the activity's single onViewClicked handler. Each of them is also kept in a private
 * field, so that unbind can later detach its listener and drop every reference. The layout must
 * already be inflated when the binding is built, and unbind may run only once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddTimeActivity_ViewBinding implements Unbinder {
    private AddTimeActivity target;
    private View view7f08004e;
    private View view7f08008a;
    private View view7f08015e;
    private View view7f080134;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's content can
     * be found; this works only once the window exists.
     */
    public AddTimeActivity_ViewBinding(AddTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddTimeActivity_ViewBinding(final AddTimeActivity target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException, naming the field and the method, if the
        // id is absent, so a layout without backIM fails here rather than later with a null.
        View view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
        target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
        this.view7f08004e = view;
        // The debouncing listener drops repeat clicks that arrive before the current click is
        // handled; all four clickable views call the same onViewClicked, which must tell them
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.startTimeTV, "field 'startTimeTV' and method 'onViewClicked'");
        target.startTimeTV = Utils.castView(view2, R.id.startTimeTV, "field 'startTimeTV'", TextView.class);
        this.view7f080134 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.endTimeTV, "field 'endTimeTV' and method 'onViewClicked'");
        target.endTimeTV = Utils.castView(view3, R.id.endTimeTV, "field 'endTimeTV'", TextView.class);
        this.view7f08008a = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.timeSaveTV, "field 'timeSaveTV' and method 'onViewClicked'");
        target.timeSaveTV = Utils.castView(view4, R.id.timeSaveTV, "field 'timeSaveTV'", TextView.class);
        this.view7f08015e = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddTimeActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.backIM = null;
        target.titleTV = null;
        target.rightIM = null;
        target.startTimeTV = null;
        target.endTimeTV = null;
        target.timeSaveTV = null;
        this.view7f08004e.setOnClickListener(null);
        this.view7f08004e = null;
        this.view7f080134.setOnClickListener(null);
        this.view7f080134 = null;
        this.view7f08008a.setOnClickListener(null);
        this.view7f08008a = null;
        this.view7f08015e.setOnClickListener(null);
        this.view7f08015e = null;
    }
}
