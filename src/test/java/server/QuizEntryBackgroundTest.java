package server;

import static org.junit.Assert.assertEquals;

import com.kwai.sogame.StandInServerSetup;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.net.HttpURLConnection;
import java.net.URL;

/** The live quiz entry screen's background, at the address that the screen loads it from, is a picture. */
@RunWith(RobolectricTestRunner.class)
public class QuizEntryBackgroundTest {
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
    public void theEntryBackgroundIsServed() throws Exception {
        HttpURLConnection picture = (HttpURLConnection) new URL(LiveAnswerUtils.getEntryBgUrl()).openConnection();
        assertEquals(200, picture.getResponseCode());
        assertEquals("image/png", picture.getContentType());
        BufferedImage image = javax.imageio.ImageIO.read(picture.getInputStream());
        assertEquals(90, image.getWidth());
    }
}
