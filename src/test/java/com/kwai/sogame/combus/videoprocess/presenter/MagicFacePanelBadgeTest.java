package com.kwai.sogame.combus.videoprocess.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.kuaishou.im.game.feed.nano.ImGameFeedResource;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.videoprocess.contract.MagicFaceView;
import com.kwai.sogame.combus.videoprocess.data.MagicEmoji;
import com.kwai.sogame.combus.videoprocess.mgr.MagicFaceResourceInternalMgr;
import com.kwai.sogame.combus.videoprocess.model.FilterIcon;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The camera's effect panel reads an effect's state from the manager that downloads it
 * (MagicFaceResourceInternalMgr): once that download is unpacked the panel hears it and its list
 * shows the effect without the download badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicFacePanelBadgeTest {

    @Test
    public void aDownloadedEffectLosesItsBadge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.kwai.chat.components.clogic.base.AppContext.initWithApplication(app, app);
        MagicFaceResourceInternalMgr manager = MagicFaceResourceInternalMgr.getInstance();
        ImGameFeedResource.MagicIcon icon = new ImGameFeedResource.MagicIcon();
        icon.id = "mint";
        icon.version = "1";
        icon.resourceUrl = "http://media.example/media/effects/mint.zip";
        String resource = new MagicEmoji(icon).getResource();
        // the download manager's file where the manager asked for it, with the MD5 the list names
        File zip = new File(manager.getResourcePath(resource), "resource.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("config.json"));
            out.write("{}".getBytes());
        }
        icon.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()))));
        PreferenceUtils.setDefaultString(app, "pref_key_magic_emoji", new Gson().toJson(Collections.singletonList(new MagicEmoji(icon))));
        List<String> ready = new ArrayList<>();
        MagicEmojiPresenter presenter = new MagicEmojiPresenter(new Panel(ready));
        EventBusProxy.register(presenter);

        DownloadRecord record = new DownloadRecord();
        record.setUrl(icon.resourceUrl);
        record.setDownloadStatus(8);
        EventBusProxy.post(new DownloadRecordWrapper(record));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(resource), ready);
        FilterIcon item = Observable.create(new MagicEmojiLoader(presenter)).blockingFirst().get(1);
        assertEquals(resource, item.getResourceFileName());
        assertFalse(item.isSelected());
        assertTrue(new File(manager.getResourcePath(resource), "config.json").exists());
        EventBusProxy.unregister(presenter);
    }

    /** The panel's side of its presenter: the effects whose download it hears has ended. */
    static class Panel implements MagicFaceView {
        final List<String> ready;

        Panel(List<String> ready) {
            this.ready = ready;
        }

        public <T> LifecycleTransformer<T> bindLifecycle() {
            return RxLifecycle.bind(Observable.never());
        }

        public void onMagicEmojiListLoaded(List<FilterIcon> list) {
        }

        public void onMagicEmojiListLoadFailed() {
        }

        public void onResourceProgress(String key) {
        }

        public void onResourceReady(String key) {
            ready.add(key);
        }

        public void onResourceFailed(String key) {
        }
    }
}
