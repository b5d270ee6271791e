package server;

import static org.junit.Assert.assertEquals;

import com.kwai.chat.shine.ShineApi;
import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.combus.config.client.GifEmojiConfig;
import com.kwai.sogame.combus.ui.gif.data.GifEmojiInfo;
import com.kwai.sogame.combus.ui.gif.favorite.GifCacheConfig;
import com.kwai.sogame.combus.ui.gif.favorite.GifFavoriteManager;
import com.kwai.sogame.subbus.chat.contract.ChatListView;
import com.kwai.sogame.subbus.chat.presenter.ChatSearchPresenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The chat's GIFs of a new user: its GIF tab's hot list holds the GIF service's own GIFs (no user
 * collected any), and a keyword typed in the chat finds those of its GIFs that have that keyword.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GifSearchTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServerSetup.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServerSetup.stop(server);
    }

    @Test
    public void theHotListAndAKeywordsSearchGiveTheServicesGifs() throws Exception {
        StandInServerSetup.signIn(server, "13900004801");
        // the GIF service's client, as the main screen's start (MainInitializer) sets it up
        ShineApi.init(0, "", new GifCacheConfig());
        List<GifEmojiInfo> hot = CompletableFuture.supplyAsync(GifFavoriteManager::getHotGifs).get();
        assertEquals(Arrays.asList(url("red_circle"), url("blue_square"), url("green_triangle")), urls(hot));
        assertEquals(96, hot.get(0).getGifWidth());

        // "ok" typed in the chat (a keyword of the app's GIF settings from the server)
        StandInServerSetup.waitFor(() -> GifEmojiConfig.isGifKeyword("ok"));
        List<List<GifEmojiInfo>> shown = new ArrayList<>();
        ChatListView view = new ChatListView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void scrollToBottom() {
            }

            public void refreshList() {
            }

            public void clearList() {
            }

            public void showStatus(int status) {
            }

            public void showGifEmojis(List<GifEmojiInfo> gifs) {
                shown.add(gifs);
            }

            public void showGiftMessage(String giftPageId, String giftId, int giftNumber, int giftContType) {
            }
        };
        new ChatSearchPresenter(view).onSearchTextChanged("ok");
        StandInServerSetup.waitFor(() -> !shown.isEmpty());
        assertEquals(Arrays.asList(url("blue_square"), url("green_triangle")), urls(shown.get(0)));
    }

    /** The image host's address of the placeholder GIF. */
    private static String url(String name) throws Exception {
        return "http://images.cdn.example/im/files/" + Media.md5(Files.readAllBytes(new File("stubs/server/data/gifs/" + name + ".gif").toPath())) + "gif";
    }

    private static List<String> urls(List<GifEmojiInfo> gifs) {
        List<String> urls = new ArrayList<>();
        for (GifEmojiInfo gif : gifs) {
            urls.add(gif.getWebpUrl());
        }
        return urls;
    }
}
