/*
 * Shows a toast for a successful follow. The Integer data is tested with
 * FollowRelationEnum.isFriendRelation to choose between the follow_be_friend and follow_suc
 * strings; failed and null results show nothing.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.follow.FollowRelationEnum;
import com.kwai.sogame.combus.util.ToastUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class FollowResultConsumer implements Consumer {
    FollowResultConsumer(ChatRoomPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        handleFollowResult((PacketResult) o);
    }

    public void handleFollowResult(@NonNull PacketResult<Integer> result) throws Exception{
        if(result == null) return;
        if (result.isSuccess()) {
            // A successful result must carry non-null data, since the data is unboxed with
            // intValue() before the relation test.
            if (FollowRelationEnum.isFriendRelation(result.getData().intValue())) {
                ToastUtils.showToast(R.string.follow_be_friend);
            } else {
                ToastUtils.showToast(R.string.follow_suc);
            }
        }
    }

    final ChatRoomPresenter2 presenter;
}
