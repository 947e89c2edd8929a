// Stand-in for the cloud IoT SDK, written for this app.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.device.builder.TuyaTimerBuilder;
import com.tuya.smart.android.device.enums.TimerDeviceTypeEnum;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.api.ITuyaHomeChangeListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.constant.TimerUpdateEnum;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.bean.Timer;
import com.tuya.smart.sdk.bean.TimerTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

/**
 * The stand-in cloud, in memory: accounts, their homes with lights and groups, timers, scenes and
 * shares. The lights on offer for pairing, the phone's Wi-Fi and the cities come from the settings
 * file /cloud.json. Each request is answered on the main looper after the call returns, as an
 * answer from the network would be. The managers that the SDK hands out (user, home manager,
 * activator, BLE, timer, scene, share) are this one object; homes, devices, groups, scenes, OTA and
 * EZ pairing get small inner classes; each paired light is a WifiLight with its own state. The
 * public fields are there for tests to look into.
 */
public class Cloud {
    private static Cloud instance;
    /** Milliseconds from a light's status request, theme select or restore to its report. */
    public static final long REPORT_DELAY = 200;

    /** The last code mailed to each address. */
    public final Map<String, String> mailbox = new HashMap<>();
    /** Accounts by email. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    /** Timers by device id or group id (as the app passes it). */
    public final Map<String, List<Timer>> timers = new HashMap<>();
    /** Scenes by home id. */
    public final Map<Long, List<SceneBean>> scenes = new HashMap<>();
    /** The settings file; a light's "version" changes with a firmware update. */
    public final JSONObject settings;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<Device> devListeners = new ArrayList<>();
    private final List<Group> groupListeners = new ArrayList<>();
    private final List<ITuyaHomeChangeListener> homeListeners = new ArrayList<>();
    private final Set<String> pairing = new HashSet<>();
    /** The paired Wi-Fi lights by device id. */
    private final Map<String, WifiLight> lights = new HashMap<>();
    private boolean scanning;
    private long nextId = 100001;
    private Account user;

    public static class Account {
        public final long id;
        public final String email;
        public String password;
        public final List<HomeBean> homes = new ArrayList<>();
        /** Lights that other accounts share with this one. */
        public final List<DeviceBean> shared = new ArrayList<>();

        Account(long id, String email, String password) {
            this.id = id;
            this.email = email;
            this.password = password;
        }
    }

