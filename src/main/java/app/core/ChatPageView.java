/*
 * Contract a chat page screen implements so its caller can read the peer's uid, gender, pictures,
 * nickname, signature and online status. Through it the caller also pushes back messages, gift
 * tips and lists, games, city, friendship and medal state, user cards, mode and keyboard changes.
 * Only signatures are declared; no threading or call order is set here.
 */
package app.core;

import android.app.Activity;

import com.kwai.sogame.combus.relation.friend.data.ShownMedalData;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;

import java.util.ArrayList;
import java.util.List;

public interface ChatPageView {

    long getUid();

    int getGender();

    ArrayList<String> getPicUrls();

    String getNickname();

    String getSignature();

    OnlineStatus getOnlineStatus();

    void addMessage(ChatMessageData data);

    void showTip(GiftInfo info);

    void showGifts(List<GiftInfo> list);

    void appendGifts(List<GiftInfo> list);

    void updateProfile(String nickname, String signature, OnlineStatus status, ArrayList<String> picUrl, int gender);

    void showGames(List<GameInfo> games);

    void setCity(TravelCityInfo cityInfo);

    void updateFriend(ShownMedalData myMedal, boolean isFriend);

    void showUserCard(long uid, UserProfile profile, String gameTag);

    void setMode(int mode);

    Activity getActivity2();

    void hideKeyboard();

    void showKeyboard();

    long getSeq();

    /**
     * Returned as a raw LifecycleTransformer, so code that composes with it gets no type checking
     * from generics.
     */
    com.trello.rxlifecycle2.LifecycleTransformer getLifecycleProvider();

    int getGameType();

    long getGameId();

}
