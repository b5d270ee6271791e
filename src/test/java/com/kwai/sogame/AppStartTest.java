package com.kwai.sogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import com.kwai.sogame.subbus.playstation.cocos.ShadowCocosBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android would, from the manifest: Robolectric creates MyApplication and runs its
 * onCreate, then this launches the launcher activity, or the one named by -Dstart.activity=CLASS (a
 * leading '.' means com.kwai.sogame.), with -Dstart.extras=key=value,... (key:int=, key:long=,
 * key:boolean=, key:strings=a|b for typed extras) and -Dstart.data=URI. It lets the main looper settle, prints the view
 * tree with its texts, writes target/start/NAME.png, and follows the activity that the screen starts
 * in turn (a few hops). build/start.sh runs it; it is part of `mvn test` once the start classes compile.
 */
@RunWith(RobolectricTestRunner.class)
// the native game engine is a device-side host: its entry points have a stand-in
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowCocosBridge.class)
public class AppStartTest {

    @Test
    public void startsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.kwai.sogame.application.MyApplication", app.getClass().getName());
        // The host gives no native library dir (ApplicationInfo.nativeLibraryDir is null), so
        // SoLoader runs in its test mode; Fresco's first init (the first drawee view) needs it.
        com.facebook.soloader.SoLoader.setInTestMode();
        // frames run only as the clock moves (a second of them below): an endless animation, such as a
        // looping match spinner, cannot keep the settle step busy
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Intent intent = firstIntent(app);
        assertNotNull("no launcher activity in the manifest", intent);
        for (int hop = 0; intent != null && hop < 4; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("== " + type.getName() + " " + intent);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View root = activity.getWindow().getDecorView().getRootView();
            print(root, "");
            screenshot(root, new File("target/start/" + type.getSimpleName() + ".png"));
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== starts " + intent + " (outside the app)");
                intent = null;
            }
        }
    }

    private static Intent firstIntent(Application app) throws Exception {
        String name = System.getProperty("start.activity", "");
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
     * Puts extras given as key=value,key:int=1,... (key:long=, key:boolean=, key:strings=a|b for typed ones;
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
        if (view.getContentDescription() != null) {
            line.append(" desc=\"").append(view.getContentDescription()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath() + " (" + width + "x" + height + ")");
    }
}
