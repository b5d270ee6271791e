/*
 * Builds an ordered list of PlayerInfo rows from a PlayResult and a uid-to-profile map, then hands
 * it to the view through showPlayers. The list is assembled inside Observable.create, subscribed
 * on SchedulerProvider's io scheduler, observed on its main scheduler, and composed with the
 * view's lifecycle provider. The view is held only weakly, so it is checked before the work starts
 * and again before delivery.
 */
package app.core;

import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatListLoader {

    /**
     * Weak so a pending load does not keep the view reachable; get() returns null once the view
     * has been collected.
     */
    private WeakReference<PlayerListView> viewRef;

    public ChatListLoader(PlayerListView view){
        viewRef = new WeakReference<>(view);
    }

    /**
     * Returns at once with no work if the view is gone. With 2 civilian records and 1 spy record,
     * the emitted list has 5 rows in this order: a position-2 row carrying getCivilianWord, the
     * two civilian rows, a position-1 row carrying getSpyWord, then the spy row. Every player row
     * uses position 3.
     */
    public void loadMemberList(final PlayResult playResult, final Map<Long, UserProfile> profileMap){
        if (viewRef == null || viewRef.get() == null)return;
        Observable.create(new ObservableOnSubscribe<List<PlayerInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<PlayerInfo>> e) throws Exception {
                List<PlayerInfo> playerInfoList = new ArrayList<>();
                PlayerInfo spyInfoData = new PlayerInfo();
                spyInfoData.setPosition(2);
                spyInfoData.setDescription(playResult.getCivilianWord());
                playerInfoList.add(spyInfoData);
                for (ResultRecordData record : playResult.getCivilianRecords()){
                    PlayerInfo info = new PlayerInfo();
                    info.setPosition(3);
                    // Civilian profiles come from profileMap first, and fall back to
                    // RelationUtils.getProfileData(uid, true) when the map has no entry for the
                    // uid.
                    if (profileMap.get(record.getUid()) != null)
                        info.setProfile(profileMap.get(record.getUid()));
                    else
                        info.setProfile(RelationUtils.getProfileData(record.getUid(), true));
                    info.setRecord(record);
                    info.setAlive(RelationUtils.isFollowing(record.getUid()));
                    playerInfoList.add(info);
                }
                PlayerInfo civilianInfo = new PlayerInfo();
                civilianInfo.setPosition(1);
                civilianInfo.setDescription(playResult.getSpyWord());
                playerInfoList.add(civilianInfo);

                for (ResultRecordData record : playResult.getSpyRecords()){
                    PlayerInfo info = new PlayerInfo();
                    info.setPosition(3);
                    // Spy rows take their profile from profileMap alone, so a uid absent from the
                    // map leaves the profile null.
                    info.setProfile(profileMap.get(record.getUid()));
                    info.setRecord(record);
                    info.setAlive(RelationUtils.isFollowing(record.getUid()));
                    playerInfoList.add(info);
                }

                // Emits and completes only while still subscribed; after disposal the built list
                // is dropped.
                if (!e.isDisposed()){
                    e.onNext(playerInfoList);
                    e.onComplete();
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler()).observeOn(SchedulerProvider.mainScheduler()).compose(viewRef.get().getLifecycleProvider())
        .subscribe(new ResultConsumer<List<PlayerInfo>>(){
            @Override
            public void accept(List<PlayerInfo> records) throws Exception {
                if (viewRef != null && viewRef.get() != null)
                    viewRef.get().showPlayers(records);
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
            }
        });
    }


}