    private Cloud() {
        try (InputStream in = Cloud.class.getResourceAsStream("/cloud.json")) {
            settings = JSON.parseObject(in, JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cloud.json", e);
        }
    }

    static void start() {
        instance = new Cloud();
    }

    public static Cloud get() {
        return instance;
    }

    private void post(Runnable r) {
        main.post(r);
    }

    // ---- accounts (type 1 = register, 3 = reset password)

    public void sendVerifyCodeWithUserName(String email, String region, String countryCode, int type, IResultCallback cb) {
        post(() -> {
            if (type == 1 && accounts.containsKey(email)) {
                cb.onError("USER_EXISTS", "The account already exists");
            } else if (type != 1 && !accounts.containsKey(email)) {
                cb.onError("USER_NOT_EXISTS", "The account does not exist");
            } else {
                // The code is not mailed in this stub but kept in mailbox and written to the log;
                // the real service sends it to the address.
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                codes.put(type + ":" + email, code);
                mailbox.put(email, code);
                Log.i("Cloud", "Mail to " + email + ": your verification code is " + code);
                cb.onSuccess();
            }
        });
    }

    private boolean codeOk(String email, String code, int type) {
        return code != null && code.equals(codes.get(type + ":" + email));
    }

    public void checkCodeWithUserName(String email, String region, String countryCode, String code, int type, IResultCallback cb) {
        post(() -> {
            if (codeOk(email, code, type)) cb.onSuccess();
            else cb.onError("CODE_WRONG", "Wrong verification code");
        });
    }

    public void registerAccountWithEmail(String countryCode, String email, String password, String code, IRegisterCallback cb) {
        post(() -> {
            if (accounts.containsKey(email)) {
                cb.onError("USER_EXISTS", "The account already exists");
            } else if (!codeOk(email, code, 1)) {
                cb.onError("CODE_WRONG", "Wrong verification code");
            } else {
                codes.remove("1:" + email);
                Account a = new Account(nextId++, email, password);
                accounts.put(email, a);
                cb.onSuccess(new User(String.valueOf(a.id)));
            }
        });
    }

    public void loginWithEmail(String countryCode, String email, String password, ILoginCallback cb) {
        post(() -> {
            Account a = accounts.get(email);
            if (a == null) {
                cb.onError("USER_NOT_EXISTS", "The account does not exist");
            } else if (!a.password.equals(password)) {
                cb.onError("PASSWORD_WRONG", "Wrong password");
            } else {
                user = a;
                cb.onSuccess(new User(String.valueOf(a.id)));
            }
        });
    }

    public void resetEmailPassword(String countryCode, String email, String code, String password, IResetPasswordCallback cb) {
        post(() -> {
            Account a = accounts.get(email);
            if (a == null || !codeOk(email, code, 3)) {
                cb.onError("CODE_WRONG", "Wrong verification code");
            } else {
                codes.remove("3:" + email);
                a.password = password;
                cb.onSuccess();
            }
        });
    }

    public boolean isLogin() {
        return user != null;
    }

    /** Signs out; the session's listeners get nothing more. */
    public void logout(ILogoutCallback cb) {
        // Signing out never fails in this stub and asks no server, where the real SDK contacts the
        // server and can report an error.
        user = null;
        devListeners.clear();
        groupListeners.clear();
        homeListeners.clear();
        post(cb::onSuccess);
    }

    // ---- homes

    public void queryHomeList(ITuyaGetHomeListCallback cb) {
        post(() -> {
            if (user == null) cb.onError("USER_NOT_LOGIN", "Not signed in");
            else cb.onSuccess(new ArrayList<>(user.homes));
        });
    }

    public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback cb) {
        post(() -> {
            if (user == null) {
                cb.onError("USER_NOT_LOGIN", "Not signed in");
                return;
            }
            // geoName and rooms are ignored in this stub, so the home gets no rooms; the real SDK
            // creates a room for each name in the list.
            HomeBean home = new HomeBean(nextId++, name, lon, lat, user.shared);
            user.homes.add(home);
            cb.onSuccess(home);
        });
    }

