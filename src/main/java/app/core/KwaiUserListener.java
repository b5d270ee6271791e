/*
 * Callbacks for taps on the avatar, follow and remove controls of a user row.
 */
package app.core;

import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;

public interface KwaiUserListener {

    void onAvatarClick(KwaiUserInfo userInfo);

    void onFollowClick(KwaiUserInfo userInfo);

    void onRemoveClick(KwaiUserInfo userInfo);

}
