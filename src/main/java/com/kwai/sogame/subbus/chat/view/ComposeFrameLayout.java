/*
 * A FrameLayout whose children act as layers ordered by child index, with later children drawn
 * above earlier ones, and which finds layers by a String tag. addViewByTag inserts a new view
 * right above the first child carrying the target tag. moveLayer moves an existing tagged child to
 * sit just above the target layer. Children whose tag is not a String are skipped, and both
 * methods return false when a needed tag is not found.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.components.log.Logger;

public class ComposeFrameLayout extends FrameLayout {

    public ComposeFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ComposeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param layerView
     * @param targetLayerTag 目标图层的tag
     * @return 是否添加成功
     */
    public boolean addViewByTag(View layerView, @NonNull String targetLayerTag) {
        return addViewByTagAt(layerView,targetLayerTag,true);//往后加严格位于被添加图层的tag的上一层,确保视图的层级不会错乱
    }

    private boolean addViewByTagAt(View layerView, @NonNull String targetLayerTag, boolean addAt) {
        int childCount = getChildCount();
        View childView;
        for(int i=0;i<childCount;i++){
            childView = getChildAt(i);
            if (childView.getTag() instanceof String) {
                if(targetLayerTag.equals((String)childView.getTag())){
                    // Inserting at i + 1 places the new view directly above the first matching
                    // layer; with addAt false it would go directly below.
                    addView(layerView,addAt?i+1:i);
                    Logger.debug("ComposeFrameLayout","find corresponding layer, add layerView at index:"+i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 基于tag移动图层的层级
     * @param  toBeMovedLayerTag  想要被移动图层的tag
     * @param  targetLayerTag  被targetLayer引用的图层的tag
     * @return 是否添加成功
     */
    public boolean moveLayer(@NonNull String toBeMovedLayerTag, @NonNull String targetLayerTag) {
        return moveLayerAt(toBeMovedLayerTag,targetLayerTag,true);//往后移严格位于被添加图层的tag的上一层
    }

    private boolean moveLayerAt(@NonNull String toBeMovedLayerTag, @NonNull String targetLayerTag, boolean addAt) {
        // Equal tags count as success without touching the children.
        if(toBeMovedLayerTag.equals(targetLayerTag)){//要移动的图层与目标图层相同，不做任何处理直接返回true
            return true;
        }
        int childCount = getChildCount();
        View childView;
        View tmpView = null;
        int tmpIndex = -1;
        int addAtDelta = addAt?1:0;
        for(int i=0;i<childCount;i++){
            childView = getChildAt(i);
            if (childView.getTag() instanceof String) {
                if(targetLayerTag.equals((String)childView.getTag())){
                    // The moved layer came first, so removing it shifts the target down to i - 1,
                    // leaving index i directly above the target and i - 1 directly below. Example:
                    // [M, X, T] becomes [X, T] after removal, and adding at 2 gives [X, T, M].
                    if(tmpView != null) {//移动当前图层
                        removeView(tmpView);
                        addView(tmpView,addAt?i:i-1);
                        Logger.debug("ComposeFrameLayout","find corresponding layer, add layerView at index:"+i);
                        return true;
                    }else{//目前只找到了目标图层，还没找到被移动图层
                        // The target came first, so removing the later moved layer leaves indices
                        // up to i unchanged and tmpIndex stays valid.
                        tmpIndex = i+addAtDelta;
                    }
                }else if(toBeMovedLayerTag.equals((String)childView.getTag())){
                    // Example: children [T, X, M] with target T at 0 give tmpIndex 1; M is removed
                    // and added at 1, giving [T, M, X].
                    if(tmpIndex != -1) {//将当前图层添加到目标图层的上一层
                        removeView(childView);
                        addView(childView,tmpIndex);
                        Logger.debug("ComposeFrameLayout","find corresponding layer, add layerView at index:"+tmpIndex);
                        return true;
                    }else{//目前找到了被移动图层，还没有目标图层
                        tmpView = childView;
                    }
                }
            }
        }
        return false;
    }
}