    public void registerTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        homeListeners.add(listener);
    }

    public void unRegisterTuyaHomeChangeListener(ITuyaHomeChangeListener listener) {
        homeListeners.remove(listener);
    }

    Home newHomeInstance(long homeId) {
        return new Home(homeId);
    }

    /** The signed-in user's home with this id, or null. */
    private HomeBean home(long homeId) {
        if (user != null) {
            for (HomeBean h : user.homes) if (h.homeId == homeId) return h;
        }
        return null;
    }

    /** The signed-in user's home that holds this light, or null. */
    private HomeBean ownHome(String devId) {
        if (user != null) {
            for (HomeBean h : user.homes) if (find(h.deviceList, devId) != null) return h;
        }
        return null;
    }

    private static DeviceBean find(List<DeviceBean> list, String devId) {
        for (DeviceBean d : list) if (d.devId.equals(devId)) return d;
        return null;
    }

    /** A light of the signed-in user's homes or shared with the user, or null. */
    private DeviceBean device(String devId) {
        HomeBean h = ownHome(devId);
        if (h != null) return find(h.deviceList, devId);
        return user == null ? null : find(user.shared, devId);
    }

    private GroupBean group(long groupId) {
        if (user != null) {
            for (HomeBean h : user.homes) for (GroupBean g : h.groupList) if (g.id == groupId) return g;
        }
        return null;
    }

    /** The home's lights with these ids (of this product, if given), or null if one is missing. */
    private static List<DeviceBean> lightsOf(HomeBean home, String productId, List<String> devIds) {
        List<DeviceBean> list = new ArrayList<>();
        for (String devId : devIds) {
            DeviceBean d = find(home.deviceList, devId);
            if (d == null || productId != null && !productId.equals(d.productId)) return null;
            list.add(d);
        }
        return list;
    }

    public class Home {
        private final long homeId;

        Home(long homeId) {
            this.homeId = homeId;
        }

        public void getHomeDetail(ITuyaHomeResultCallback cb) {
            post(() -> {
                HomeBean h = home(homeId);
                if (h == null) cb.onError("HOME_NOT_FOUND", "No such home");
                else cb.onSuccess(h);
            });
        }

        public void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> cb) {
            post(() -> {
                HomeBean h = home(homeId);
                List<DeviceBean> lights = h == null ? null : lightsOf(h, productId, devIds);
                if (lights == null || lights.isEmpty()) {
                    cb.onError("GROUP_INVALID", "These devices can not form a group");
                    return;
                }
                GroupBean g = new GroupBean(nextId++, name, productId, lights, new HashMap<>(lights.get(0).dps));
                h.groupList.add(g);
                cb.onSuccess(g.id);
            });
        }
    }

    // ---- devices

    ITuyaDevice newDeviceInstance(String devId) {
        return new Device(devId);
    }

    private List<Device> listenersOf(String devId) {
        List<Device> list = new ArrayList<>();
        for (Device d : devListeners) if (d.devId.equals(devId)) list.add(d);
        return list;
    }

    /**
     * Hands the data points to the light; its dp 51 is its current theme's record, which it may
     * report a moment later, as a light on the network does.
     */
    private void mergeDps(DeviceBean d, JSONObject dps, String json) {
        WifiLight light = lights.get(d.devId);
        boolean report = light.receive(dps);
        String record = light.status();
        d.dps.putAll(dps);
        d.dps.put("51", record);
        for (Device l : listenersOf(d.devId)) l.listener.onDpUpdate(d.devId, json);
        if (report) {
            String status = JSON.toJSONString(Collections.singletonMap("51", record));
            main.postDelayed(() -> {
                for (Device l : listenersOf(d.devId)) l.listener.onDpUpdate(d.devId, status);
            }, REPORT_DELAY);
        }
    }

    /** One handle on a light; its listener hears about that light until unregistered. */
    private class Device implements ITuyaDevice {
        final String devId;
        IDevListener listener;

        Device(String devId) {
            this.devId = devId;
        }

        @Override
        public void registerDevListener(IDevListener listener) {
            this.listener = listener;
            if (!devListeners.contains(this)) devListeners.add(this);
        }

        @Override
        public void unRegisterDevListener() {
            listener = null;
            devListeners.remove(this);
        }

        @Override
        public void publishDps(String dps, IResultCallback cb) {
            post(() -> {
                DeviceBean d = device(devId);
                if (d == null) {
                    cb.onError("DEVICE_NOT_FOUND", "No such device");
                    return;
                }
                cb.onSuccess();
                mergeDps(d, JSON.parseObject(dps), dps);
            });
        }

        @Override
        public void renameDevice(String name, IResultCallback cb) {
            post(() -> {
                DeviceBean d = device(devId);
                if (d == null) {
                    cb.onError("DEVICE_NOT_FOUND", "No such device");
                    return;
                }
                d.name = name;
                cb.onSuccess();
                for (Device l : listenersOf(devId)) l.listener.onDevInfoUpdate(devId);
            });
        }

        /** Takes the light out of its home, its groups and the shares; it is free to pair again. */
        @Override
        public void removeDevice(IResultCallback cb) {
            post(() -> {
                HomeBean h = ownHome(devId);
                if (h == null) {
                    cb.onError("DEVICE_NOT_FOUND", "No such device of yours");
                    return;
                }
                DeviceBean d = find(h.deviceList, devId);
                h.deviceList.remove(d);
                for (GroupBean g : h.groupList) g.deviceBeans.remove(d);
                for (Account a : accounts.values()) a.shared.remove(d);
                timers.remove(devId);
                cb.onSuccess();
                for (Device l : listenersOf(devId)) l.listener.onRemoved(devId);
            });
        }
    }

    // ---- groups

    ITuyaGroup newGroupInstance(long groupId) {
        return new Group(groupId);
    }

    private List<Group> listenersOf(long groupId) {
        List<Group> list = new ArrayList<>();
        for (Group g : groupListeners) if (g.groupId == groupId) list.add(g);
        return list;
    }

    private class Group implements ITuyaGroup {
        final long groupId;
        IGroupListener listener;

        Group(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void registerGroupListener(IGroupListener listener) {
            this.listener = listener;
            if (!groupListeners.contains(this)) groupListeners.add(this);
        }

        @Override
        public void unRegisterGroupListener() {
            listener = null;
            groupListeners.remove(this);
        }

        /** Sets the data points on the group and on each of its lights. */
        @Override
        public void publishDps(String dps, IResultCallback cb) {
            post(() -> {
                GroupBean g = group(groupId);
                if (g == null) {
                    cb.onError("GROUP_NOT_FOUND", "No such group");
                    return;
                }
                JSONObject values = JSON.parseObject(dps);
                g.dps.putAll(values);
                cb.onSuccess();
                for (DeviceBean d : new ArrayList<>(g.deviceBeans)) mergeDps(d, values, dps);
                for (Group l : listenersOf(groupId)) l.listener.onDpUpdate(groupId, dps);
            });
        }

        @Override
        public void renameGroup(String name, IResultCallback cb) {
            post(() -> {
                GroupBean g = group(groupId);
                if (g == null) {
                    cb.onError("GROUP_NOT_FOUND", "No such group");
                    return;
                }
                g.name = name;
                cb.onSuccess();
                for (Group l : listenersOf(groupId)) l.listener.onGroupInfoUpdate(groupId);
            });
        }

        @Override
        public void updateDeviceList(List<String> devIds, IResultCallback cb) {
            post(() -> {
                GroupBean g = group(groupId);
                HomeBean h = null;
                for (HomeBean home : user == null ? new ArrayList<HomeBean>() : user.homes) {
                    if (home.groupList.contains(g)) h = home;
                }
                List<DeviceBean> lights = h == null ? null : lightsOf(h, g.productId, devIds);
                if (lights == null) {
                    cb.onError("GROUP_INVALID", "These devices can not form the group");
                    return;
                }
                g.deviceBeans.clear();
                g.deviceBeans.addAll(lights);
                cb.onSuccess();
                for (Group l : listenersOf(groupId)) l.listener.onGroupInfoUpdate(groupId);
            });
        }

        @Override
        public void dismissGroup(IResultCallback cb) {
            post(() -> {
                GroupBean g = group(groupId);
                if (g == null) {
                    cb.onError("GROUP_NOT_FOUND", "No such group");
                    return;
                }
                for (HomeBean h : user.homes) h.groupList.remove(g);
                timers.remove(String.valueOf(groupId));
                cb.onSuccess();
                for (Group l : listenersOf(groupId)) l.listener.onGroupRemoved(groupId);
            });
        }
    }

    // ---- pairing: the lights of the settings file that are in no home yet wait to be paired

    private List<JSONObject> unpaired() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : settings.getJSONArray("lights")) {
            JSONObject light = (JSONObject) o;
            boolean paired = false;
            for (Account a : accounts.values()) {
                for (HomeBean h : a.homes) paired |= find(h.deviceList, light.getString("devId")) != null;
            }
            if (!paired) list.add(light);
        }
        return list;
    }

    private JSONObject light(String devId) {
        for (Object o : settings.getJSONArray("lights")) {
            if (devId.equals(((JSONObject) o).getString("devId"))) return (JSONObject) o;
        }
        return null;
    }

    public void getActivatorToken(long homeId, ITuyaActivatorGetToken cb) {
        post(() -> {
            if (home(homeId) == null) {
                cb.onFailure("HOME_NOT_FOUND", "No such home");
                return;
            }
            String token = Long.toHexString(random.nextLong());
            tokens.put(token, homeId);
            cb.onSuccess(token);
        });
    }

    /**
     * Puts a waiting light (the one with this uuid, or the first one if uuid is null) into the
     * token's home, if the Wi-Fi name and password are those of the settings; null if it fails. The
     * light takes the phone's time zone.
     */
    private DeviceBean pair(String token, String ssid, String password, String uuid) {
        Long homeId = tokens.get(token);
        HomeBean h = homeId == null ? null : home(homeId);
        JSONObject wifi = settings.getJSONObject("wifi");
        if (h == null || !wifi.getString("ssid").equals(ssid) || !wifi.getString("password").equals(password)) {
            return null;
        }
        for (JSONObject light : unpaired()) {
            if (uuid == null || uuid.equals(light.getString("uuid"))) {
                DeviceBean d = new DeviceBean(light.getString("devId"), light.getString("name"),
                        light.getString("productId"), new HashMap<>(light.getJSONObject("dps")));
                d.mac = light.getString("mac");
                d.ip = light.getString("ip");
                lights.put(d.devId, new WifiLight(d.dps));
                d.timezoneId = TimeZone.getDefault().getID();
                h.deviceList.add(d);
                return d;
            }
        }
        return null;
    }

    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        return new EzActivator(builder);
    }

    private class EzActivator implements ITuyaActivator {
        final ActivatorBuilder builder;
        boolean stopped;

        EzActivator(ActivatorBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void start() {
            post(() -> {
                if (stopped) return;
                // Only the first waiting light is paired, at once and with no timeout, where the
                // real EZ activator keeps listening and reports each light that joins until it
                // times out or is stopped.
                DeviceBean d = pair(builder.token, builder.ssid, builder.password, null);
                if (d == null) builder.listener.onError("ACTIVATOR_FAILED", "No light joined the Wi-Fi");
                else builder.listener.onActiveSuccess(d);
            });
        }

        @Override
        public void stop() {
            stopped = true;
        }

        @Override
        public void onDestroy() {
            stopped = true;
        }
    }

    public Cloud newMultiModeActivator() {
        return this;
    }

    public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
        pairing.add(bean.uuid);
        post(() -> {
            if (!pairing.remove(bean.uuid)) return;
            // No BLE link to the light is made in this stub: the light with the bean's uuid joins
            // the Wi-Fi at once, where real multi-mode pairing first hands the Wi-Fi details to
            // the light over BLE.
            DeviceBean d = pair(bean.token, bean.ssid, bean.pwd, bean.uuid);
            if (d == null) listener.onFailure(1, "The light did not join the Wi-Fi", bean);
            else listener.onSuccess(d);
        });
    }

    public void stopActivator(String uuid) {
        pairing.remove(uuid);
    }

    /** Reports each waiting light once. */
    public void startLeScan(LeScanSetting setting, TyBleScanResponse response) {
        // The setting's timeout and scan types are ignored in this stub: every waiting light is
        // reported in one go and the scan never ends by itself, unlike the real scan, which stops
        // when its timeout runs out.
        scanning = true;
        post(() -> {
            for (JSONObject light : unpaired()) {
                if (!scanning) return;
                response.onResult(new ScanDeviceBean(light.getString("uuid"), light.getString("mac"),
                        light.getIntValue("deviceType")));
            }
        });
    }

    public void stopLeScan() {
        scanning = false;
    }

    // ---- timers

    /** The timers of the user's light or group, or null if the user has no such one. */
    private List<Timer> timerList(String devId, TimerDeviceTypeEnum type) {
        boolean known;
        if (type == TimerDeviceTypeEnum.GROUP) {
            try {
                known = group(Long.parseLong(devId)) != null;
            } catch (NumberFormatException e) {
                known = false;
            }
        } else {
            known = device(devId) != null;
        }
        if (!known) return null;
        if (!timers.containsKey(devId)) timers.put(devId, new ArrayList<>());
        return timers.get(devId);
    }

    private static Timer findTimer(List<Timer> list, long timerId) {
        for (Timer t : list) if (t.timerId.equals(String.valueOf(timerId))) return t;
        return null;
    }

    public void addTimer(TuyaTimerBuilder builder, IResultCallback cb) {
        post(() -> saveTimer(builder, true, cb));
    }

    public void updateTimer(TuyaTimerBuilder builder, IResultCallback cb) {
        post(() -> saveTimer(builder, false, cb));
    }

    /** The actions are {"dps": {...}, "time": "HH:mm"}; loops are seven 0/1 days from Sunday. */
    private void saveTimer(TuyaTimerBuilder b, boolean add, IResultCallback cb) {
        List<Timer> list = timerList(b.devId, b.deviceType);
        Timer t = list == null ? null : add ? new Timer() : findTimer(list, b.timerId);
        JSONObject actions = JSON.parseObject(b.actions);
        String time = actions.getString("time");
        if (t == null) {
            cb.onError("TIMER_NOT_FOUND", "No such device, group or timer");
        } else if (time == null || !time.matches("\\d\\d:\\d\\d") || b.loops == null || !b.loops.matches("[01]{7}")) {
            cb.onError("PARAM_ERROR", "Wrong time or days");
        } else {
            if (add) {
                t.timerId = String.valueOf(nextId++);
                list.add(t);
            }
            // taskName and appPush are dropped in this stub; in the real SDK appPush asks for a
            // phone notification when the timer runs.
            t.time = time;
            t.value = JSON.toJSONString(actions.get("dps"));
            t.loops = b.loops;
            t.status = b.status;
            t.aliasName = b.aliasName;
            cb.onSuccess();
        }
    }

    public void getTimerList(String taskName, String devId, TimerDeviceTypeEnum type, ITuyaDataCallback<TimerTask> cb) {
        post(() -> {
            List<Timer> list = timerList(devId, type);
            if (list == null) cb.onError("DEVICE_NOT_FOUND", "No such device or group");
            else cb.onSuccess(new TimerTask(new ArrayList<>(list)));
        });
    }

    public void updateTimerStatus(String devId, TimerDeviceTypeEnum type, List<String> timerIds, TimerUpdateEnum update, IResultCallback cb) {
        post(() -> {
            List<Timer> list = timerList(devId, type);
            // Only DELETE does anything in this stub; any other update, which the real SDK uses to
            // switch timers on or off, gets the error.
            if (list != null && update == TimerUpdateEnum.DELETE && list.removeIf(t -> timerIds.contains(t.timerId))) {
                cb.onSuccess();
            } else {
                cb.onError("TIMER_NOT_FOUND", "No such timer");
            }
        });
    }

    // ---- scenes

    public SceneTask createDpTask(String devId, Map<String, Object> dps) {
        return new SceneTask(devId, dps);
    }

    /** The nearest city of the settings file to these coordinates. */
    public void getCityByLatLng(String lon, String lat, ITuyaResultCallback<PlaceFacadeBean> cb) {
        post(() -> {
            double x, y;
            try {
                x = Double.parseDouble(lon);
                y = Double.parseDouble(lat);
            } catch (NumberFormatException e) {
                cb.onError("PARAM_ERROR", "Wrong coordinates");
                return;
            }
            JSONObject best = null;
            double bestDistance = Double.MAX_VALUE;
            // In this stub the place is the settings file's city nearest in plain degrees,
            // compared by squared distance so no root is taken: for (10, 50), a city at (11, 50)
            // scores 1 and beats one at (10, 52), which scores 4. The real SDK asks its geocoding
            // service instead.
            for (Object o : settings.getJSONArray("cities")) {
                JSONObject city = (JSONObject) o;
                double dx = city.getDoubleValue("lon") - x, dy = city.getDoubleValue("lat") - y;
                if (dx * dx + dy * dy < bestDistance) {
                    bestDistance = dx * dx + dy * dy;
                    best = city;
                }
            }
            cb.onSuccess(new PlaceFacadeBean(best.getString("city"), x, y));
        });
    }

    /** A scene needs a place in each condition and actions on the user's lights. */
    private boolean sceneOk(List<SceneCondition> conditions, List<SceneTask> actions) {
        if (conditions == null || conditions.isEmpty() || actions == null || actions.isEmpty()) return false;
        for (SceneCondition c : conditions) if (c.place == null) return false;
        for (SceneTask t : actions) if (device(t.getEntityId()) == null) return false;
        return true;
    }

    public void getSceneList(long homeId, ITuyaResultCallback<List<SceneBean>> cb) {
        post(() -> {
            if (home(homeId) == null) cb.onError("HOME_NOT_FOUND", "No such home");
            else cb.onSuccess(new ArrayList<>(scenesOf(homeId)));
        });
    }

    private List<SceneBean> scenesOf(long homeId) {
        if (!scenes.containsKey(homeId)) scenes.put(homeId, new ArrayList<>());
        return scenes.get(homeId);
    }

    public void createScene(long homeId, String name, boolean stickyOnTop, String background, List<SceneCondition> conditions,
                            List<SceneTask> actions, int matchType, ITuyaResultCallback<SceneBean> cb) {
        post(() -> {
            if (home(homeId) == null || !sceneOk(conditions, actions)) {
                cb.onError("SCENE_INVALID", "The scene needs a place and a device");
                return;
            }
            // stickyOnTop, background and matchType are ignored in this stub; the real scene keeps
            // them, and its matchType decides whether any or all of the conditions must hold.
            SceneBean scene = new SceneBean(String.valueOf(nextId++), name, new ArrayList<>(conditions), new ArrayList<>(actions));
            scenesOf(homeId).add(scene);
            cb.onSuccess(scene);
        });
    }

    Scene newSceneInstance(String sceneId) {
        return new Scene(sceneId);
    }

    public class Scene {
        private final String sceneId;

        Scene(String sceneId) {
            this.sceneId = sceneId;
        }

        /** The list of the user's scenes that holds this one, or null. */
        private List<SceneBean> owner() {
            if (user != null) {
                for (HomeBean h : user.homes) {
                    for (SceneBean s : scenesOf(h.homeId)) if (s.getId().equals(sceneId)) return scenesOf(h.homeId);
                }
            }
            return null;
        }

        public void modifyScene(SceneBean bean, ITuyaResultCallback<SceneBean> cb) {
            post(() -> {
                List<SceneBean> list = owner();
                if (list == null || !sceneOk(bean.getConditions(), bean.getActions())) {
                    cb.onError("SCENE_INVALID", "No such scene, or it needs a place and a device");
                    return;
                }
                for (SceneBean s : list) {
                    if (s.getId().equals(sceneId)) {
                        s.name = bean.name;
                        s.setConditions(new ArrayList<>(bean.getConditions()));
                        s.setActions(new ArrayList<>(bean.getActions()));
                        cb.onSuccess(s);
                    }
                }
            });
        }

        public void deleteScene(IResultCallback cb) {
            post(() -> {
                List<SceneBean> list = owner();
                if (list != null && list.removeIf(s -> s.getId().equals(sceneId))) cb.onSuccess();
                else cb.onError("SCENE_NOT_FOUND", "No such scene");
            });
        }
    }

    // ---- sharing

    public void addShareWithHomeId(long homeId, String countryCode, String email, List<String> devIds,
                                   ITuyaResultCallback<SharedUserInfoBean> cb) {
        post(() -> {
            HomeBean h = home(homeId);
            Account to = accounts.get(email);
            List<DeviceBean> lights = h == null ? null : lightsOf(h, null, devIds);
            if (to == null || to == user) {
                cb.onError("USER_NOT_EXISTS", "No other account with this email");
            } else if (lights == null) {
                cb.onError("DEVICE_NOT_FOUND", "No such device of yours");
            } else {
                for (DeviceBean d : lights) if (!to.shared.contains(d)) to.shared.add(d);
                cb.onSuccess(new SharedUserInfoBean(to.id, to.email));
            }
        });
    }

    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> cb) {
        post(() -> {
            if (ownHome(devId) == null) {
                cb.onError("DEVICE_NOT_FOUND", "No such device of yours");
                return;
            }
            List<SharedUserInfoBean> list = new ArrayList<>();
            for (Account a : accounts.values()) {
                if (find(a.shared, devId) != null) list.add(new SharedUserInfoBean(a.id, a.email));
            }
            cb.onSuccess(list);
        });
    }

    /** Stops sharing all of the user's lights with that account. */
    public void removeUserShare(long memberId, IResultCallback cb) {
        post(() -> {
            for (Account a : accounts.values()) {
                if (a.id == memberId && user != null) {
                    a.shared.removeIf(d -> ownHome(d.devId) != null);
                    cb.onSuccess();
                    return;
                }
            }
            cb.onError("USER_NOT_EXISTS", "No such member");
        });
    }

    public void removeReceivedDevShare(String devId, IResultCallback cb) {
        post(() -> {
            if (user == null || !user.shared.removeIf(d -> d.devId.equals(devId))) {
                cb.onError("DEVICE_NOT_FOUND", "No such shared device");
                return;
            }
            cb.onSuccess();
            for (ITuyaHomeChangeListener l : new ArrayList<>(homeListeners)) l.onSharedDeviceList(new ArrayList<>(user.shared));
        });
    }

    // ---- firmware

    ITuyaOta newOTAInstance(String devId) {
        return new Ota(devId);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) return d;
        }
        return 0;
    }

    private class Ota implements ITuyaOta {
        final String devId;
        IOtaListener listener;

        Ota(String devId) {
            this.devId = devId;
        }

        /** The light's settings entry if it has a newer firmware on offer, else null. */
        private JSONObject update() {
            JSONObject light = device(devId) == null ? null : light(devId);
            boolean newer = light != null && compareVersions(light.getString("version"), light.getString("newVersion")) < 0;
            return newer ? light : null;
        }

        @Override
        public void getOtaInfo(IGetOtaInfoCallback cb) {
            post(() -> {
                JSONObject light = device(devId) == null ? null : light(devId);
                if (light == null) {
                    cb.onFailure("DEVICE_NOT_FOUND", "No such device");
                    return;
                }
                cb.onSuccess(Collections.singletonList(new UpgradeInfoBean(update() != null ? 1 : 0,
                        light.getString("newVersion"), light.getString("upgradeDesc"), light.getLongValue("fileSize"))));
            });
        }

        @Override
        public void setOtaListener(IOtaListener listener) {
            this.listener = listener;
        }

        /** Reports progress in four steps, then the light takes the new version. */
        @Override
        public void startOta() {
            post(() -> {
                JSONObject light = update();
                if (light == null) {
                    if (listener != null) listener.onFailure(0, "NO_UPGRADE", "No firmware update");
                    return;
                }
                // All progress reports and the success are posted at once in this stub, in the
                // order 25, 50, 75, 100, then success, with no download; a real upgrade lasts as
                // long as the light takes to fetch and write the firmware.
                for (int p = 25; p <= 100; p += 25) {
                    int progress = p;
                    post(() -> {
                        if (listener != null) listener.onProgress(0, progress);
                    });
                }
                post(() -> {
                    light.put("version", light.getString("newVersion"));
                    if (listener != null) listener.onSuccess(0);
                });
            });
        }

        @Override
        public void onDestroy() {
            listener = null;
        }
    }
}
