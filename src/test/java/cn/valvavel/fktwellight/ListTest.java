/*
 * Tests the main screen's device and group lists. home() creates an account, writes BLE lights
 * straight into the local database and pairs Wi-Fi lights through the cloud, so the BLE rows come
 * before the Wi-Fi rows. Helpers drive the long-press menu, the text and confirm windows, and the
 * add-group screen. Results are checked where each kind of light keeps them: frames and state in
 * BleLights, records in DBHelper, and the account's home in the cloud. DataUtils.group is static
 * and steers AddGroupActivity toward a cloud group, so the tests that set it put it back to null.
 */
package cn.valvavel.fktwellight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.BleLights;
import com.tuya.smart.home.sdk.Cloud;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.valvavel.bean.Device;
import cn.valvavel.bean.Group;
import cn.valvavel.bean.Status;
import cn.valvavel.fmdb.DBHelper;
import cn.valvavel.util.DataUtils;

/** Jobs 11 to 13: the device and group lists of the main screen. */
public class ListTest extends AppTest {
    /**
     * These MACs must be listed in /ble-lights.json, because home() looks up each light's name
     * there; OLD7 is saved with type 2 and is the old light in the kinds test.
     */
    private static final String A = "C0:FF:EE:00:00:01", B = "C0:FF:EE:00:00:02", OLD7 = "C0:FF:EE:00:00:03";

