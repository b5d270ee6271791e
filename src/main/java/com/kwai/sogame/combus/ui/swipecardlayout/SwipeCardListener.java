package com.kwai.sogame.combus.ui.swipecardlayout;

import android.support.v7.widget.RecyclerView;

public interface SwipeCardListener<T, VH extends RecyclerView.ViewHolder> {

    /**
     * 卡片没有数据时的回调
     */
    void onEmpty();

    /**
     * Coordinates are relative to the top card. Called on release when the finger stayed within
     * the slop and no long press fired.
     */
    void onCardClick(float x, float y);

    /**
     * 顶部卡片切换时调用
     *
     * @param topVH 可能为空
     */
    void onTopCardChanged(VH topVH);

    /**
     * 滑动时调用
     *
     * @param vh
     * @param distance  滑动程度
     * @param direction 滑动方向
     */
    void onCardSwiping(VH vh, float distance, int direction);

    /**
     * 判断是否需要处理默认的移除逻辑
     * 回调时data还未移除
     *
     * @param vh
     * @param item      被滑动走的item数据
     * @param direction 滑动走的方向
     * @param fromGesture 来自用户手势
     * @return 是否需要（子类）手动处理，如果需要，返回true，（子类）处理完逻辑后要手动调用notifyDataSetChanged()
     */
    boolean onCardSwiped(VH vh, T item, int direction, boolean fromGesture);

    /**
     * Called after the press is held about 500 ms, with the last touch position.
     */
    void onCardLongPress(float x, float y);
}
