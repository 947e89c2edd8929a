/*
 * Binds ControlActivity's views from a layout root: the header, a ViewPager, twelve light
 * ImageViews, a button row, and six control icons (colour, theme, speed, dim, set, edit). Those
 * six icons and backIM send their clicks to the activity's single onViewClicked. Each of these
 * seven clickable views is also kept in a private field, so unbind can remove its listener; the
 * other views are only assigned to the activity. The layout must be inflated before this runs, and
 * unbind may run only once.
 */
package cn.valvavel.fktwellight;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ControlActivity_ViewBinding implements Unbinder {
    private ControlActivity target;
    private View view7f080062;
    private View view7f080084;
    private View view7f08004e;
    private View view7f080113;
    private View view7f08007e;
    private View view7f080155;
    private View view7f080129;

    /**
     * Uses the window's decor view as the search root, so it only works after the activity's
     * window exists.
     */
    public ControlActivity_ViewBinding(ControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ControlActivity_ViewBinding(final ControlActivity target, View source) {
        this.target = target;
        // Throws IllegalStateException, naming the field and method, if backIM is missing; every
        // lookup below behaves the same, so the layout must contain all of these ids.
        View view = Utils.findRequiredView(source, R.id.backIM, "field 'backIM' and method 'onViewClicked'");
        target.backIM = Utils.castView(view, R.id.backIM, "field 'backIM'", ImageView.class);
        this.view7f08004e = view;
        // Each click listener here debounces rapid repeats and forwards the clicked view, so
        // onViewClicked has to dispatch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.titleTV, "field 'titleTV'", TextView.class);
        target.rightIM = Utils.findRequiredViewAsType(source, R.id.rightIM, "field 'rightIM'", ImageView.class);
        // Plain field bindings with no listener: findRequiredViewAsType both finds the view and
        // checks it is of the given class, throwing if it is not.
        target.themePage = Utils.findRequiredViewAsType(source, R.id.themePage, "field 'themePage'", ViewPager.class);
        // The twelve light indicators are bound one per field; adding another needs a new id, a
        // new field, a line here and a null-out in unbind.
        target.light1V = Utils.findRequiredViewAsType(source, R.id.light1V, "field 'light1V'", ImageView.class);
        target.light2V = Utils.findRequiredViewAsType(source, R.id.light2V, "field 'light2V'", ImageView.class);
        target.light3V = Utils.findRequiredViewAsType(source, R.id.light3V, "field 'light3V'", ImageView.class);
        target.light4V = Utils.findRequiredViewAsType(source, R.id.light4V, "field 'light4V'", ImageView.class);
        target.light5V = Utils.findRequiredViewAsType(source, R.id.light5V, "field 'light5V'", ImageView.class);
        target.light6V = Utils.findRequiredViewAsType(source, R.id.light6V, "field 'light6V'", ImageView.class);
        target.light7V = Utils.findRequiredViewAsType(source, R.id.light7V, "field 'light7V'", ImageView.class);
        target.light8V = Utils.findRequiredViewAsType(source, R.id.light8V, "field 'light8V'", ImageView.class);
        target.light9V = Utils.findRequiredViewAsType(source, R.id.light9V, "field 'light9V'", ImageView.class);
        target.light10V = Utils.findRequiredViewAsType(source, R.id.light10V, "field 'light10V'", ImageView.class);
        target.light11V = Utils.findRequiredViewAsType(source, R.id.light11V, "field 'light11V'", ImageView.class);
        target.light12V = Utils.findRequiredViewAsType(source, R.id.light12V, "field 'light12V'", ImageView.class);
        // The local view variable is reused for each clickable control, and its value is stored in
        // that control's own field (here view7f080062) before being overwritten.
        view = Utils.findRequiredView(source, R.id.colorIM, "field 'colorIM' and method 'onViewClicked'");
        target.colorIM = Utils.castView(view, R.id.colorIM, "field 'colorIM'", ImageView.class);
        this.view7f080062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.themeIM, "field 'themeIM' and method 'onViewClicked'");
        target.themeIM = Utils.castView(view, R.id.themeIM, "field 'themeIM'", ImageView.class);
        this.view7f080155 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.speedIM, "field 'speedIM' and method 'onViewClicked'");
        target.speedIM = Utils.castView(view, R.id.speedIM, "field 'speedIM'", ImageView.class);
        this.view7f080129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.dimIM, "field 'dimIM' and method 'onViewClicked'");
        target.dimIM = Utils.castView(view, R.id.dimIM, "field 'dimIM'", ImageView.class);
        this.view7f08007e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setIM, "field 'setIM' and method 'onViewClicked'");
        target.setIM = Utils.castView(view, R.id.setIM, "field 'setIM'", ImageView.class);
        this.view7f080113 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.editTV, "field 'editTV' and method 'onViewClicked'");
        // editTV is cast to ImageView, so the layout element with that id must be an ImageView or
        // castView throws.
        target.editTV = Utils.castView(view, R.id.editTV, "field 'editTV'", ImageView.class);
        this.view7f080084 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // themeBtnL is looked up without a listener, so unbind clears it on the activity but it
        // has no view field of its own.
        target.themeBtnL = Utils.findRequiredViewAsType(source, R.id.themeBtnL, "field 'themeBtnL'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind throw
        // "Bindings already cleared."
        ControlActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling every bound field lets the activity drop its view references after unbinding.
        target.backIM = null;
        target.titleTV = null;
        target.rightIM = null;
        target.themePage = null;
        target.light1V = null;
        target.light2V = null;
        target.light3V = null;
        target.light4V = null;
        target.light5V = null;
        target.light6V = null;
        target.light7V = null;
        target.light8V = null;
        target.light9V = null;
        target.light10V = null;
        target.light11V = null;
        target.light12V = null;
        target.colorIM = null;
        target.themeIM = null;
        target.speedIM = null;
        target.dimIM = null;
        target.setIM = null;
        target.editTV = null;
        target.themeBtnL = null;
        // Listeners are removed from the stored views, which would otherwise keep referring to the
        // target through the anonymous listeners.
        this.view7f08004e.setOnClickListener(null);
        this.view7f08004e = null;
        this.view7f080062.setOnClickListener(null);
        this.view7f080062 = null;
        this.view7f080155.setOnClickListener(null);
        this.view7f080155 = null;
        this.view7f080129.setOnClickListener(null);
        this.view7f080129 = null;
        this.view7f08007e.setOnClickListener(null);
        this.view7f08007e = null;
        this.view7f080113.setOnClickListener(null);
        this.view7f080113 = null;
        this.view7f080084.setOnClickListener(null);
        this.view7f080084 = null;
    }
}
