package com.kwai.sogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.facebook.imagepipeline.memory.ShadowNativeMemoryChunk;
import com.facebook.imagepipeline.nativecode.ShadowNativeJpegTranscoder;
import com.getkeepsafe.relinker.ShadowReLinker;
import com.kwai.opensdk.share.ShadowShareHandler;
import com.kwai.sogame.subbus.playstation.cocos.ShadowCocosBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, from the manifest: Robolectric creates MyApplication and runs its
 * onCreate, then this launches the launcher activity, or the one named by -Dstart.activity=CLASS (a
 * leading '.' means com.kwai.sogame.), with -Dstart.extras=key=value,... (key:int=, key:long=,
 * key:boolean=, key:strings=a|b, key:uri= for typed extras) and -Dstart.data=URI. It lets the main looper settle, prints the view
 * tree with its texts, writes target/start/NAME.png (or into the folder of -Dstart.shots), and follows the activity that the screen starts
 * in turn (a few hops). Then it runs the user's steps of -Dstart.steps (separated by U+001F; see step())
 * on the screen that is showing, each followed by the settle, the tree and the picture; with as:PHONE
 * it starts from the launcher, signs in, and opens the named screen after that. build/start.sh runs it
 * against the stand-in server; it is part of `mvn test`.
 */
@RunWith(HostRunner.class)
// the native game engine, Fresco's native memory and JPEG transcoder, the share SDK's library are device-side: their entry points
// have a stand-in; the phone's screen capture mirrors its screen (HostScreenCapture); its web view loads pages and
// runs their scripts (HostWebView); its calendar's today is the wall clock's; its memory class is a phone's (HostActivityManager)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {ShadowCocosBridge.class, ShadowCocosBridge.ShadowRenderer.class, ShadowReLinker.class, ShadowNativeMemoryChunk.class,
        ShadowNativeJpegTranscoder.class, ShadowServiceBinds.class, HostGeocoder.class, HostScreenCapture.Displays.class, ShadowShareHandler.class,
        HostWebView.class, HostDateUtils.class, HostActivityManager.class})