    /**
     * Logs in, saves these BLE lights (mac, type) as the add screen leaves them, then pairs
     * {@code wifi} Wi-Fi lights in EZ mode; the pairing screen opens the main screen again.
     */
    private MainActivity home(String email, int wifi, Object... lights) {
        account(email, "secret1");
        MainActivity main = logIn(email, "secret1");
        // lights are read in (mac, type) pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < lights.length; i += 2) {
            Device d = new Device();
            d.mac = (String) lights[i];
            // BleLights.light returns null for an unlisted MAC, so this line throws
            // NullPointerException for one.
            d.name = BleLights.light(d.mac).name;
            d.deviceType = (Integer) lights[i + 1];
            d.status = new Status();
            DBHelper.getInstance(main).saveDevice(d);
        }
        for (int i = 0; i < wifi; i++) {
            SmartConfigTwoActivity pair = start(SmartConfigTwoActivity.class);
            type(pair, R.id.pasET, "lights2024");
            click(pair, R.id.configTV);
            // Each pairing opens a fresh main screen, and only the last one is returned.
            main = next(pair, MainActivity.class);
        }
        return main;
    }


    private static int rows(Activity screen) {
        // Counts the rows of whichever tab is showing.
        return ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /** Types into the text window that is showing and confirms. */
    private static void enter(String text) {
        // Idling lets the answer to the confirm, cloud or database, arrive before the caller
        // asserts.
        send(text);
        idle();
    }

    /** As enter, without waiting for the answers. */
    private static void send(String text) {
        // send leaves the work it starts pending; renameRule relies on this to switch tabs before
        // the answers come back.
        View window = popup().getContentView();
        ((EditText) window.findViewById(R.id.textFiledAlertContent)).setText(text);
        window.findViewById(R.id.textFiledAlertSure).performClick();
    }

    /** Long-presses a list row and picks rename or delete (confirmed) in the window. */
    private static void modify(MainActivity main, int position, int choice) {
        row(main, R.id.list, position).performLongClick();
        idle();
        click(popup().getContentView().findViewById(choice));
        // Delete asks again in a second window, which the alertSure click confirms.
        if (choice == R.id.deleteTV) click(popup().getContentView().findViewById(R.id.alertSure));
    }

    private static void tick(Activity screen, int... positions) {
        // Each click toggles one row, so ticking a position a second time unticks it.
        for (int p : positions) click(row(screen, R.id.addDevicelist, p).findViewById(R.id.choiceIM));
    }

    /** Creates a group from the group tab's add button, ticking these rows. */
    private static void newGroup(MainActivity main, String name, int... positions) {
        // The group tab is selected first, so addIM opens the add-group screen.
        click(main, R.id.groupTv);
        click(main, R.id.addIM);
        AddGroupActivity add = next(main, AddGroupActivity.class);
        tick(add, positions);
        click(add, R.id.nextTV);
        enter(name);
        // The add screen finishes only when the group was saved.
        assertTrue(add.isFinishing());
    }

    /** The home that the stand-in cloud holds for this account. */
    private static HomeBean cloud(String email) {
        return Cloud.get().accounts.get(email).homes.get(0);
    }

    private static List<String> macs(Group group) {
        List<String> list = new ArrayList<>();
        for (Device d : DataUtils.getGroupDevice(group)) list.add(d.mac);
        return list;
    }

    @Test
    public void job11_switchLightsAndGroupsFromTheList() {
        // Rows: 0 is BLE light A, 1 is the Wi-Fi light.
        MainActivity main = home("switch@example.com", 1, A, 1);
        // Trees is built from the BLE row, so it is a local group; Porch is built from the Wi-Fi
        // row, so it lives in the cloud.
        newGroup(main, "Trees", 0);
        newGroup(main, "Porch", 1);
        DeviceBean porch = cloud("switch@example.com").getDeviceList().get(0);

        click(main, R.id.groupTv);
        click(row(main, R.id.list, 0).findViewById(R.id.swithIM));
        // Gives the BLE write time to reach the light.
        idleFor(1000);
        List<String> frames = BleLights.light(A).frames;
        // The 0x05 frame sets power from its fourth byte in BleLights; 00 turns off the light,
        // which starts at 1.
        assertEquals("05030100", frames.get(frames.size() - 1));
        assertEquals(0, DBHelper.getInstance(main).getGroups().get(0).status.power);
        click(row(main, R.id.list, 1).findViewById(R.id.swithIM));
        // The cloud group's switch flips dp 20 on its member light.
        assertEquals(false, porch.dps.get("20"));

        click(main, R.id.deviceTv);
        // The device row's switch turns A back on, so its power, its record and its selected icon
        // all read 1 or on.
        click(row(main, R.id.list, 0).findViewById(R.id.swithIM));
        idleFor(1000);
        assertEquals(1, BleLights.light(A).power);
        assertEquals(1, DBHelper.getInstance(main).getDevices().get(0).status.power);
        assertTrue(row(main, R.id.list, 0).findViewById(R.id.swithIM).isSelected());
        click(row(main, R.id.list, 1).findViewById(R.id.swithIM));
        assertEquals(true, porch.dps.get("20"));
    }

    @Test
    public void job12_renameAndDeleteLights() {
        MainActivity main = home("rename@example.com", 1, A, 1);
        modify(main, 0, R.id.modifyNameTV);
        enter("Window Tree");
        assertEquals("Window Tree", DBHelper.getInstance(main).getDevices().get(0).name);
        // With dp 115, which holds the light's kind, removed, the rename must still reach the
        // cloud.
        cloud("rename@example.com").getDeviceList().get(0).dps.remove("115"); // a light without its kind
        modify(main, 1, R.id.modifyNameTV);
        enter("Deck");
        assertEquals("Deck", cloud("rename@example.com").getDeviceList().get(0).name);
        // The BLE row shows an Online line under its name, while the Wi-Fi row shows its name
        // alone.
        assertTrue(texts(main.findViewById(R.id.list)).contains("Window Tree\nOnline\nDeck\n"));

        modify(main, 0, R.id.deleteTV);
        idleFor(1000);
        assertTrue(DBHelper.getInstance(main).getDevices().isEmpty());
        List<String> frames = BleLights.light(A).frames;
        // The 0x10 frame resets the light in BleLights, which also clears its owner.
        assertEquals("100201", frames.get(frames.size() - 1));
        assertNull(BleLights.light(A).owner);
        assertEquals(1, rows(main));
        // After the BLE row is gone, the Wi-Fi light is row 0; deleting it removes it from the
        // cloud and shows noDeviceL.
        modify(main, 0, R.id.deleteTV);
        assertTrue(cloud("rename@example.com").getDeviceList().isEmpty());
        assertEquals(0, rows(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.noDeviceL).getVisibility());
    }

    @Test
    public void job13_createChangeRenameAndDeleteGroups() {
        // Rows 0 and 1 are BLE lights A and B, rows 2 and 3 are Wi-Fi lights.
        MainActivity main = home("groups@example.com", 2, A, 1, B, 1);
        newGroup(main, "Trees", 0, 1);
        newGroup(main, "Garden", 2, 3);
        Group trees = DataUtils.groups.get(0);
        // Two lights of device type 1 give a local group of type 1.
        assertEquals(1, trees.type);
        assertEquals("[" + A + ", " + B + "]", macs(trees).toString());
        GroupBean garden = cloud("groups@example.com").getGroupList().get(0);
        assertEquals("Garden", garden.getName());
        assertEquals(2, garden.getDeviceBeans().size());

        // The control screens open the member list with the group they show.
        AddGroupActivity edit = start(AddGroupActivity.class, new Intent(app, AddGroupActivity.class).putExtra("type", "2").putExtra("group", trees));
        // Type 2 with a group extra edits that local group; ticking row 1 unticks B, leaving A
        // alone.
        tick(edit, 1);
        click(edit, R.id.nextTV);
        assertEquals("[" + A + "]", macs(trees).toString());
        DataUtils.group = garden;
        // Type 1 edits the cloud group in DataUtils.group; unticking row 0 drops its first member,
        // leaving wl0002.
        edit = start(AddGroupActivity.class, new Intent(app, AddGroupActivity.class).putExtra("type", "1"));
        tick(edit, 0);
        click(edit, R.id.nextTV);
        assertTrue(edit.isFinishing());
        assertEquals("wl0002", garden.getDeviceBeans().get(0).devId);
        assertEquals(1, garden.getDeviceBeans().size());
        // A local group passed along while the cloud group is still chosen: the cloud group is edited.
        edit = start(AddGroupActivity.class, new Intent(app, AddGroupActivity.class).putExtra("group", trees));
        click(edit, R.id.nextTV);
        assertTrue(edit.isFinishing());
        assertEquals("[" + A + "]", macs(trees).toString());
        // Cleared so that the tab actions below work on the listed groups.
        DataUtils.group = null;

        click(main, R.id.groupTv);
        modify(main, 0, R.id.modifyNameTV);
        enter("Front Trees");
        modify(main, 1, R.id.modifyNameTV);
        enter("Back Garden");
        assertEquals("Front Trees", DBHelper.getInstance(main).getGroups().get(0).name);
        assertEquals("Back Garden", garden.getName());
        assertEquals("Front Trees\nBack Garden\n", texts(main.findViewById(R.id.list)));

        // Deleting the local group also removes its member records from the database.
        modify(main, 0, R.id.deleteTV);
        assertTrue(DBHelper.getInstance(main).getGroups().isEmpty());
        assertTrue(DBHelper.getInstance(main).getGroupDevices().isEmpty());
        modify(main, 0, R.id.deleteTV);
        assertTrue(cloud("groups@example.com").getGroupList().isEmpty());
        assertEquals(0, rows(main));
    }

    @Test
    public void groupRule_onlyOneKindOfLightPerGroup() {
        // Rows: 0 is new BLE light A, 1 is old BLE light OLD7, 2 to 4 are Wi-Fi lights.
        MainActivity main = home("kinds@example.com", 3, A, 1, OLD7, 2);
        // Rows: 0 new BLE light, 1 old BLE light, 2-4 Wi-Fi lights (4 of another product kind, "115" "01").
        String refused = "Groups only establish with the same type of device.";
        newGroup(main, "Old", 1);
        // A group of the old light, saved with type 2, gets group type 4.
        assertEquals(4, DataUtils.groups.get(0).type);
        click(main, R.id.addIM);
        AddGroupActivity add = next(main, AddGroupActivity.class);
        click(add, R.id.nextTV);
        assertEquals("Choose at least one device", toast());
        // Row 0 is accepted; row 1 is an old light, so it is refused and left unticked.
        tick(add, 0, 1);
        assertEquals(refused, toast());
        assertFalse(row(add, R.id.addDevicelist, 1).findViewById(R.id.choiceIM).isSelected());
        // Wi-Fi row 2 cannot join BLE row 0 either, though no toast is checked for it.
        tick(add, 2);
        assertFalse(row(add, R.id.addDevicelist, 2).findViewById(R.id.choiceIM).isSelected());
        // Row 0 is unticked, row 2 is then ticked alone, and row 4 is refused because its product
        // kind differs.
        tick(add, 0, 2, 4);
        assertEquals(refused, toast());
        assertFalse(row(add, R.id.addDevicelist, 4).findViewById(R.id.choiceIM).isSelected());
        click(add, R.id.nextTV);
        enter("Porch");
        GroupBean porch = cloud("kinds@example.com").getGroupList().get(0);
        assertEquals("wl0001", porch.getDeviceBeans().get(0).devId);
        assertEquals(1, porch.getDeviceBeans().size());

        // A cloud group left without lights opens nothing.
        DataUtils.group = porch;
        // Unticking the group's only light leaves the cloud group empty.
        AddGroupActivity edit = start(AddGroupActivity.class, new Intent(app, AddGroupActivity.class).putExtra("type", "1"));
        tick(edit, 0);
        click(edit, R.id.nextTV);
        DataUtils.group = null;
        click(main, R.id.groupTv);
        // Row 0 is the Old group, row 1 is the now empty Porch.
        click(row(main, R.id.list, 1));
        assertEquals("Group has no devices", toast());
    }

    @Test
    public void renameRule_leavingTheTabBeforeTheCloudAnswers() {
        // A single Wi-Fi light, which the Porch group below holds.
        MainActivity main = home("leave@example.com", 1);
        newGroup(main, "Porch", 0);
        click(main, R.id.deviceTv);
        modify(main, 0, R.id.modifyNameTV);
        send("Deck");
        click(main, R.id.groupTv);
        modify(main, 0, R.id.modifyNameTV);
        send("Yard");
        click(main, R.id.deviceTv);
        // Both renames still reach the cloud although their tabs were left before the answers
        // came.
        assertEquals("Deck", cloud("leave@example.com").getDeviceList().get(0).name);
        assertEquals("Yard", cloud("leave@example.com").getGroupList().get(0).getName());
    }

    @Test
    public void switchRule_needsBluetoothAndScansForAnOfflineLight() {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(false);
        account("offline@example.com", "secret1");
        // The login screen is driven by hand so that the light can be saved before the main screen
        // is built.
        LoginActivtiy login = start(LoginActivtiy.class);
        type(login, R.id.loginEmailET, "offline@example.com");
        type(login, R.id.loginPasET, "secret1");
        click(login, R.id.loginIM);
        Device tree = new Device();
        tree.mac = A;
        tree.name = "Tree";
        tree.deviceType = 1;
        tree.status = new Status();
        DBHelper.getInstance(login).saveDevice(tree);
        // The main screen is built from the intent that login started, so it reads the light just
        // saved.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        idle();
        click(row(main.get(), R.id.list, 0).findViewById(R.id.swithIM));
        assertEquals("Bluetooth is not open!", toast());
        // With Bluetooth off, no frame is written.
        assertTrue(BleLights.light(A).frames.isEmpty());

        // To the add screen and back, in Android's order: the main screen resumes before the add
        // screen stops.
        click(main.get(), R.id.addIM);
        main.pause();
        ActivityController<AddDeviceActivity> add = Robolectric.buildActivity(AddDeviceActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        main.stop();
        // Lets the add screen's timed work run before it is left.
        idleFor(2000);
        add.pause();
        main.restart().resume();
        add.stop().destroy();
        idle();

        shadowOf(bluetooth).setEnabled(true);
        click(row(main.get(), R.id.list, 0).findViewById(R.id.swithIM));
        assertEquals("The device is offline,please approach device.", toast());
        assertTrue(BleLights.light(A).frames.isEmpty());
        // The offline tap wrote nothing, yet the stored power reads 1.
        assertEquals(1, DBHelper.getInstance(login).getDevices().get(0).status.power);
        click(row(main.get(), R.id.list, 0).findViewById(R.id.swithIM));
        idleFor(1000);
        // The scan that the offline tap started found the light, so this tap reaches it.
        assertTrue(BleLights.light(A).frames.toString().contains("050301"));
    }
}
