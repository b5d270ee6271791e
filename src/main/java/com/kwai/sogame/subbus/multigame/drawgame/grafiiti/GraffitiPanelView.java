/*
 * Builds the graffiti panel: it inflates a layout holding the canvas, a tool row (brush, colour,
 * eraser, forward, back) and two pop-up pickers, and wires them together. Picker choices and the
 * eraser toggle are pushed into the canvas. A touch-down outside an open picker closes it. The
 * mode field sets the direction of data: strokes and shapes are exported only in edit mode and
 * imported only in view-only mode. View-only is also the default, and it hides the tools.
 */
package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AnimationHelper;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawPathRecord;

public class GraffitiPanelView extends RelativeLayout implements View.OnClickListener {
    GraffitiPalletView palletView;
    GraffitiBrushView brushView;
    GraffitiView graffitiView;
    ImageView forwardButton;
    ImageView goBackButton;
    private ImageView brushButton;
    private ImageView colorButton;
    private ImageView eraserButton;
    /**
     * Mirrors the eraser button's selected state, so toggling the button flips it.
     */
    private boolean eraserOn = false;
    // 默认只读模式
    private int mode = 1;
    PanelListener panelListener;

    public GraffitiPanelView(Context context) {
        super(context);
        initView();
    }

    public GraffitiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GraffitiPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_graffiti_panel, this);

        // Setting a null listener still marks the panel clickable, so touches on its empty areas
        // are consumed instead of reaching views behind it.
        setOnClickListener(null);

        // This must run after inflate, because findViewById searches the children that inflate
        // just added.
        bindViews();
    }

    private void bindViews() {
        graffitiView = (GraffitiView) findViewById(R.id.graffiti_view);
        brushButton = (ImageView) findViewById(R.id.iv_brush);
        colorButton = (ImageView) findViewById(R.id.iv_color);
        eraserButton = (ImageView) findViewById(R.id.iv_eraser);
        forwardButton = (ImageView) findViewById(R.id.iv_forward);
        goBackButton = (ImageView) findViewById(R.id.iv_go_back);

        palletView = (GraffitiPalletView) findViewById(R.id.pallet_view);
        brushView = (GraffitiBrushView) findViewById(R.id.brush_view);

        graffitiView.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);

        forwardButton.setEnabled(false);
        goBackButton.setEnabled(false);

        // 初始化画笔颜色和粗细
        graffitiView.setColor(palletView.getSelectedColor());
        // Together with the line above, this seeds the canvas with the pickers' defaults
        // (COLORS[0] and level 1), so canvas and pickers agree before any tap.
        graffitiView.setBrushSize(brushView.getSelectedBrush());

        graffitiView.setListener(new PanelGraffitiCallback(this));

        //画笔颜色
        palletView.setColorListener(new PanelColorCallback(this));

        //画笔粗细
        brushView.setBrushListener(new PanelBrushCallback(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (R.id.iv_brush == id) {
            // Opening either picker turns the eraser off, which switches the canvas back to path
            // type 1.
            setEraser(false);

            // isShown checks this view and its ancestors, so a second tap on the button closes the
            // open picker.
            if (brushView.isShown()) {
                brushView.setVisibility(View.GONE);
            } else {
                brushView.setVisibility(View.VISIBLE);
                AnimationHelper.scaleInWithPivot(brushView, DisplayUtils.dip2px(getContext(), 57), DisplayUtils.dip2px(getContext(), 86));
            }
        } else if (R.id.iv_color == id) {
            setEraser(false);

            if (palletView.isShown()) {
                palletView.setVisibility(View.GONE);
            } else {
                palletView.setVisibility(View.VISIBLE);
                AnimationHelper.scaleInWithPivot(palletView, DisplayUtils.dip2px(getContext(), 97), DisplayUtils.dip2px(getContext(), 86));
            }
        } else if (R.id.iv_eraser == id) {
            // Toggles the eraser, so each tap switches between path types 2 and 1.
            setEraser(!eraserOn);
        } else if (R.id.iv_forward == id) {
            graffitiView.redo();
        } else if (R.id.iv_go_back == id) {
            graffitiView.undo();
        }

    }

    private void setEraser(boolean eraserOn) {
        this.eraserOn = eraserOn;
        eraserButton.setSelected(this.eraserOn);
        if (this.eraserOn) {
            // Path type 2 while erasing and 1 otherwise; those are the only two values this panel
            // sets.
            graffitiView.setPathType(2);
        } else {
            graffitiView.setPathType(1);
        }
    }

    /**
     * Only the five tool buttons change here; an open picker keeps its current visibility.
     */
    private void setToolsVisible(boolean visible) {
        if (visible) {
            brushButton.setVisibility(View.VISIBLE);
            colorButton.setVisibility(View.VISIBLE);
            eraserButton.setVisibility(View.VISIBLE);
            forwardButton.setVisibility(View.VISIBLE);
            goBackButton.setVisibility(View.VISIBLE);
        } else {
            brushButton.setVisibility(View.GONE);
            colorButton.setVisibility(View.GONE);
            eraserButton.setVisibility(View.GONE);
            forwardButton.setVisibility(View.GONE);
            goBackButton.setVisibility(View.GONE);
        }
    }

    /**
     * x and y are in panel coordinates. x is tested against the picker's width, not its right
     * edge, so its box is taken to start at x = 0. When both pickers could be open, only the
     * pallet is checked.
     */
    private void hidePopupsAt(float x, float y) {
        if (null == palletView || null == brushView) {
            return;
        }

        if (palletView.isShown()) {
            if (x > palletView.getWidth() || y < palletView.getTop() || y > palletView.getBottom()) {
                // A touch on the colour button leaves the pallet open, so that button's own click
                // can close it; hiding it here would let the click reopen it at once.
                if (x >= colorButton.getLeft() && x <= colorButton.getRight() && y >= colorButton.getTop() && y <= colorButton.getBottom()) {
                    return;
                }
                palletView.setVisibility(GONE);
            }
        } else if (brushView.isShown()) {
            if (x > brushView.getWidth() || y < brushView.getTop() || y > brushView.getBottom()
                    && !(x >= brushButton.getLeft() && x <= brushButton.getRight() && y >= brushButton.getTop() && y <= brushButton.getBottom())) {
                brushView.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and before super, so the picker closes before any child
        // handles the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hidePopupsAt(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置涂鸦模式，只读模式下隐藏工具栏
     */
    public void setMode(@GraffitiModeEnum.GMEM int mode) {
        Logger.log("GraffitiPanelView set mode=" + mode);
        this.mode = mode;
        graffitiView.setMode(mode);
        // View-only mode hides the tool buttons; edit mode shows them again.
        setToolsVisible(!GraffitiModeEnum.isViewOnlyMode(mode));
    }

    /**
     * 设置进入涂鸦状态
     */
    public void setGraffitiMode(@GraffitiPathTypeEnum.GPTE int graffitiMode) {
        Logger.log("GraffitiPanelView set mode=" + graffitiMode);
        // The path-type value goes to the canvas's setMode. this.mode stays as it was, so the
        // gating in the export and import methods does not change.
        graffitiView.setMode(graffitiMode);
    }


    /**
     * 获取自由曲线
     */
    public DrawPathRecord[] getStrokes() {
        // Strokes are exported only in edit mode; view-only mode, or a missing canvas, returns
        // null.
        if (GraffitiModeEnum.isViewOnlyMode(mode)) {
            return null;
        }
        if (null == graffitiView) {
            return null;
        }

        return graffitiView.exportStrokes();
    }

    /**
     * 获取图形
     */
    public DrawPathRecord[] getShapes() {
        if (GraffitiModeEnum.isViewOnlyMode(mode)) {
            return null;
        }
        if (null == graffitiView) {
            return null;
        }

        // Shapes come from the canvas's history export, not its stroke export.
        return graffitiView.exportHistory();
    }

    public void setStrokes(DrawPathRecord[] strokes) {
        // Imports are applied only in view-only mode; in edit mode they are silently dropped.
        if (!GraffitiModeEnum.isViewOnlyMode(mode)) {
            return;
        }
        if (null == graffitiView) {
            return;
        }

        graffitiView.loadStrokes(strokes);
    }

    public void setShapes(DrawPathRecord[] shapes) {
        if (!GraffitiModeEnum.isViewOnlyMode(mode)) {
            return;
        }
        if (null == graffitiView) {
            return;
        }

        graffitiView.restoreHistory(shapes);
    }

    /**
     * Works in either mode; it returns null only when the canvas is missing.
     */
    public Bitmap getBitmap() {
        if (null == graffitiView) {
            return null;
        }
        return graffitiView.exportBitmap();
    }

    public interface PanelListener{
        void onChanged();
    }

    public void setPanelListener(PanelListener listener) {
        this.panelListener = listener;
    }
}