// the app is made at the test's first call for it, so that a relaunch puts the phone's storage in place before it starts
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    /** The screens that are open, the one on top last, with the request code each was started for. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /** The permission requests that the user has answered. */
    private final java.util.Set<ShadowActivity.PermissionsRequest> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private int toasts;
    /** The phone signed in by as:, and the network that it had before net:off. */
    private String phone;
    private android.net.NetworkInfo network;
    /** The dialogs already shown in a print, as a user sees each one that comes up. */
    private final java.util.Set<Dialog> seenDialogs = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The notifications already told, as a user sees each new one in the status bar. */
    private final java.util.Set<android.app.Notification> notified = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** The user pressed the home key: the app is in the background until a step on its screen brings it back. */
    private boolean away;
    /** A clip step is putting the user's text on the clipboard (not the app). */
    private boolean pasting;
    private int shot;
    /** The app's own services that the host started for it, by class name. */
    private final java.util.Map<String, android.app.Service> services = new java.util.HashMap<>();
    /** The app ended its own process (the steps after it go to its new one). */
    private boolean ownEnd;
    /** The wall clock and the app's clock at its first run: the app's clock runs no faster than real time, as on a phone. */
    private long realStart = -1, clockStart;

    @Test
    public void startsTheApp() throws Exception {
        String relaunch = System.getProperty("start.restore", "");
        if (!relaunch.isEmpty()) {
            // the user taps the app's icon again: a new process, on the storage that the app left (start.sh's run before);
            // or the app ended its own process, and its restart service starts it anew
            System.out.println(System.getProperty("start.restarted", "").isEmpty()
                    ? "== relaunch: the user taps the app's icon again (a new process; the phone kept what the app stored)"
                    : "== the app starts anew in a new process, from its launcher, as its restart service asks (the phone kept what the app stored)");
            copyTree(java.nio.file.Paths.get(relaunch), storage());
        }
        // The host gives no native library dir (ApplicationInfo.nativeLibraryDir is null), so
        // SoLoader runs in its test mode, from before the app starts; Fresco's init needs it.
        com.facebook.soloader.SoLoader.setInTestMode();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.kwai.sogame.application.MyApplication", app.getClass().getName());
        // the phone's storage: mounted, with as much free space as this machine's disk has (4 KB blocks)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats("/", (int) Math.min(Integer.MAX_VALUE, new File(".").getTotalSpace() / 4096), (int) Math.min(Integer.MAX_VALUE, new File(".").getUsableSpace() / 4096), (int) Math.min(Integer.MAX_VALUE, new File(".").getUsableSpace() / 4096));
        // frames run only as the clock moves (a second of them below): an endless animation, such as a
        // looping match spinner, cannot keep the settle step busy
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // its media store lets the app name a picture's file, as the app's target Android does
        LegacyMediaStore.install(app);
        // the phone has a photo, as a user's phone has
        addPhoto(app);
        addClip(app);
        // the phone's media scanner: an image file that the app announces goes into the media store
        android.content.IntentFilter scan = new android.content.IntentFilter("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        scan.addDataScheme("file");
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    scanImage(context, new File(intent.getData().getPath()));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }, scan);
        // its microphone gives sound in real time, as a phone's does
        HostMicrophone.install();
        // the phone's media: its player plays a downloaded WAV file, its compositor gives a video view its surface
        HostMedia.install();
        // and its speaker: each sound that the app starts to play is told, as a user hears it
        java.util.Set<android.media.AudioTrack> heard = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
        org.robolectric.shadows.ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            if (heard.add(track)) {
                System.out.println("== the phone plays sound (" + format.getSampleRate() + " Hz)");
            }
        });
        // the host has no position: the phone's GPS gives a fixed one, and the host's geocoder its address
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042); fix.setLongitude(116.4074); fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
        android.location.Address place = new android.location.Address(java.util.Locale.US);
        place.setCountryName("China"); place.setAdminArea("Beijing"); place.setLocality("Beijing");
        place.setAddressLine(0, "Dongcheng, Beijing, China");
        place.setLatitude(fix.getLatitude()); place.setLongitude(fix.getLongitude());
        HostGeocoder.addPlace(place);
        // the host's alarm service fires an alarm when the clock reaches it, as Android does
        org.robolectric.shadows.ShadowAlarmManager.setAutoSchedule(true);
        // what the app puts on the phone's clipboard is told, as a user would see it pasted
        android.content.ClipboardManager clipboard = app.getSystemService(android.content.ClipboardManager.class);
        clipboard.addPrimaryClipChangedListener(() -> {
            android.content.ClipData clip = clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0 && !pasting) {
                CharSequence text = clip.getItemAt(0).getText();
                System.out.println(text == null || text.length() == 0 ? "== the app empties the clipboard"
                        : "== the clipboard holds \"" + text + "\"");
            }
        });
        List<String> steps = new ArrayList<>();
        for (String step : System.getProperty("start.steps", "").split("\u001f")) {
            if (step.startsWith("sim:")) {
                // the phone's SIM, of that operator (MCC and MNC), from the start (the phone is on mobile data)
                shadowOf(app.getSystemService(android.telephony.TelephonyManager.class)).setSimOperator(step.substring(4));
            } else if (step.startsWith("app:")) {
                // the phone has that app (another maker's, e.g. a messenger) installed, with its launcher screen
                android.content.ComponentName other = new android.content.ComponentName(step.substring(4), step.substring(4) + ".Launcher");
                android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
                launcher.addCategory(Intent.CATEGORY_LAUNCHER);
                shadowOf(app.getPackageManager()).addActivityIfNotPresent(other);
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(other, launcher);
                // an installed app is signed by its maker (here a certificate of the host's own: not that maker's)
                shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(other.getPackageName()).signatures =
                        new android.content.pm.Signature[] {new android.content.pm.Signature(("host " + other.getPackageName()).getBytes())};
            } else if (step.startsWith("contact:")) {
                // the phone's address book holds that contact (NAME=PHONE), as its contacts provider gives it
                if (HostAddressBook.entries.isEmpty()) {
                    Robolectric.buildContentProvider(HostAddressBook.class).create(android.provider.ContactsContract.AUTHORITY);
                }
                HostAddressBook.entries.add(step.substring(8).split("=", 2));
            } else if (step.equals("boot")) {
                // the phone has just started: the system hands its boot broadcast to the app's receivers that take it
                System.out.println("== the phone has started: " + Intent.ACTION_BOOT_COMPLETED);
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
                idle(null);
                startServices();
            } else if (!step.isEmpty()) {
                steps.add(step);
            }
        }
        int signIn = -1;
        for (int i = 0; i < steps.size() && signIn < 0; i++) {
            signIn = steps.get(i).startsWith("as:") ? i : -1;
        }
        // signing in starts from the launcher; the named screen, if any, opens after it
        Intent intent = signIn < 0 ? firstIntent(app, System.getProperty("start.activity", ""))
                : firstIntent(app, "");
        assertNotNull("no launcher activity in the manifest", intent);
        open(intent, -1);
        for (int i = 0; i < steps.size(); i++) {
            org.robolectric.shadows.ShadowProcess.clearKilledProcesses();
            step(steps.get(i));
            if (ownEnd) {
                // the steps after it run in the app's new process (start.sh's next part), on the storage that it left
                java.nio.file.Path restart = java.nio.file.Paths.get(System.getProperty("start.restart"));
                android.app.QueuedWork.waitToFinish();
                copyTree(storage(), restart);
                java.nio.file.Files.write(java.nio.file.Paths.get(restart + ".steps"),
                        String.join("\u001f", steps.subList(i + 1, steps.size())).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return;
            }
            if (i == signIn && !System.getProperty("start.activity", "").isEmpty()) {
                open(firstIntent(app, System.getProperty("start.activity", "")), -1);
            }
        }
        if (!System.getProperty("start.keep", "").isEmpty()) {
            close(java.nio.file.Paths.get(System.getProperty("start.keep")));
        }
    }

    /**
     * The user closes the app (before a relaunch): its screens go to the background and are swiped away,
     * which ends its process; what it stored by then (preferences, databases, files) stays on the phone,
     * here copied to KEEP for the next run's start.restore.
     */
    private void close(java.nio.file.Path keep) throws Exception {
        System.out.println("== the user closes the app: its screens are swiped away and its process ends");
        if (!stack.isEmpty() && !away) {
            top().pause().stop();
        }
        // as Android does when a screen stops: the preferences' pending writes reach their files, and the
        // app's own threads finish the writes that they started
        android.app.QueuedWork.waitToFinish();
        Thread.sleep(1000);
        idle(null);
        android.app.QueuedWork.waitToFinish();
        copyTree(storage(), keep);
    }

    /** The phone's storage: the host's folder that holds the app's data folders and the external storage. */
    private static java.nio.file.Path storage() {
        return RuntimeEnvironment.getTempDirectory().createIfNotExists(".").normalize();
    }

    /** Copies the folder's files into TO (replacing what was there). */
    private static void copyTree(java.nio.file.Path from, java.nio.file.Path to) throws java.io.IOException {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path target = to.resolve(from.relativize(file).toString());
                if (java.nio.file.Files.isDirectory(file)) {
                    java.nio.file.Files.createDirectories(target);
                } else {
                    java.nio.file.Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Starts a screen on top, lets it settle, shows it, and follows the screens that it starts. */
    private void open(Intent intent, int requestCode) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== " + type.getName() + " " + intent);
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        // as on Android, the screen gets its intent through a parcel: its extras are copies, not the caller's objects
        Parcel parcel = Parcel.obtain(); intent.writeToParcel(parcel, 0); parcel.setDataPosition(0); intent = Intent.CREATOR.createFromParcel(parcel); parcel.recycle(); intent.setExtrasClassLoader(type.getClassLoader());
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
        closeFinishedBelow();
        settle();
    }

    /** A start of the screen on top whose manifest entry (or the intent) asks for a single top. */
    private boolean isSingleTop(Intent intent) throws Exception {
        if (!intent.getComponent().getClassName().equals(top().get().getClass().getName())) {
            return false;
        }
        return (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || top().get().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP;
    }

    /** A screen under the top one that has finished (as it started the one on top, or later) goes, as Android destroys it. */
    private void closeFinishedBelow() {
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                continue;
            }
            ActivityController<? extends Activity> gone = stack.remove(i);
            int requestCode = requestCodes.remove(i);
            System.out.println("== " + gone.get().getClass().getName() + " finished");
            gone.destroy();
            if (i > 0 && requestCode >= 0) {
                shadowOf(stack.get(i - 1).get()).receiveResult(gone.getIntent(), shadowOf(gone.get()).getResultCode(),
                        shadowOf(gone.get()).getResultIntent());
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the clock for a second of frames, shows the screen, then opens what it started or closes it if it finished. */
    private void settle() throws Exception {
        for (int hop = 0; hop < 8; hop++) {
            startServices();
            showTop();
            idle(Duration.ofSeconds(1));
            if (stack.isEmpty()) {
                return;
            }
            closeFinishedBelow();
            HostMedia.compose(top().get().getWindow().getDecorView());
            ShadowActivity.IntentForResult next = shadowOf(top().get()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                // an intent by action goes to the activity whose filter takes it, as Android resolves it
                android.content.pm.ResolveInfo resolved = top().get().getPackageManager().resolveActivity(next.intent, 0);
                if (resolved != null) {
                    next.intent.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
                }
            }
            if (next != null) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                    allow(next.intent);
                    continue;
                }
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(next.intent.getAction()) && next.intent.getComponent() == null) {
                    takePhoto(next);
                    continue;
                }
                if (android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.intent.getAction())) {
                    // the system's "install unknown apps" page for the app: the user allows it and goes back
                    System.out.println("== the user allows the app to install apps (system settings)");
                    shadowOf(top().get().getPackageManager()).setCanRequestPackageInstalls(true);
                    shadowOf(top().get()).receiveResult(next.intent, Activity.RESULT_OK, null);
                    continue;
                }
                if (HostScreenCapture.isConsent(top().get(), next.intent)) {
                    // the system's screen-capture dialog: the user taps "Start now"
                    System.out.println("== the user allows the screen capture (system dialog: Start now)");
                    shadowOf(top().get()).receiveResult(next.intent, Activity.RESULT_OK, HostScreenCapture.startNow());
                    continue;
                }
                if (next.intent.getComponent() == null
                        || !next.intent.getComponent().getPackageName().equals(top().get().getPackageName())) {
                    Bundle extras = next.intent.getExtras();
                    System.out.println("== starts " + next.intent + " (outside the app)" + (extras == null ? "" : " " + extras.keySet()
                            .stream().sorted().map(k -> k + "=" + extras.get(k)).collect(java.util.stream.Collectors.joining(", ", "{", "}"))));
                } else if (isSingleTop(next.intent)) {
                    // as Android does: the screen on top, single-top, gets the start as a new intent
                    System.out.println("== " + top().get().getClass().getName() + " gets a new intent (single top)");
                    top().newIntent(next.intent);
                    continue;
                } else {
                    show();
                    open(next.intent, next.requestCode);
                    return;
                }
            }
            if (!top().get().isFinishing()) {
                break;
            }
            // Android destroys a finishing screen a frame or more later, once the main thread is
            // idle: what another thread hands to the main thread meanwhile still reaches it
            Thread.sleep(200);
            idle(null);
            closeTop();
            if (stack.isEmpty() && org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid())
                    && !System.getProperty("start.restart", "").isEmpty()) {
                // the app ended its own process as its last screen went (its logout's AppUtils.exitProcess)
                System.out.println("== the app ended its process (android.os.Process.killProcess)");
                ownEnd = true;
                return;
            }
            if (stack.isEmpty()) {
                // the app may have started a screen of its own as the last one went (a restart)
                Intent restart = null; // the last that it started (the host's queue also holds the screens opened before)
                for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; restart = i) { }
                if (restart != null && restart.getComponent() != null) {
                    open(restart, -1);
                    return;
                }
                System.out.println("== the app closed its last screen");
                return;
            }
        }
        show();
    }

    /** The host's activity manager gives the screen on top as the top of the app's task, as Android does. */
    private void showTop() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = stack.isEmpty() ? null : top().get().getComponentName();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(stack.isEmpty() || away ? java.util.Collections.emptyList() : java.util.Collections.singletonList(task));
    }

    /** Runs the app's main thread for that time of its clock (null: what is due now); a service's process may end meanwhile. */
    private void idle(Duration time) throws InterruptedException {
        if (realStart < 0) {
            realStart = System.currentTimeMillis();
            clockStart = android.os.SystemClock.uptimeMillis();
        }
        long end = android.os.SystemClock.uptimeMillis() + (time == null ? 0 : time.toMillis());
        // the server's clock is the wall clock: the app's runs no faster, as on a phone
        Thread.sleep(Math.max(0, end - clockStart - (System.currentTimeMillis() - realStart)));
        while (true) {
            try {
                if (time == null) {
                    shadowOf(Looper.getMainLooper()).idle();
                } else {
                    runFrames(end);
                }
                processesEnded();
                return;
            } catch (HostRunner.ProcessEnded ended) {
                processesEnded();
            }
        }
    }

    /**
     * Runs the main looper until its clock reaches end, a frame at each vsync as a device draws them: the paused
     * choreographer gives a frame only as the clock passes its vsync, and one idleFor moves the clock to its next
     * message at once, so a quiet second gave one frame; a view animation, which the host steps a frame at a time
     * (a fragment's exit animation, whose end listener brings back the views that its panel hid), then never ended.
     */
    public static void runFrames(long end) {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, Math.min(
                    org.robolectric.shadows.ShadowChoreographer.getFrameDelay().toMillis(), end - android.os.SystemClock.uptimeMillis()))));
        } while (android.os.SystemClock.uptimeMillis() < end);
    }

    /**
     * The processes of services that ended (on whichever thread, HostRunner.ProcessExit): each service is gone
     * (a later start makes it anew) and the app's process goes on.
     */
    private void processesEnded() {
        for (String service; (service = HostRunner.ProcessExit.ENDED.poll()) != null; ) {
            System.out.println("== the process of service " + service + " ended");
            services.remove(service);
        }
    }

    /**
     * As Android does, the host creates and starts each of the app's own services that the app starts;
     * a bind to it gets the binder that its onBind gives for the bind's intent (ShadowServiceBinds).
     */
    private void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        processesEnded();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            android.content.ComponentName name = intent.getComponent();
            if (name == null || !name.getPackageName().equals(app.getPackageName())) {
                continue;
            }
            if (services.containsKey(name.getClassName())) {
                // a service that runs gets each later start, as Android hands it
                if (services.get(name.getClassName()) != null) {
                    services.get(name.getClassName()).onStartCommand(intent, 0, services.size() + 1);
                }
                continue;
            }
            android.content.pm.ServiceInfo info = app.getPackageManager().getServiceInfo(name, 0);
            if (info.processName != null && !info.processName.equals(app.getApplicationInfo().processName)) {
                // this host runs one process: a service of a process of its own runs beside the app, and the end of
                // its process (HostRunner.ProcessExit) ends it alone
                System.out.println("== service " + name.getClassName() + " starts in its process " + info.processName);
                HostRunner.ProcessExit.started(name.getClassName());
            }
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(name.getClassName());
            android.app.Service service;
            try {
                service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            } catch (HostRunner.ProcessEnded ended) {
                processesEnded();
                continue;
            }
            services.put(name.getClassName(), service);
            ShadowServiceBinds.started(name.getClassName(), service);
            System.out.println("== service " + name.getClassName() + " started");
        }
        // the activity manager gives the app's services that run, as Android does
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new android.content.ComponentName(app, name);
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    /**
     * The user allows what a screen asked for in the system's permission dialog. The host keeps one
     * queue of started screens for all, so the screen that asked may since be covered by screens that
     * others started meanwhile: the answer goes to the one whose request this is, as on Android.
     */
    private void allow(Intent dialog) {
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request == null || answered.contains(request)
                    || names != null && !java.util.Arrays.equals(names, request.requestedPermissions)) {
                continue;
            }
            answered.add(request);
            System.out.println("== the user allows " + String.join(", ", request.requestedPermissions));
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            return;
        }
        System.out.println("== the screen that asked for " + (names == null ? "permissions" : String.join(", ", names)) + " is gone");
    }

    /** The top screen finished: it goes, its result reaches the one below, which comes back. */
    private void closeTop() {
        ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        System.out.println("== " + gone.get().getClass().getName() + " finished");
        gone.pause().stop().destroy();
        if (!stack.isEmpty()) {
            if (requestCode >= 0) {
                shadowOf(top().get()).receiveResult(gone.getIntent(), shadowOf(gone.get()).getResultCode(),
                        shadowOf(gone.get()).getResultIntent());
            }
            if (!away) {
                // in the background the screen below stays stopped until the user comes back
                top().restart().start().resume();
            }
        }
    }

    /** Prints the top screen's view tree (and a dialog over it), a new toast, and writes its picture. */
    private void show() throws Exception {
        Activity activity = top().get();
        View root = activity.getWindow().getDecorView().getRootView();
        print(root, "");
        Dialog dialog = dialogOnTop();
        List<View> above = new ArrayList<>();
        if (dialog != null) {
            seenDialogs.add(dialog);
            System.out.println("== dialog " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "");
            above.add(dialog.getWindow().getDecorView());
        }
        for (View popup : popups()) {
            System.out.println("== pop-up");
            print(popup, "");
            above.add(popup);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            android.widget.Toast toast = ShadowToast.getLatestToast();
            // a toast of the app's own view (a picture) has no text: its view's class is printed
            System.out.println(ShadowToast.getTextOfLatestToast() != null || toast == null || toast.getView() == null
                    ? "== toast \"" + ShadowToast.getTextOfLatestToast() + "\""
                    : "== toast of view " + toast.getView().getClass().getSimpleName());
        }
        for (android.app.Notification n : shadowOf(activity.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            if (notified.add(n)) {
                System.out.println("== notification \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + "\" \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
            }
        }
        String name = activity.getClass().getSimpleName();
        screenshot(root, new File(System.getProperty("start.shots", "target/start"), System.getProperty("start.part", "") + (shot++ == 0 ? name : name + "-" + shot) + ".png"), above);
    }

    /**
     * One step of a user, on the screen that is showing: tap:ID|TEXT (a view by its id name or its text;
     * ID#N for the Nth of that id), hold:ID=SECONDS[@X,Y] (a long press), swipe:ID=DX,DY (a drag),
     * type:ID=TEXT, sms:ID=PHONE (types the code that the server last sent to that phone, as the user reads
     * it off the phone), clip:TEXT (the user copies TEXT in another app, \n a line break, and comes back), home (the user
     * presses the home key), push:CHANNEL=MESSAGE (a vendor push service hands the app a message), back, wait:SECONDS (the clock runs with real time, for replies and pushes), as:PHONE
     * (signs in with that phone number through the login screens, the code read as the server sent it).
     */
    private void step(String step) throws Exception {
        System.out.println("== step " + step);
        if (stack.isEmpty()) {
            throw new IllegalStateException("no screen is open for " + step);
        }
        if (away && !step.startsWith("push:") && !step.startsWith("wait:")) {
            // the user comes back to the app (its icon), which the home key had left in the background
            away = false;
            System.out.println("== the user comes back to the app");
            top().restart().start().resume();
        }
        if (step.equals("home")) {
            // the user presses the home key: the system closes its dialogs (its broadcast to the receivers
            // registered for it, with the reason) and the app's screen goes to the background
            System.out.println("== the user presses the home key: the app goes to the background");
            top().get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            top().pause().stop();
            away = true;
        } else if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (view == null) {
                throw new IllegalStateException("nothing to tap: " + step.substring(4));
            }
            if (reach(view, "tap", step.substring(4))) {
                tap(view);
            }
        } else if (step.startsWith("sms:")) {
            int eq = step.indexOf('=');
            step("type:" + step.substring(4, eq) + "=" + waitForCode(step.substring(eq + 1)));
            return;
        } else if (step.startsWith("type:")) {
            int eq = step.indexOf('=');
            View view = find(step.substring(5, eq));
            if (!(view instanceof TextView)) {
                throw new IllegalStateException("nothing to type into: " + step.substring(5, eq));
            }
            if (reach(view, "type", step.substring(5, eq))) {
                view.requestFocus();
                ((TextView) view).setText(step.substring(eq + 1));
            }
        } else if (step.startsWith("hold:") || step.startsWith("swipe:")) {
            // hold:ID=SECONDS[@X,Y]: a finger on the view (its centre, or X,Y as parts of its width and
            // height) for the seconds given, then lifted; swipe:ID=DX,DY: a finger put on its centre and
            // drawn by DX,DY (parts of its width and height) in a third of a second, then lifted
            int eq = step.indexOf('=');
            View view = find(step.substring(step.indexOf(':') + 1, eq));
            if (view == null) {
                throw new IllegalStateException("nothing to touch: " + step);
            }
            if (!reach(view, step.substring(0, step.indexOf(':')), step.substring(step.indexOf(':') + 1, eq))) {
                settle();
                return;
            }
            String[] arg = step.substring(eq + 1).split("[@,]");
            boolean swipe = step.startsWith("swipe:");
            float x = arg.length == 3 ? Float.parseFloat(arg[1]) : 0.5f;
            float y = arg.length == 3 ? Float.parseFloat(arg[2]) : 0.5f;
            touch(view, x, y, swipe ? Float.parseFloat(arg[0]) : 0, swipe ? Float.parseFloat(arg[1]) : 0,
                    swipe ? 0.3 : Double.parseDouble(arg[0]));
        } else if (step.equals("back")) {
            Dialog dialog = dialogOnTop();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().get().onBackPressed();
            }
        } else if (step.startsWith("clip:")) {
            // the user leaves the app, copies the text elsewhere (\n a line break) and comes back to it
            top().pause().stop();
            pasting = true;
            top().get().getSystemService(android.content.ClipboardManager.class).setPrimaryClip(
                    android.content.ClipData.newPlainText("text", step.substring(5).replace("\\n", "\n")));
            pasting = false;
            System.out.println("== the user copied \"" + step.substring(5) + "\" and comes back to the app");
            top().restart().start().resume();
        } else if (step.startsWith("push:")) {
            push(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
        } else if (step.startsWith("wait:")) {
            waitFor(() -> false, Double.parseDouble(step.substring(5)));
        } else if (step.startsWith("as:")) {
            signIn(step.substring(3));
            return;
        } else if (step.equals("net:off") || step.equals("net:on")) {
            network(step.equals("net:on"));
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        settle();
    }

    /**
     * push:CHANNEL=MESSAGE: the push service of a phone maker (mi, huawei, oppo) or of GeTui (gt) hands
     * this install a pass-through message (MESSAGE, the JSON that the app's server sends), in the form of
     * that channel's SDK (its stand-in in stubs/): a broadcast to the app's receivers of the SDK's receiver
     * type (mi, huawei), a start of the intent service that the app registered with the SDK (gt), a start
     * of the app's message service of the SDK's service type (oppo).
     */
    private void push(String channel, String message) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== the " + channel + " push service hands the app " + message);
        byte[] bytes = message.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        if (channel.equals("mi")) {
            for (String receiver : components(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_RECEIVERS).receivers, com.xiaomi.mipush.sdk.PushMessageReceiver.class)) {
                app.sendBroadcast(new Intent(com.xiaomi.mipush.sdk.PushMessageReceiver.ACTION).setClassName(app, receiver)
                        .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_TYPE, com.xiaomi.mipush.sdk.PushMessageReceiver.TYPE_PASS_THROUGH)
                        .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.EXTRA_MESSAGE, new com.xiaomi.mipush.sdk.MiPushMessage(message, null, null)));
            }
        } else if (channel.equals("huawei")) {
            for (String receiver : components(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_RECEIVERS).receivers, com.huawei.hms.support.api.push.PushReceiver.class)) {
                app.sendBroadcast(new Intent().setClassName(app, receiver)
                        .putExtra(com.huawei.hms.support.api.push.PushReceiver.EXTRA_TYPE, com.huawei.hms.support.api.push.PushReceiver.TYPE_MESSAGE)
                        .putExtra(com.huawei.hms.support.api.push.PushReceiver.EXTRA_MESSAGE, bytes));
            }
        } else if (channel.equals("gt")) {
            for (android.app.Service service : new ArrayList<>(services.values())) {
                if (service instanceof com.igexin.sdk.GTIntentService) {
                    app.startService(new Intent(app, service.getClass())
                            .putExtra(com.igexin.sdk.GTIntentService.EXTRA_TYPE, com.igexin.sdk.GTIntentService.TYPE_MESSAGE_DATA)
                            .putExtra(com.igexin.sdk.GTIntentService.EXTRA_MESSAGE, new com.igexin.sdk.message.GTTransmitMessage(bytes)));
                }
            }
        } else if (channel.equals("oppo")) {
            for (String service : components(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_SERVICES).services, com.coloros.mcssdk.PushService.class)) {
                app.startService(new Intent().setClassName(app, service)
                        .putExtra(com.coloros.mcssdk.PushService.EXTRA_TYPE, com.coloros.mcssdk.PushService.TYPE_PASS_THROUGH)
                        .putExtra(com.coloros.mcssdk.PushService.EXTRA_CONTENT, message));
            }
        } else {
            throw new IllegalArgumentException("no push channel " + channel + " (mi, huawei, gt, oppo)");
        }
        idle(null);
        startServices();
    }

    /** The app's own components (of its manifest) of a subclass of the SDK's type. */
    private static List<String> components(android.content.pm.ComponentInfo[] declared, Class<?> type) throws Exception {
        List<String> names = new ArrayList<>();
        for (android.content.pm.ComponentInfo info : declared == null ? new android.content.pm.ComponentInfo[0] : declared) {
            Class<?> c = Class.forName(info.name);
            if (type.isAssignableFrom(c) && c != type) {
                names.add(info.name);
            }
        }
        return names;
    }

    /**
     * A finger on the window at (X,Y) of the view (parts of its width and height), drawn by (DX,DY) of its
     * size over the seconds given, then lifted: the window dispatches it, so the views around it see it too.
     */
    private void touch(View view, float x, float y, float dx, float dy, double seconds) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        float x0 = at[0] + x * view.getWidth(), y0 = at[1] + y * view.getHeight();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        int moves = dx == 0 && dy == 0 ? 1 : 10;
        for (int i = 1; i <= moves; i++) {
            if (moves == 1) {
                // held for the seconds given of the app's clock, real time running with it; the step's settle comes once it is lifted
                for (long tenth = 0; tenth < Math.max(1, Math.round(seconds * 10)); tenth++) {
                    Thread.sleep(100);
                    idle(Duration.ofMillis(100));
                }
            } else {
                // a drag's moves come within its time (no settle between), each followed by a frame, as the screen draws
                Thread.sleep((long) (seconds * 1000 / moves));
                idle(Duration.ofMillis((long) (seconds * 1000 / moves)));
                synchronized (HostRunner.DrawingCaches.FRAME) {
                    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    i == moves ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE,
                    x0 + dx * view.getWidth() * i / moves, y0 + dy * view.getHeight() * i / moves, 0));
        }
    }

    /** Taps the view, or the nearest one around it that takes taps (a list row by its list). */
    private static void tap(View view) {
        if (!view.isEnabled()) {
            System.out.println("== it is disabled: the tap does nothing");
            return;
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // a view that takes its own taps (a list row too) gets them before its list
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        if (view.isClickable()) {
            view.performClick();
            return;
        }
        // nothing on its way up takes taps: a finger on its centre, which a view under it may take (a tile's picture)
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The phone loses its network or has it back, as Android tells it: the connectivity service gives no
     * active network (then the one it had), a CONNECTIVITY_ACTION broadcast goes out, and the signed-in
     * phone's link to the stand-in drops with the network and reaches it again only once it is back.
     */
    private void network(boolean on) throws Exception {
        android.net.ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        if (!on && connectivity.getActiveNetworkInfo() != null) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
        if (phone != null) {
            readAll(stub("/stub/net?phone=" + phone + "&on=" + (on ? 1 : 0)).getInputStream());
        }
        System.out.println(on ? "== the phone has its network back" : "== the phone loses its network");
        Intent change = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        change.putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
    }

    /** Signs in through the app's own screens: the phone login, the code, the profile of a new user. */
    private void signIn(String phone) throws Exception {
        this.phone = phone;
        waitFor(() -> find("phone_tv") != null, 10);
        if (find("tv_agree") != null) {
            step("tap:tv_agree");
        }
        if (find("cb_user_agreement") instanceof CheckBox && !((CheckBox) find("cb_user_agreement")).isChecked()) {
            step("tap:cb_user_agreement");
        }
        step("tap:phone_tv");
        waitFor(() -> find("login_phone_input") != null, 10);
        step("type:login_phone_input=" + phone);
        step("tap:login_phone_next");
        String code = waitForCode(phone);
        waitFor(() -> find("login_code_input") != null, 10);
        step("type:login_code_input=" + code);
        if (find("login_code_next") != null && find("login_code_next").isEnabled()) {
            step("tap:login_code_next");
        }
        waitFor(() -> find("login_profile_nick") != null || !top().get().getClass().getSimpleName().equals("LoginActivity"), 15);
        if (find("login_profile_nick") != null) {
            // a new user completes the profile: an avatar from the phone's photos, cropped
            step("tap:login_profile_icon");
            waitFor(() -> find("image") != null, 10);
            step("tap:image");
            waitFor(() -> find("bt_ok") != null, 10);
            step("tap:bt_ok");
            waitFor(() -> top().get().getClass().getSimpleName().equals("LoginActivity"), 15);
            step("type:login_profile_nick=User" + phone.substring(Math.max(0, phone.length() - 4)));
            step("tap:login_profile_male");
            step("tap:rl_age");
            step("tap:button1");
            step("tap:login_profile_enter");
            waitFor(() -> !top().get().getClass().getSimpleName().equals("LoginActivity"), 15);
        }
        System.out.println("== signed in as " + phone + " on " + top().get().getClass().getName());
    }

    /**
     * The phone's camera app, which answers a picture request that no screen of the app takes: it
     * writes a photo (the same plain picture) where the request asks (EXTRA_OUTPUT) and answers OK.
     */
    private void takePhoto(ShadowActivity.IntentForResult request) throws Exception {
        Activity activity = top().get();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        System.out.println("== the phone's camera takes a photo into " + output);
        top().pause().stop();
        if (output != null) {
            String path = null;
            try (android.database.Cursor row = activity.getContentResolver().query(output,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                path = row != null && row.moveToFirst() ? row.getString(0) : null;
            }
            byte[] jpeg = photo();
            if (path != null) {
                new File(path).getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(path)) {
                    out.write(jpeg);
                }
            } else {
                try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                    out.write(jpeg);
                }
            }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        top().restart().start().resume();
    }

    /** The phone's plain picture, as a JPEG. */
    private static byte[] photo() {
        Bitmap photo = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3f8fd0);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /** A plain photo on the phone: one solid placeholder image put into the host's media store. */
    private static void addPhoto(Context context) throws Exception {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_0001.jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        values.put(MediaStore.MediaColumns.WIDTH, 480);
        values.put(MediaStore.MediaColumns.HEIGHT, 480);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        byte[] jpeg = photo();
        // the camera writes the file where the media store placed it
        File file;
        try (android.database.Cursor row = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            file = new File(row.moveToFirst() ? row.getString(0) : null);
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        }
        values.clear();
        values.put(MediaStore.MediaColumns.SIZE, jpeg.length);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        context.getContentResolver().update(uri, values, null, null);
    }

    /**
     * As the media scanner does: an image file, with its size and kind, becomes a row of the media
     * store (this host's store places its rows' files itself: the file is put where it places it).
     */
    private static void scanImage(Context context, File file) throws java.io.IOException {
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outMimeType == null) {
            return;
        }
        android.content.ContentValues values = new android.content.ContentValues();
        String folder = android.os.Environment.getExternalStorageDirectory().toURI().relativize(file.getParentFile().toURI()).getPath();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, bounds.outMimeType);
        values.put(MediaStore.MediaColumns.WIDTH, bounds.outWidth);
        values.put(MediaStore.MediaColumns.HEIGHT, bounds.outHeight);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (android.database.Cursor row = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            File placed = new File(row.moveToFirst() ? row.getString(0) : file.getPath());
            if (!placed.equals(file)) {
                placed.getParentFile().mkdirs();
                java.nio.file.Files.copy(file.toPath(), placed.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // its size and time, as the photo's above
        values.clear();
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        context.getContentResolver().update(uri, values, null, null);
        System.out.println("== media scanner: " + file.getName() + " " + bounds.outWidth + "x" + bounds.outHeight + " -> " + uri);
    }

    /**
     * A clip on the phone, 20 seconds long: a placeholder file in the host's media store, whose length,
     * size and frames the host's media reader gives (it decodes no video).
     */
    private static void addClip(Context context) throws Exception {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "VID_0001.mp4");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        values.put(MediaStore.MediaColumns.WIDTH, 480);
        values.put(MediaStore.MediaColumns.HEIGHT, 640);
        values.put(MediaStore.Video.VideoColumns.DURATION, 20000);
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        try (android.database.Cursor row = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            path = row.moveToFirst() ? row.getString(0) : null;
        }
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(new byte[480 * 640 * 3 / 2]);
        }
        values.clear();
        values.put(MediaStore.MediaColumns.SIZE, new File(path).length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000 - 60);
        context.getContentResolver().update(uri, values, null, null);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "480");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        for (int second = 0; second <= 20; second++) {
            Bitmap frame = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xff000000 | (second * 12) << 16 | 0x6040);
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(path, second * 1000000L, frame);
        }
    }

    /** The code that the stand-in server would have sent to the phone (its /stub/sms path, as a user reads the SMS). */
    private String waitForCode(String phone) throws Exception {
        String port = System.getProperty("http.proxyPort");
        if (port == null) {
            throw new IllegalStateException("as: needs the stand-in server (build/start.sh points the app at it)");
        }
        String[] code = new String[1];
        waitFor(() -> {
            try {
                String body = new String(readAll(stub("/stub/sms?phone=" + phone).getInputStream()), "UTF-8");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"code\":\"(\\d+)\"").matcher(body);
                code[0] = m.find() ? m.group(1) : null;
            } catch (java.io.IOException e) {
                code[0] = null;
            }
            return code[0] != null;
        }, 15);
        if (code[0] == null) {
            throw new IllegalStateException("the server sent no code to " + phone);
        }
        System.out.println("== the code sent to " + phone + " is " + code[0]);
        return code[0];
    }

    /** A path of the stand-in server's own (not through the phone's network). */
    private static java.net.URLConnection stub(String path) throws java.io.IOException {
        return new java.net.URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + path).openConnection(java.net.Proxy.NO_PROXY);
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n = in.read(buf); n > 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Lets real time and the app's clock run together until the condition holds or the seconds are up. */
    private void waitFor(java.util.function.BooleanSupplier condition, double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            startServices();
            showTop();
            idle(Duration.ofMillis(100));
            if (!stack.isEmpty()) {
                HostMedia.compose(top().get().getWindow().getDecorView());
                // a dialog that comes up during the wait is seen as it comes, though it may be gone by the step's end
                Dialog dialog = dialogOnTop();
                if (dialog != null && !seenDialogs.contains(dialog)) {
                    show();
                }
            }
            ShadowActivity.IntentForResult next = stack.isEmpty() ? null : shadowOf(top().get()).peekNextStartedActivityForResult();
            if (next != null || (!stack.isEmpty() && top().get().isFinishing())) {
                settle();
            }
        }
        settle();
    }

    /**
     * A showing view by its id name, else by its text, the first that a user can touch (else the first); a dialog
     * over the screen is searched first, then the pop-ups, then the screen.
     */
    private View find(String what) {
        // ID#N: the Nth view of that id name that a user can touch, such as a row of a list that has no text
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(what);
        if (nth.matches()) {
            List<View> rows = new ArrayList<>();
            collect(top().get().getWindow().getDecorView(), nth.group(1), rows);
            rows.removeIf(row -> unreachable(row) != null);
            int n = Integer.parseInt(nth.group(2));
            return n <= rows.size() ? rows.get(n - 1) : null;
        }
        List<View> windows = popups();
        Dialog dialog = dialogOnTop();
        if (dialog != null) {
            windows.add(0, dialog.getWindow().getDecorView());
        }
        windows.add(top().get().getWindow().getDecorView());
        for (View window : windows) {
            List<View> found = new ArrayList<>();
            collect(window, what, found);
            for (View view : found) {
                if (unreachable(view) == null) {
                    return view;
                }
            }
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /**
     * Stops the run where a user could not touch the view; else prints where the finger lands: false where a
     * dialog's window over the view's takes the finger, as on a phone: a dialog's window is modal, it takes a finger
     * anywhere on the screen unless it lets those outside it pass (not touch-modal, or not focusable); the dialog
     * gets it there (outside it, one that may be cancelled and closes on a touch outside closes) and the view none.
     */
    private boolean reach(View view, String how, String what) {
        String why = unreachable(view);
        if (why != null) {
            throw new IllegalStateException("nothing a user can tap: " + what + " " + why);
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        System.out.println("== " + how + " " + what + " at " + x + "," + y + " (" + view.getWidth() + " x " + view.getHeight() + ")");
        Dialog dialog = dialogOnTop();
        View window = dialog == null ? null : dialog.getWindow().getDecorView();
        if (window == null || windows().indexOf(view.getRootView()) >= windows().indexOf(window)) {
            return true;
        }
        android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
        android.graphics.Rect place = place(window, top().get().getWindow().getDecorView());
        if ((params.flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0 || !place.contains(x, y) && (params.flags
                & (android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) != 0) {
            return true;
        }
        System.out.println("== the window of the dialog " + dialog.getClass().getName() + " takes the finger"
                + (place.contains(x, y) ? " (it lies over the view)" : " (a touch outside it)"));
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x - place.left, y - place.top, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x - place.left, y - place.top, 0));
        System.out.println(dialog.isShowing() ? "== the dialog stays; the view under it gets nothing" : "== the dialog closes");
        return false;
    }

    /**
     * The place of a dialog's or pop-up's WINDOW on the screen of ROOT, as the window manager places it from its
     * layout: its gravity (none: the centre) and x, y, at its own size (the host gives a wrap-content window the whole screen).
     */
    private static android.graphics.Rect place(View window, View root) {
        android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
        android.graphics.Rect place = new android.graphics.Rect();
        android.view.Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new android.graphics.Rect(0, 0,
                Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1)), params.x, params.y, place);
        return place;
    }

    /**
     * Why a finger cannot touch the shown view (null where it can): its size, its centre off the screen (its
     * window), nothing shown, or a view that takes touches over its centre (the window hit-tested there as a finger is).
     */
    private static String unreachable(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return "(" + view.getWidth() + " x " + view.getHeight() + ")";
        }
        if (!shows(view)) {
            return "(shows nothing)";
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View touched = touched(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, view);
        if (touched == null) {
            return "(off the screen)";
        }
        for (View v = touched; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return null; // this one, or one inside it
            }
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == touched) {
                return null; // one that it lies inside
            }
        }
        String name = touched.getClass().getSimpleName();
        try {
            name += touched.getId() == View.NO_ID ? "" : " #" + touched.getResources().getResourceEntryName(touched.getId());
        } catch (RuntimeException e) {
            // an id with no name
        }
        return "(under " + name + ")";
    }

    /**
     * The first view at X,Y (VIEW's own place) as the window hands a finger on: the top child there (the higher Z,
     * else the later) and what lies in it first, then VIEW itself; the first that takes touches or is the TARGET.
     */
    private static View touched(View view, float x, float y, View target) {
        if (x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight() || (view.getVisibility() != View.VISIBLE && view.getAnimation() == null)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(((ViewGroup) view).getChildAt(i));
            }
            children.sort(java.util.Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View child = children.get(i);
                float[] point = {x + view.getScrollX() - child.getLeft(), y + view.getScrollY() - child.getTop()};
                android.graphics.Matrix inverse = new android.graphics.Matrix();
                child.getMatrix().invert(inverse);
                inverse.mapPoints(point);
                View touched = touched(child, point[0], point[1], target);
                if (touched != null) {
                    return touched;
                }
            }
        }
        boolean listens = view.isClickable() || view.isLongClickable() || view.isContextClickable();
        Object listeners = org.robolectric.util.ReflectionHelpers.getField(view, "mListenerInfo");
        listens |= listeners != null && org.robolectric.util.ReflectionHelpers.getField(listeners, "mOnTouchListener") != null;
        // a view of its own touch handling (a list, a scroll view, a toolbar, a game's canvas) takes them too; a Drawee
        // image passes them on (its controller takes one only for a tap to retry, which the app leaves off)
        listens |= !java.util.Arrays.asList(View.class, TextView.class, com.facebook.drawee.view.DraweeView.class).contains(declaring(view, "onTouchEvent", android.view.MotionEvent.class));
        return view == target || listens ? view : null;
    }

    /**
     * Whether the view shows something: a text or hint, an image, a background, a surface (the host draws a
     * game's or the camera's without pixels), a drawing of its own code, or a child that shows one.
     */
    private static boolean shows(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0 || view.getAlpha() == 0) {
            return false;
        }
        boolean shows = paints(view.getBackground()) || view instanceof android.view.SurfaceView || view instanceof android.view.TextureView
                || !declaring(view, "onDraw", Canvas.class).getName().startsWith("android.")
                || view instanceof android.widget.ImageView && paints(((android.widget.ImageView) view).getDrawable())
                || view instanceof android.widget.ProgressBar && paints(((android.widget.ProgressBar) view).getCurrentDrawable())
                || view instanceof android.widget.CompoundButton && paints(((android.widget.CompoundButton) view).getButtonDrawable());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            shows |= text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0;
            for (android.graphics.drawable.Drawable drawable : text.getCompoundDrawables()) {
                shows |= paints(drawable);
            }
        }
        for (int i = 0; !shows && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shows = shows(((ViewGroup) view).getChildAt(i));
        }
        return shows;
    }

    /** Whether a drawable paints anything as it stands (a colour not transparent, a ripple with content, ...). */
    private static boolean paints(android.graphics.drawable.Drawable drawable) {
        drawable = drawable == null ? null : drawable.getCurrent();
        if (drawable instanceof android.graphics.drawable.RippleDrawable) {
            android.graphics.drawable.RippleDrawable ripple = (android.graphics.drawable.RippleDrawable) drawable;
            for (int i = 0; i < ripple.getNumberOfLayers(); i++) {
                if (ripple.getId(i) != android.R.id.mask && paints(ripple.getDrawable(i))) {
                    return true;
                }
            }
            return false;
        }
        return drawable != null && drawable.getAlpha() != 0;
    }

    /** The class whose method of that name the view runs. */
    private static Class<?> declaring(View view, String method, Class<?> parameter) {
        for (Class<?> c = view.getClass(); ; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(method, parameter);
                return c;
            } catch (NoSuchMethodException e) {
                // not here: its superclass
            }
        }
    }

    /** The pop-up windows that show (of the windows that the window manager holds), latest first. */
    private static List<View> popups() {
        List<View> windows = windows();
        windows.removeIf(w -> !w.getClass().getName().startsWith("android.widget.PopupWindow"));
        java.util.Collections.reverse(windows);
        return windows;
    }

    /** The windows that the window manager holds, in the order that they were added (the latest on top). */
    private static List<View> windows() {
        return new ArrayList<>(org.robolectric.util.ReflectionHelpers.<List<View>>getField(
                org.robolectric.util.ReflectionHelpers.callStaticMethod(android.view.WindowManagerGlobal.class, "getInstance"), "mViews"));
    }

    /**
     * The latest shown dialog that still shows over the top screen (one left over a screen below is
     * not seen; one that a later dialog covered shows again when that one is gone).
     */
    private Dialog dialogOnTop() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            android.content.Context c = dialog.getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            if (dialog.isShowing() && (!(c instanceof Activity) || c == top().get())) {
                return dialog;
            }
        }
        return null;
    }

    private static void collect(View view, String id, List<View> found) {
        View match = find(view, id);
        if (match == view) {
            found.add(view);
        } else if (match != null && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    private static View find(View view, String what) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() != View.NO_ID) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(what)) {
                    return view;
                }
            } catch (RuntimeException e) {
                // an id with no name
            }
        }
        if (view instanceof TextView && what.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent firstIntent(Application app, String name) throws Exception {
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(app, name.startsWith(".") ? "com.kwai.sogame" + name : name);
        }
        String data = System.getProperty("start.data", "");
        if (intent != null && !data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        if (intent != null) {
            putExtras(intent, System.getProperty("start.extras", ""));
        }
        return intent;
    }

    /**
     * Puts extras given as key=value,key:int=1,... (key:long=, key:boolean=, key:strings=a|b, key:uri=URI for typed ones;
     * key:new=CLASS or CLASS(field=value;...) for an object its caller builds, a Parcelable read from an
     * empty Parcel by its CREATOR (else made with its no-argument constructor); outer/key puts the extra into the Bundle extra outer).
     */
    static void putExtras(Intent intent, String extras) throws Exception {
        Bundle all = new Bundle();
        for (String extra : extras.split(",(?![^(]*\\))")) {
            int eq = extra.indexOf('=');
            if (eq < 1) {
                continue;
            }
            String key = extra.substring(0, eq);
            Bundle into = all;
            int slash = key.indexOf('/');
            if (slash > 0) {
                into = all.getBundle(key.substring(0, slash));
                if (into == null) {
                    into = new Bundle();
                    all.putBundle(key.substring(0, slash), into);
                }
                key = key.substring(slash + 1);
            }
            int colon = key.indexOf(':');
            String name = colon < 0 ? key : key.substring(0, colon);
            String type = colon < 0 ? "" : key.substring(colon + 1);
            String value = extra.substring(eq + 1);
            if (type.equals("int")) {
                into.putInt(name, Integer.parseInt(value));
            } else if (type.equals("long")) {
                into.putLong(name, Long.parseLong(value));
            } else if (type.equals("strings")) {
                into.putStringArray(name, value.split("\\|"));
            } else if (type.equals("boolean")) {
                into.putBoolean(name, Boolean.parseBoolean(value));
            } else if (type.equals("new")) {
                into.putParcelable(name, (Parcelable) newObject(value));
            } else if (type.equals("uri")) {
                into.putParcelable(name, android.net.Uri.parse(value));
            } else {
                into.putString(name, value);
            }
        }
        intent.putExtras(all);
    }

    private static Object newObject(String spec) throws Exception {
        int paren = spec.indexOf('(');
        Class<?> type = Class.forName(paren < 0 ? spec : spec.substring(0, paren));
        Object object;
        if (Parcelable.class.isAssignableFrom(type)) {
            Field creator = type.getField("CREATOR");
            Parcel empty = Parcel.obtain();
            object = ((Parcelable.Creator<?>) creator.get(null)).createFromParcel(empty);
            empty.recycle();
        } else {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        }
        if (paren > 0) {
            for (String assignment : spec.substring(paren + 1, spec.length() - 1).split(";(?![^(]*\\))")) {
                int eq = assignment.indexOf('=');
                Field field = null;
                for (Class<?> c = type; field == null && c != null; c = c.getSuperclass()) {
                    try {
                        field = c.getDeclaredField(assignment.substring(0, eq));
                    } catch (NoSuchFieldException e) {
                        // look in the superclass
                    }
                }
                if (field == null) {
                    throw new NoSuchFieldException(assignment.substring(0, eq) + " in " + type.getName());
                }
                field.setAccessible(true);
                String text = assignment.substring(eq + 1);
                Class<?> t = field.getType();
                field.set(object, t == int.class ? (Object) Integer.parseInt(text) : t == long.class ? (Object) Long.parseLong(text)
                        : t == boolean.class ? (Object) Boolean.parseBoolean(text) : t == String.class ? text : newObject(text));
            }
        }
        return object;
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line.append(" \"").append(text.getText()).append('"');
            if (text.getHint() != null) {
                line.append(" hint=\"").append(text.getHint()).append('"');
            }
        }
        try {
            // a switch or check box that is on (the app's own switches have isChecked too)
            if (Boolean.TRUE.equals(view.getClass().getMethod("isChecked").invoke(view))) {
                line.append(" (checked)");
            }
        } catch (ReflectiveOperationException e) {
            // no such state
        }
        if (view.getContentDescription() != null) {
            line.append(" desc=\"").append(view.getContentDescription()).append('"');
        }
        // the image an image view shows, by its resource name (a seat's mic on or off ...)
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
            try {
                int image = shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
                if (image > 0) {
                    line.append(" image=").append(view.getResources().getResourceEntryName(image));
                }
            } catch (RuntimeException e) {
                // not made from a resource (a bitmap of its own ...)
            }
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Draws the screen as a user sees it: the window of ROOT, then each of the windows ABOVE (dialogs,
     * pop-ups) in the window manager's order, each at its place on the screen, over a dim if it asks for one.
     */
    private static void screenshot(View root, File file, List<View> above) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        windows.removeIf(w -> !above.contains(w));
        windows.add(0, root);
        try {
            synchronized (HostRunner.DrawingCaches.FRAME) {
                for (View window : windows) {
                    // the frame is drawn at the clock's time, so that view animations run (and end) as it moves
                    Object attachInfo = org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo");
                    if (attachInfo != null) {
                        org.robolectric.util.ReflectionHelpers.setField(attachInfo, "mDrawingTime", android.os.SystemClock.uptimeMillis());
                    }
                    canvas.save();
                    if (window != root) {
                        // placed as the window manager places it
                        android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
                        if ((params.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                            canvas.drawColor(android.graphics.Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
                        }
                        android.graphics.Rect place = place(window, root);
                        canvas.translate(place.left, place.top);
                    }
                    window.draw(canvas);
                    canvas.restore();
                }
            }
        } catch (RuntimeException e) {
            // a bitmap that the app's own thread recycles meanwhile: no picture this time
            System.out.println("== no screenshot: " + e);
            return;
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    /** The phone's address book (the contacts provider): the contacts that the contact: steps put in it. */
    public static class HostAddressBook extends android.content.ContentProvider {
        static final List<String[]> entries = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (int i = 0; i < entries.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    row[c] = column.equals(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER) ? entries.get(i)[1]
                            : column.equals(android.provider.ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? entries.get(i)[0]
                            : String.valueOf(i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
