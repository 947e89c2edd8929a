/*
 * Full-screen popup whose progress view advances while it is shown. Showing it through
 * showAtLocation starts a background thread that steps the shared mCurrentProgress from 0 toward
 * mTotalProgress, one point per second. Each value is pushed to tasksView, and the thread stops
 * once the window is no longer showing, so a full run takes about 100 seconds.
 */
package cn.valvavel.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valvavel.fktwellight.R;
import cn.valvavel.widget.CompletedView;

public class ConfigingWindow extends PopupWindow {
    @BindView(R.id.tasks_view)
    CompletedView tasksView;

    View contentView;
    private Context context;
    private int mTotalProgress = 100;
    /**
     * Reset only in the constructor. Showing the same instance again continues from where the last
     * thread stopped, and after a full run the loop does not run at all.
     */
    private int mCurrentProgress = 0;

    public ConfigingWindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.window_configing, null, false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, contentView);
        setOutsideTouchable(true);
        setTouchable(true);
        mCurrentProgress = 0;
        setContentView(contentView);
    }

    // The thread starts once the window shows, so its first isShowing check finds it shown.
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        new Thread(new ProgressRunable()).start();
    }

    // Advances the progress by one step per second until full or the window is no longer shown.
    class ProgressRunable implements Runnable {
        @Override
        public void run() {
            while (mCurrentProgress < mTotalProgress) {
                // The step is applied before the isShowing check, so one more value reaches the
                // view after dismissal before the loop exits.
                mCurrentProgress += 1;
                tasksView.setProgress(mCurrentProgress);
                if (!isShowing()){
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
