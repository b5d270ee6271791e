package com.kwai.sogame.subbus.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import android.content.Intent;
import android.widget.TextView;

import com.facebook.soloader.SoLoader;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.mydownloadmanager.MyDownloadInfoStatusChangeEvent;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameReceiverManager;
import com.kwai.sogame.subbus.game.cache.GameResourceCache;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecord;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecordHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.data.GameInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.core.AccountInfoBase;
import app.core.AccountManager2;
import app.core.GameCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A partner's game that installs as its own app: its screen, in the app's main process, opens the
 * game's detail page with its download button; once its package (ID.apk in the game's zip) is
 * downloaded and unpacked, the download-complete page hands it to the host's installer, and the
 * package that the installer adds closes the page and drops the unpacked files.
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

    @Test
    public void aDownloadTapOnMobileDataBeforeTheDetailLoadsAsksToConfirm() throws Exception {
        SoLoader.setInTestMode();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        GameInfo game = new GameInfo("21");
        game.setGameName("Apk Racers");
        game.setGameEngineType(0x204);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkGameActivity.class);
        intent.putExtra("EXTRA_DATA", game);
        ApkGameActivity screen = Robolectric.buildActivity(ApkGameActivity.class, intent).setup().get();

        // the game's detail has not arrived yet: the user taps download on mobile data
        screen.findViewById(R.id.operation_btn).performClick();
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDownloadedApkGameGoesToTheInstallerAndItsInstallEndsThePage() throws Exception {
        SoLoader.setInTestMode();
        KvtManager.init(true, "1001", 1);
        byte[] apk = {'P', 'K', 3, 4, 'a', 'p', 'k'};
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("config.json"));
            out.write("{\"version\":\"1.0.0\"}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("20.apk"));
            out.write(apk);
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(zip.toByteArray())) {
            md5.append(String.format("%02x", b));
        }
        ImGameHall.GameInfo pb = new ImGameHall.GameInfo();
        pb.gameId = "20";
        pb.gameName = "Apk Tanks";
        pb.engineType = 0x204;
        pb.gameVersion = "1.0.0";
        pb.gameMd5 = md5.toString();
        pb.gameUpgradeUrl = "http://game-res.example/game_20_1.0.0.zip";
        pb.jointOperation = new ImGameHall.JointOperation();
        pb.jointOperation.pkgName = "com.example.apktanks";
        GameInfo game = GameResourceCache.fromProtoGameInfo(pb);
        GameListManager.getInstance().addGameInfo(game);

        // the user opens the game, then its download finishes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkGameActivity.class);
        intent.putExtra("EXTRA_DATA", game);
        ApkGameActivity screen = Robolectric.buildActivity(ApkGameActivity.class, intent).setup().get();

        // the download manager has finished the game's download: the file and its record
        File file = GameResourceCache.getDownloadingFile(game);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(zip.toByteArray());
        }
        DownloadRecord record = new DownloadRecord();
        record.setType(0);
        record.setEngineType(game.getEngineType());
        record.setGameId(game.getId());
        record.setDownloadId(9);
        record.setDownloadUrl(game.getDownloadUrl());
        record.setVersion(game.getVersion());
        record.setMd5(game.getMd5());
        DownloadRecordHelper.insertRecord(record);
        GameDownloadManager.getInstance().onEvent(new MyDownloadInfoStatusChangeEvent(9, 4, 0));
        File apkFile = GameCacheUtils.getGameApkFile(game);
        assertTrue(apkFile.exists());
        for (int i = 0; i < 50 && GameDownloadManager.getInstance().needsGameDownload(
                GameListManager.getInstance().getCachedGameInfo("20")); i++) {
            Thread.sleep(100);
        }

        // the user taps the detail page's button again: the download-complete page
        screen.findViewById(R.id.operation_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView install = screen.findViewById(R.id.install_tv);
        assertEquals(screen.getString(R.string.game_install_start_count_down, 5), install.getText().toString());
        install.performClick();
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apkFile.getAbsolutePath(), installer.getData().getPath());

        // the installer adds the package (its receiver is registered as at the app's init): the
        // page closes and the unpacked package is dropped
        GameReceiverManager.getInstance().register();
        AccountInfoBase account = new AccountInfoBase();
        account.setKey("1001");
        account.setSecret("secret");
        account.setExpireTime(Long.MAX_VALUE);
        AccountManager2.getInstance().setAccount(account);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.apktanks")));
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        assertFalse(apkFile.exists());
        KvtManager.releaseClose();
    }
}
