/*
 * Shows one skin in a game's skin grid. bindFiltered always stores the item through the base bind.
 * When the filter lets the item through, it picks locked or unlocked art and status text from the
 * skin's status and get-way, and marks a skin in use with a border and a label.
 */
package com.kwai.sogame.subbus.game.skin.holder;

import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.recyclerview.BaseParcelHolder;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinGetWayEnum;
import com.kwai.sogame.subbus.game.skin.enums.GameSkinStatusEnum;

public class GameSkinInfoHolder extends BaseParcelHolder<GameSkinInfo> {

    private SogameDraweeView skinView;
    private BaseImageView borderIcon;
    private TextView usedText;
    private BaseImageView lockIcon;
    private TextView attrText;
    private TextView statusText;
    private TextView targetText;

    public GameSkinInfoHolder(View itemView, int type) {
        super(itemView, type);
        skinView = (SogameDraweeView) findView(R.id.skin_dv);
        borderIcon = (BaseImageView) findView(R.id.skin_use_border_iv);
        usedText = (TextView) findView(R.id.used_tv);
        lockIcon = (BaseImageView) findView(R.id.lock_iv);
        attrText = (TextView)findView(R.id.attr_tv);
        statusText = (TextView) findView(R.id.status_tv);
        targetText = (TextView) findView(R.id.target_tv);
    }

    /**
     * A typeFilter of -1 shows every skin; otherwise only the skin with that id is shown. A mismatched item is made INVISIBLE rather than GONE,
     * so it keeps its grid cell and its views keep their previous content.
     */
    public void bindFiltered(GameSkinInfo data, int position, int typeFilter) {
        // The item is bound before the filter check, so the holder's model is updated even when
        // the cell ends up invisible.
        super.bind(data, position);
        if (typeFilter == -1 || data.getSkinId() == typeFilter) {
            itemView.setVisibility(View.VISIBLE);
            // A locked skin shows its locked image and a lock icon, and the status line tells how
            // to earn it.
            if (GameSkinStatusEnum.isLocked(data.getStatus())) {
                skinView.setMiddleImage(data.getLockedImage());
                lockIcon.setVisibility(View.VISIBLE);
                // A reward skin with a nonzero required count gets a counted tip, either login or
                // win, with that count filled in; any other locked skin shows the plain locked
                // text.
                if (data.getRequiredCount() != 0 && GameSkinGetWayEnum.isRewardWay(data.getGetWay())) {
                    if (GameSkinGetWayEnum.isLoginWay(data.getGetWay())) {
                        String target = AppContext.getContext().getString(R.string.skin_login_tip, data.getRequiredCount());
                        statusText.setText(target);
                    } else if (GameSkinGetWayEnum.isWinWay(data.getGetWay())) {
                        String target = AppContext.getContext().getString(R.string.skin_win_tip, data.getRequiredCount());
                        statusText.setText(target);
                    }
                } else {
                    statusText.setText(R.string.skin_locked);
                }
            } else {
                // An unlocked skin shows its normal image and the unlocked text, and the lock icon
                // is hidden so a recycled cell drops it.
                skinView.setMiddleImage(data.getImage());
                lockIcon.setVisibility(View.GONE);
                statusText.setText(R.string.skin_unlock);
            }
            attrText.setText(data.getAttr());
            // The in-use check is separate from the lock check, so the border and the used label
            // are set for every shown skin, locked or not.
            if (GameSkinStatusEnum.isUsing(data.getStatus())) {
                borderIcon.setVisibility(View.VISIBLE);
                usedText.setVisibility(View.VISIBLE);
            } else {
                borderIcon.setVisibility(View.GONE);
                usedText.setVisibility(View.GONE);
            }
            targetText.setText(data.getTargetDesc());
        } else {
            itemView.setVisibility(View.INVISIBLE);
        }

    }

}
