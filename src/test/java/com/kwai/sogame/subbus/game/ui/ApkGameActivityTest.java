package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.data.GameInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A partner's game that installs as its own app: its screen, in the app's main process, opens the
 * game's detail page with its download button.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkGameActivityTest {

    @Test
    public void anApkGameOpensItsDetailPage() {
        SoLoader.setInTestMode();
        GameInfo game = new GameInfo("20");
        game.setGameName("Apk Tanks");
        game.setGameEngineType(0x204);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkGameActivity.class);
        intent.putExtra("EXTRA_DATA", game);
        ApkGameActivity screen = Robolectric.buildActivity(ApkGameActivity.class, intent).setup().get();

        assertEquals("Apk Tanks", ((TextView) screen.findViewById(R.id.apk_name)).getText().toString());
        assertEquals(screen.getString(R.string.game_download), ((TextView) screen.findViewById(R.id.operation_btn)).getText().toString());
    }
}
