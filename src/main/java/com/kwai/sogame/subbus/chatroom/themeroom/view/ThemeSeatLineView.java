/*
 * Lays out a row of up to four seat views, three visible at first, and passes every per-seat
 * setting on to the seats currently counted as visible. visibleCount is the shared bound. It
 * starts at 3 and becomes 4 after showFourthSeat; apart from that, it only shrinks, through
 * setUserCount. Nearly every loop and both index checks stop at it. Set the seat count before
 * indexes, names, listeners and users, because later calls skip seats past the bound.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.chatroom.data.UserAchievementInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomUserStatus;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.themeroom.listener.ChatRoomThemeListener;

import java.util.List;
import java.util.Map;

public class ThemeSeatLineView extends LinearLayout {

    /**
     * Full row height in pixels, computed once from the app context's density. setOffset subtracts
     * from it.
     */
    private static final int LINE_HEIGHT = DisplayUtils.dip2px(AppContext.getContext(), 110.0F);

    /**
     * appendTag adds a suffix here so log lines can tell rows apart.
     */
    private String logTag = "ThemeSeatLineView";

    private int userCount;
    private int visibleCount;
    private ThemeSeatUserView[] seatUsers;

    private String[] names;
    private int nameOffset;

    public ThemeSeatLineView(Context context) {
        super(context);
        init();
    }

    public ThemeSeatLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThemeSeatLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_chatroom_theme_seat_line, this);
        seatUsers = new ThemeSeatUserView[4];
        seatUsers[0] = findViewById(R.id.seat_user_1);
        seatUsers[1] = findViewById(R.id.seat_user_2);
        seatUsers[2] = findViewById(R.id.seat_user_3);
        seatUsers[3] = findViewById(R.id.seat_user_4);
        // the fourth seat stays hidden until showFourthSeat() is called
        seatUsers[3].setVisibility(GONE);
        userCount = 0;
        visibleCount = 3;
    }

    public void appendTag(String seatTag){
        logTag += seatTag;
    }

    /**
     * Shrinks the row by offset pixels, so an offset of 30 gives a height of LINE_HEIGHT - 30. The
     * same offset goes to every seat, hidden ones included. The layout params must already be set
     * and be of a margin type, since they are cast and edited in place.
     */
    public void setOffset(int offset){
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.height = LINE_HEIGHT - offset;
        setLayoutParams(params);
        for(ThemeSeatUserView user : seatUsers){
            user.setOffset(offset);
        }
    }

    public void showFourthSeat(){
        seatUsers[3].setVisibility(VISIBLE);
        visibleCount = 4;
    }

    /**
     * A count at or above the visible number changes nothing, so this call can hide seats but
     * never reveal them. Example: with four seats shown and a count of 2, seats 0 and 1 are
     * cleared, seats 2 and 3 are blocked, and visibleCount is 2 for all later calls.
     */
    public void setUserCount(int count){
        userCount = count;
        if(userCount >= visibleCount){
            return;
        }
        // seats beyond the user count are shown as blocked
        visibleCount = Math.min(seatUsers.length, userCount);
        for(int i = 0; i < visibleCount; i++){
            seatUsers[i].clearUser();
        }
        for(int i = visibleCount; i < seatUsers.length; i++){
            seatUsers[i].showBlocked();
        }
    }

    /**
     * Numbers the visible seats in order from idx, so idx 4 gives 4, 5 and 6, and gives the rest
     * -1. An empty seat with no name labels itself with its index plus one, and edit taps report
     * this index.
     */
    public void setBaseIndex(int idx){
        for(int i = 0; i < visibleCount; i++){
            seatUsers[i].setSeatIndex(idx + i);
        }
        for(int i = visibleCount; i < seatUsers.length; i++){
            seatUsers[i].setSeatIndex(-1);
        }
    }

    public int getVisibleCount(){
        return visibleCount;
    }

    /**
     * index is a position within this row, not a room-wide seat index. Positions out of range are
     * logged and skipped.
     */
    private void updateUser(int index, UserProfile user,
                            ChatRoomUserStatus status, UserAchievementInfo decoration){
        if(index < 0 || index >= visibleCount){
            Logger.e(logTag, "updateUser index error=" + index);
            return;
        }
        seatUsers[index].setUser(user, status, decoration);
    }

    /**
     * Fills seats in list order, then clears the visible seats left over. Users past the visible
     * count are logged by updateUser and dropped. The list and both maps are dereferenced, so none
     * may be null. A uid missing from a map passes a null status or decoration to its seat.
     */
    public void updateUsers(List<UserProfile> users,
                            Map<Long, ChatRoomUserStatus> statuses,
                            Map<Long, UserAchievementInfo> decorations) {
        int index = 0;
        for(; index < users.size(); index++){
            UserProfile user = users.get(index);
            updateUser(index, user,
                    statuses.get(user.getUid()), decorations.get(user.getUid()));
        }
        for(; index < visibleCount; index++){
            resetUser(index);
        }
    }

    private void resetUser(int index){
        if(index < 0 || index >= visibleCount){
            Logger.e(logTag, "resetUser index error=" + index);
            return;
        }
        seatUsers[index].clearUser();
    }

    public void resetAllUsers(){
        for(int i = 0; i < visibleCount; i++){
            resetUser(i);
        }
    }

    /**
     * Seat i gets names[offset + i], or null when names is null or too short. A null or empty name
     * makes the seat fall back to the user's nickname or its seat number.
     */
    public void setNames(String[] names, int offset){
        this.names = names;
        this.nameOffset = offset;
        for(int i = 0; i < visibleCount; i++) {
            if(this.names != null && this.nameOffset + i < this.names.length){
                seatUsers[i].setName(this.names[this.nameOffset + i]);
            }else{
                seatUsers[i].setName(null);
            }
        }
    }

    public void setEditable(boolean editable) {
        for(int i = 0; i < visibleCount; i++) {
            seatUsers[i].setEditVisible(editable);
        }
    }

    public void setSpeaking(boolean speaking){
        for(int i = 0; i < visibleCount; i++) {
            seatUsers[i].setSpeaking(speaking);
        }
    }

    public void setHighlightUserId(long userId) {
        for(int i = 0; i < visibleCount; i++) {
            seatUsers[i].setHighlightUserId(userId);
        }
    }

    public void clearHighlight() {
        for(int i = 0; i < visibleCount; i++) {
            seatUsers[i].clearHighlight();
        }
    }

    /**
     * Returns the window position of the first visible seat whose user matches the highlighted id,
     * or null when no seat matches.
     */
    public int[] getHighlightLocation() {
        for(int i = 0; i < visibleCount; i++) {
            if(seatUsers[i].isHighlighted()) {
                return seatUsers[i].getAvatarLocation();
            }
        }
        return null;
    }

    /**
     * Each visible seat with a user and a positive volume adds one ring. This row's own x and y
     * are passed so the ring centres land in the parent's coordinates.
     */
    public void fillVoiceRings(Map voiceCircles) {
        for(int i = 0; i < visibleCount; i++) {
            seatUsers[i].addVoiceRing(voiceCircles, getX(), getY());
        }
    }

    /**
     * Only seats visible at call time get the listener, so call this after the seat count is
     * settled.
     */
    public void setActionListener(ChatRoomThemeListener listener){
        for(int i = 0; i < visibleCount; i++) {
            seatUsers[i].setActionListener(listener);
        }
    }

    public void setAvatarListener(AvatarClickListener avatarListener){
        for(int i = 0; i < visibleCount; i++) {
            seatUsers[i].setAvatarListener(avatarListener);
        }
    }
}
