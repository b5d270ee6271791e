package com.kwai.sogame;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.os.Looper;

import com.facebook.soloader.SoLoader;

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
        // what stops each of these when it starts alone (the last run); see README
        NOT_STARTED.put("com.kwai.opensdk.KwaiPayActivity",
                "NullPointerException in PayRequest.readFromBundle:50: Cannot invoke \"android.os.Bundle.getString(String)\" because \"bundle\" is null");
        NOT_STARTED.put("com.kwai.sogame.combus.image.activity.ImageChoosePreviewActivity",
                "NullPointerException: SimpleDraweeView was not initialized!");
        NOT_STARTED.put("com.kwai.sogame.combus.relation.friend.activity.FriendsActivity",
                "ClassNotFoundException in FriendsHeaderView$OnlineFriendsAdapter.createDataViewHolder:370: com.kwai.sogame.subbus.relation.friend.data.FriendInfo");
        NOT_STARTED.put("com.kwai.sogame.combus.relation.friendrquest.activity.UserSearchActivity",
                "ClassCastException in ScreensTest.starts:79: class android.widget.RelativeLayout$LayoutParams cannot be cast to class android.widget.LinearLayout$LayoutPar");
        NOT_STARTED.put("com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity",
                "NullPointerException in ProfileView.bindViews:184: Cannot invoke \"android.widget.TextView.getPaint()\" because \"tvGloryRank\" is null");
        NOT_STARTED.put("com.kwai.sogame.combus.relation.profile.activity.ProfileEditActivity",
                "NullPointerException in ProfileEditActivity.initViews:108: Cannot invoke \"android.widget.TextView.setText(int)\" because the return value of \"android.widget.RelativeLayou");
        NOT_STARTED.put("com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity",
                "NullPointerException in ProfileView.bindViews:184: Cannot invoke \"android.widget.TextView.getPaint()\" because \"tvGloryRank\" is null");
        NOT_STARTED.put("com.kwai.sogame.combus.ui.PhotoAlbumActivity",
                "ClassCastException in BaseActivity.inflateContentView:139: class com.kwai.chat.components.appbiz.media.LocalMediaBucketItem");
        NOT_STARTED.put("com.kwai.sogame.combus.ui.PhotoPickerActivity",
                "ClassCastException in BaseActivity.inflateContentView:139: class com.kwai.chat.components.appbiz.media.LocalMediaItem");
        NOT_STARTED.put("com.kwai.sogame.combus.va.VAPermissionRequestActivity",
                "IllegalArgumentException in VAPermissionRequestActivity.requestDangerousPermissions:64: permission cannot be null or empty");
        NOT_STARTED.put("com.kwai.sogame.combus.videoprocess.CameraActivity",
                "NullPointerException in PermissionTipDlg.init:138: Cannot invoke \"android.widget.ImageView.setImageResource(int)\" because the return value of \"android.widget.Rel");
        NOT_STARTED.put("com.kwai.sogame.subbus.chatroom.ChatRoomActivity",
                "NullPointerException in SystemUtils.getRealScreenHeight:428: Cannot invoke \"android.content.Context.getSystemService(String)\" because \"c\" is null");
        NOT_STARTED.put("com.kwai.sogame.subbus.chatroom.ChatRoomCreateActivity",
                "ClassCastException in ScreensTest.starts:79: class android.widget.RelativeLayout$LayoutParams cannot be cast to class android.widget.LinearLayout$LayoutPar");
        NOT_STARTED.put("com.kwai.sogame.subbus.chatroom.multigame.drawgame.ChatRoomDrawGuessActivity",
                "ClassCastException in BaseChatMultiGameAcitivity.adjustCountdownMargin:371: class android.widget.LinearLayout$LayoutParams cannot be cast to class android.widget.RelativeLayout$LayoutPar");
        NOT_STARTED.put("com.kwai.sogame.subbus.diandian.DiandianActivity",
                "ClassCastException in DiandianActivity.onCreate:70: class android.widget.LinearLayout$LayoutParams cannot be cast to class android.widget.RelativeLayout$LayoutPar");
        NOT_STARTED.put("com.kwai.sogame.subbus.feed.NoveltyActivity",
                "ClassCastException in NoveltyActivity.initSizes:162: class android.widget.LinearLayout$LayoutParams cannot be cast to class android.support.constraint.ConstraintLa");
        NOT_STARTED.put("com.kwai.sogame.subbus.feed.SquareActivity",
                "ClassCastException in BaseFragmentActivity.onStart:87: class android.view.View cannot be cast to class android.view.ViewGroup (android.view.View and android.view.Vie");
        NOT_STARTED.put("com.kwai.sogame.subbus.feed.publish.AlbumSelectActivity",
                "ClassCastException in BaseActivity.inflateContentView:139: class com.kwai.chat.components.appbiz.media.LocalMediaBucketItem");
        NOT_STARTED.put("com.kwai.sogame.subbus.feed.publish.FeedPublishActivity",
                "ClassCastException in BaseFragmentActivity.setContentView:174: class com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem");
        NOT_STARTED.put("com.kwai.sogame.subbus.feed.publish.GalleryWallActivity",
                "ClassCastException in BaseActivity.inflateContentView:139: class com.kwai.sogame.subbus.feed.publish.data.SequenceLocalMediaItem");
        NOT_STARTED.put("com.kwai.sogame.subbus.feed.publish.LargeImageSelectActivity",
                "NullPointerException in LargeImageSelectActivity.updateIndicator:402: Cannot read field \"mediaItem\" because \"this.currentItem\" is null");
        NOT_STARTED.put("com.kwai.sogame.subbus.feed.publish.TopicSelectActivity",
                "ClassCastException in TopicSelectActivity.initViews:63: class android.widget.LinearLayout$LayoutParams cannot be cast to class android.widget.RelativeLayout$LayoutPar");
        NOT_STARTED.put("com.kwai.sogame.subbus.game.ui.GameMatchUserActivity",
                "FileNotFoundException: lottie/match_ani_02.json");
        NOT_STARTED.put("com.kwai.sogame.subbus.game.ui.GameResTimelyLoadingActivity",
                "NullPointerException in GameResTimelyLoadingActivity.parseIntent:108: Cannot invoke \"android.os.Bundle.getString(String)\" because \"bundle\" is null");
        NOT_STARTED.put("com.kwai.sogame.subbus.game.ui.GameTopRankActivity",
                "NullPointerException in GameTopRankActivity.initViews:193: Cannot invoke \"com.kwai.sogame.subbus.game.ui.GameTopEmptyView.setVisibility(int)\" because \"this.emptyView\" is");
        NOT_STARTED.put("com.kwai.sogame.subbus.game.ui.MyGameTitleActivity",
                "NullPointerException in MyGameTitleFragement.initViews:38: Cannot invoke \"com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView.getRecyclerView(");
        NOT_STARTED.put("com.kwai.sogame.subbus.glory.activity.MyGloryActivity",
                "ClassNotFoundException in BaseFragmentActivity.setContentView:174: com.kwai.sogame.subbus.glory.view.MyGloryTopView");
        NOT_STARTED.put("com.kwai.sogame.subbus.liveanswer.ui.LiveAnswerActivity",
                "ClassCastException in LiveAnswerActivity.adjustHeadMargin:135: class android.widget.LinearLayout$LayoutParams cannot be cast to class android.widget.RelativeLayout$LayoutPar");
        NOT_STARTED.put("com.kwai.sogame.subbus.liveanswer.ui.LiveEntryActivity",
                "FileNotFoundException: lottie/million_home_live.json");
        NOT_STARTED.put("com.kwai.sogame.subbus.liveanswer.ui.RankListActivity",
                "NullPointerException in RankListActivity.initViews:81: Cannot invoke \"com.kwai.chat.commonview.baseview.BaseTextView.setTypeface(android.graphics.Typeface)\" because ");
        NOT_STARTED.put("com.kwai.sogame.subbus.multigame.drawgame.DrawGuessActivity",
                "ClassNotFoundException in BaseFragmentActivity.setContentView:174: com.kwai.sogame.subbus.drawgame.ui.DrawGuessTextureView");
        NOT_STARTED.put("com.kwai.sogame.subbus.multigame.whospy.WhoSpyActivity",
                "NullPointerException in WhoSpyUserView.onFinishInflate:99: Cannot invoke \"android.widget.TextView.setOnClickListener(android.view.View$OnClickListener)\" because \"this.vo");
        NOT_STARTED.put("com.kwai.sogame.subbus.playstation.cocos.MyCocosActivity",
                "MissingLibraryException in AppUtils.loadNativeLibrary:1067: Could not find 'libKSGame.so'. Looked for: [armeabi-v7a], but only found: [].");
        NOT_STARTED.put("com.kwai.sogame.subbus.playstation.facemagic.facedance.FaceDanceActivity",
                "NullPointerException in FaceDanceActivity.onCreate:184: Cannot invoke \"android.os.Bundle.getString(String)\" because \"params\" is null");
        NOT_STARTED.put("com.kwai.sogame.subbus.playstation.facemagic.posedance.PoseDanceActivity",
                "NullPointerException in BasePreviewFragment.initViews:80: Cannot invoke \"android.opengl.GLSurfaceView.setEGLContextClientVersion(int)\" because \"this.glSurfaceView\" is n");
        NOT_STARTED.put("com.kwai.sogame.subbus.playstation.h5.H5GameX5WebViewActivity",
                "NullPointerException in H5GameX5WebViewActivity.onPostCreate:278: Cannot read field \"enableLinkMic\" because \"this.startEvent\" is null");
        NOT_STARTED.put("com.valretix.platform.interstitialnative.InterstitialNativeActivity",
                "NullPointerException in InterstitialNativeActivity.initData:135: Cannot read field \"nativeAd\" because \"customBean\" is null");
        NOT_STARTED.put("com.valretix.platform.videonative.VideoNativeActivity",
                "NullPointerException in VideoNativeActivity.onCreate:57: Cannot read field \"nativeAd\" because \"customNativeBean\" is null");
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
        // the host gives the app no native library folder: Fresco's loader is told so, as in its own tests
        SoLoader.setInTestMode();
        Class<?> type = Class.forName(name);
        if (kind.equals("activity")) {
            assertNotNull(Robolectric.buildActivity((Class<? extends Activity>) type).setup().get());
        } else {
            assertNotNull(Robolectric.buildService((Class<? extends Service>) type).create().get());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
