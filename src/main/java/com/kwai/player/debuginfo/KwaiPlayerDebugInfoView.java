/*
 * A FrameLayout that inflates the player debug-info layout into itself, binds its switch button
 * with ButterKnife, and creates vod and live view holders over the same inflated root. refresh
 * delegates to mBaseViewHolder when one is set. toDebugInfoJson and copyDebugInfo turn
 * debugInfoModel into pretty-printed JSON and put it on the clipboard.
 */
package com.kwai.player.debuginfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.R;

/**
 * 控制DebugInfoView的{@link #refresh()} {@link #toDebugInfoJson()}
 */
public class KwaiPlayerDebugInfoView extends FrameLayout {

    @BindView(R.id.btn_switch_mode)
    TextView mBtnSwitchMode;

    /**
     * 并非开关本开关，是是否打开展示
     */
    static boolean sSwitchOpen = true;
    private com.kwai.player.debuginfo.model.DebugInfo debugInfoModel;
    BaseViewHolder mBaseViewHolder;

    /**
     * 开关按钮的Y轴偏移
     */
    float toggleButtonYOffset;
    View rootView;
    private long refreshIntervalMs = 300;

    public KwaiPlayerDebugInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiPlayerDebugInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: the views must be inflated before ButterKnife binds mBtnSwitchMode, and
        // the attributes must be read before initViews uses toggleButtonYOffset.
        rootView = LayoutInflater.from(context).inflate(R.layout.kwai_player_debug_info_root, this);
        ButterKnife.bind(this);
        applyAttributes(attrs);
        initViews();
        // Both holders receive the same root view, so each binds its own views from the one
        // inflated layout.
        vodViewHolder = new VodViewHolder(getContext(), rootView, attrs);

        otherViewHolder = new LiveViewHolder(getContext(), rootView, attrs);

        refresh();
    }

    private VodViewHolder vodViewHolder;
    private LiveViewHolder otherViewHolder;
    private List<BaseViewHolder> viewHolders = new ArrayList<>();

    private void applyAttributes(AttributeSet attrs) {

        // With no attributes the offset keeps its default of 0, which initViews treats as leaving
        // the button where the layout put it.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KwaiPlayerDebugInfoView);
        try {
            toggleButtonYOffset = typedArray
                    .getDimension(R.styleable.KwaiPlayerDebugInfoView_toggleButtonYOffset, 0);
        } finally {
            typedArray.recycle();
        }
    }

    private void initViews() {
        // sSwitchOpen is static, so this label reflects one value shared by every instance in the
        // process.
        mBtnSwitchMode.setText(sSwitchOpen ? "关" : "开");
        mBtnSwitchMode.setOnClickListener(new SwitchModeClickListener(this));
        mBtnSwitchMode.setOnLongClickListener(new SwitchModeLongClickListener(this));

        // Only the top margin changes: an offset of 48.6px becomes a top margin of 48 through the
        // int cast, and the other margins are kept.
        if (toggleButtonYOffset != 0) {
            LayoutParams layoutParams = (LayoutParams) mBtnSwitchMode.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(layoutParams.leftMargin, (int) toggleButtonYOffset, layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            }
        }
    }

    final void copyDebugInfo() {
        ClipboardManager clipboard =
                (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        String content = toDebugInfoJson();
        // When debugInfoModel is null, the copied content is "N/A" rather than an empty string.
        ClipData clipData = ClipData.newPlainText("", content);
        // The failure toast stays only when the clipboard service is unavailable; the success text
        // replaces it once setPrimaryClip has been called.
        String msg = "DebugInfo信息为空，复制失败";
        if (clipboard != null) {
            clipboard.setPrimaryClip(clipData);
            msg = "复制debugInfo成功，快发给接锅侠们定位Bug吧~";
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 需要手动的调用此方法进行刷新
     */
    public void refresh() {

        // Without a current holder the call does nothing.
        if (mBaseViewHolder != null) {
            mBaseViewHolder.refresh();
        }
    }


    /**
     * @return 格式化后的json调试信息，没有数据时返回"N/A"
     */
    public String toDebugInfoJson() {
        if (debugInfoModel != null) {
            // A new pretty-printing Gson is built on each call, so the output is indented
            // multi-line JSON.
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            return gson.toJson(debugInfoModel);
        }
        return "N/A";
    }
}
