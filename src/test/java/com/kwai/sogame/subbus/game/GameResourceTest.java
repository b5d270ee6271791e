package com.kwai.sogame.subbus.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.mydownloadmanager.MyDownloadInfoStatusChangeEvent;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.cache.GameResourceCache;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecord;
import com.kwai.sogame.subbus.game.downloadrecord.DownloadRecordHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's resources: a finished download of a game's zip is checked against the game's MD5,
 * unpacked, and the game's installed version is then the one its configuration names, so the game
 * needs no further download; a zip that fails the check is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class GameResourceTest {

    @Before
    public void setUp() {
        KvtManager.init(true, "1001", 1);
    }

    @After
    public void tearDown() {
        KvtManager.releaseClose();
    }

    @Test
    public void aDownloadedZipIsCheckedUnpackedAndItsVersionCounts() throws Exception {
        byte[] zip = zip("1.0.0");
        GameInfo game = game("1", md5(zip));
        GameListManager.getInstance().addGameInfo(game);
        assertTrue(GameDownloadManager.getInstance().needsGameDownload(game));

        download(7, game, zip);
        GameDownloadManager.getInstance().onEvent(new MyDownloadInfoStatusChangeEvent(7, 4, 0));

        File installed = GameResourceCache.getUnzipDir(game);
        assertEquals("{\"version\":\"1.0.0\"}",
                new String(Files.readAllBytes(new File(installed, "config.json").toPath()), StandardCharsets.UTF_8));
        assertFalse(GameResourceCache.getDownloadingFile(game).exists());
        // the game list reads the installed version again once the download has finished
        for (int i = 0; i < 50 && GameDownloadManager.getInstance().needsGameDownload(
                GameListManager.getInstance().getCachedGameInfo("1")); i++) {
            Thread.sleep(100);
        }
        assertFalse(GameDownloadManager.getInstance().needsGameDownload(GameListManager.getInstance().getCachedGameInfo("1")));
        // a game that a match starts is given the folder that it was unpacked to (a web game loads its page there)
        assertEquals(installed.getAbsolutePath(), GameBiz.getGameResourceFilePath(game));
    }

    @Test
    public void aZipThatFailsTheCheckIsDropped() throws Exception {
        GameInfo game = game("2", md5(zip("1.0.0")));
        GameListManager.getInstance().addGameInfo(game);
        download(8, game, zip("2.0.0"));
        GameDownloadManager.getInstance().onEvent(new MyDownloadInfoStatusChangeEvent(8, 4, 0));

        assertFalse(GameResourceCache.getDownloadingFile(game).exists());
        assertFalse(GameResourceCache.getUnzipDir(game).exists());
        assertTrue(GameDownloadManager.getInstance().needsGameDownload(game));
    }

    /** What the download manager leaves: the file where the game's download was asked for, and its record. */
    private static void download(long id, GameInfo game, byte[] zip) throws Exception {
        File file = GameResourceCache.getDownloadingFile(game);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(zip);
        }
        DownloadRecord record = new DownloadRecord();
        record.setType(0);
        record.setEngineType(game.getEngineType());
        record.setGameId(game.getId());
        record.setDownloadId(id);
        record.setDownloadUrl(game.getDownloadUrl());
        record.setVersion(game.getVersion());
        record.setMd5(game.getMd5());
        DownloadRecordHelper.insertRecord(record);
    }

    private static GameInfo game(String id, String md5) {
        ImGameHall.GameInfo pb = new ImGameHall.GameInfo();
        pb.gameId = id;
        pb.gameName = "Game " + id;
        pb.engineType = 3;
        pb.gameVersion = "1.0.0";
        pb.gameMd5 = md5;
        pb.gameUpgradeUrl = "http://game-res.example/game_" + id + ".zip";
        return GameResourceCache.fromProtoGameInfo(pb);
    }

    private static byte[] zip(String version) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(("{\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
