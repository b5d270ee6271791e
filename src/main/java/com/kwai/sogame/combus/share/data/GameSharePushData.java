/*
 * Carries a game share push as two share descriptions in a form Android can parcel between
 * components. It is built once from the protocol message and later rebuilt from a Parcel through
 * CREATOR.
 */
package com.kwai.sogame.combus.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameShare;

public class GameSharePushData implements Parcelable{

    public ShareInfo shareInfo;
    public ThirdPartyShareInfo thirdPartyShareInfo;

    public GameSharePushData(ImGameShare.GameSharePush gameSharePush){
        this.shareInfo = new ShareInfo(gameSharePush.shareInfo);
        this.thirdPartyShareInfo = ThirdPartyShareInfo.fromPb(gameSharePush.thirdPartyShareInfo);
    }

    protected GameSharePushData(Parcel in) {
        // Fields are read in the same order writeToParcel writes them, shareInfo then
        // thirdPartyShareInfo; changing one order without the other would swap the two values.
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        thirdPartyShareInfo = in.readParcelable(ThirdPartyShareInfo.class.getClassLoader());
    }

    public static final Creator<GameSharePushData> CREATOR = new Creator<GameSharePushData>() {
        @Override
        public GameSharePushData createFromParcel(Parcel in) {
            return new GameSharePushData(in);
        }

        @Override
        public GameSharePushData[] newArray(int size) {
            return new GameSharePushData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(shareInfo, flags);
        dest.writeParcelable(thirdPartyShareInfo, flags);
    }
}
