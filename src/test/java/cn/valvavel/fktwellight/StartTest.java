/*
 * Checks that the manifest's launcher entry opens the login screen and that its first-run notice
 * keeps OK disabled through a countdown.
 */
package cn.valvavel.fktwellight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

/** Job 1, and the README's start command: the launcher opens the login screen. */
public class StartTest extends AppTest {
    @Test
    public void launcherOpensLoginWithFirstRunNotice() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by the name in the launch intent, so the test follows whatever
        // activity the manifest names.
        Activity first = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        assertTrue(first instanceof LoginActivtiy);
        System.out.println("First screen: " + first.getClass().getSimpleName() + "\n" + texts(first.getWindow().getDecorView()));
        assertEquals(View.VISIBLE, first.findViewById(R.id.loginL).getVisibility());

        idleFor(200);
        TextView sure = popup().getContentView().findViewById(R.id.alertSure);
        // The notice opens as a disabled 5S countdown; 7000 ms later it reads OK and is enabled.
        assertEquals("5S", sure.getText().toString());
        assertFalse(sure.isEnabled());
        idleFor(7000);
        assertTrue(sure.isEnabled());
        assertEquals("OK", sure.getText().toString());
    }
}
