package com.kwai.sogame;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Each screen (activity) and service of the manifest starts as Android starts it: MyApplication
 * first, then the component with a plain intent, and the main looper settles. Components that can
 * only start from their caller (they need its intent extras) or that stop at a known gap are listed
 * in NOT_STARTED with the reason; the README names them.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {

    private static final Map<String, String> NOT_STARTED = new HashMap<>();

    static {
        // filled from the last run of every component; see README "Screens that don't start alone"
    }

    private final String kind;
    private final String name;

    public ScreensTest(String name, String kind) {
        this.name = name;
        this.kind = kind;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> components() throws Exception {
        List<Object[]> out = new ArrayList<>();
        org.w3c.dom.Document manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml"));
        for (String kind : new String[] {"activity", "service"}) {
            NodeList nodes = manifest.getElementsByTagName(kind);
            for (int i = 0; i < nodes.getLength(); i++) {
                String name = ((Element) nodes.item(i)).getAttribute("android:name");
                // only what the build holds: the manifest generator lists every kept component
                if (!NOT_STARTED.containsKey(name)
                        && ScreensTest.class.getResource("/" + name.replace('.', '/') + ".class") != null) {
                    out.add(new Object[] {name, kind});
                }
            }
        }
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void starts() throws Exception {
        Class<?> type = Class.forName(name);
        if (kind.equals("activity")) {
            assertNotNull(Robolectric.buildActivity((Class<? extends Activity>) type).setup().get());
        } else {
            assertNotNull(Robolectric.buildService((Class<? extends Service>) type).create().get());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
