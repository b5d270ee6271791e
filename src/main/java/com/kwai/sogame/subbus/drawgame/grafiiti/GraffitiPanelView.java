/*
 * Hosts a drawing surface plus toolbar buttons and two popups, a brush-size picker and a colour
 * palette, all inflated from one layout. Button clicks flip the eraser flag, toggle a popup with a
 * show animation, or forward undo and redo to the drawing view. A touch down anywhere is first
 * checked against any open popup, which may close it. The mode stored by setMode hides the buttons
 * in free-draw mode and gates which stroke getters and setters reach the drawing view.
 */
package com.kwai.sogame.subbus.drawgame.grafiiti;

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
import com.kwai.sogame.combus.ViewAnimHelper;
import com.kwai.sogame.subbus.drawgame.data.StrokeRecord;

public class GraffitiPanelView extends RelativeLayout implements View.OnClickListener{
    GraffitiView graffitiView;
    GraffitiPalletView palletView;
    GraffitiBrushView brushView;
    PanelCallback listener;

    private ImageView brushButton;
    private ImageView colorButton;
    private ImageView eraserButton;

    ImageView goBackButton;
    ImageView forwardButton;
    private boolean eraserOn = false;
    /**
     * Last mode passed to setMode; setGraffitiMode changes only the drawing view, so the buttons
     * and data gates keep following this value.
     */
    private int mode = 1;

    public GraffitiPanelView(Context context) {
        super(context);
        init();
    }

    public GraffitiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GraffitiPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.view_graffiti_panel, this);
        // Registering even a null listener makes the panel clickable, so touches that miss every
        // child are consumed here instead of reaching views behind it.
        setOnClickListener(null);
        bindViews();
    }

    private void bindViews(){
        graffitiView = (GraffitiView)findViewById(R.id.graffiti_view);
        brushButton = (ImageView)findViewById(R.id.iv_brush);
        colorButton = (ImageView)findViewById(R.id.iv_color);
        eraserButton = (ImageView)findViewById(R.id.iv_eraser);
        forwardButton = (ImageView)findViewById(R.id.iv_forward);
        goBackButton = (ImageView)findViewById(R.id.iv_go_back);
        palletView = (GraffitiPalletView)findViewById(R.id.pallet_view);
        brushView = (GraffitiBrushView)findViewById(R.id.brush_view);

        graffitiView.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        goBackButton.setOnClickListener(this);

        // Undo and redo start disabled, and this class never enables them itself.
        forwardButton.setEnabled(false);
        goBackButton.setEnabled(false);

        // Seeds the drawing view with what the palette and brush picker currently show, before the
        // listeners below take over later changes.
        graffitiView.setPaintColor(palletView.getSelectedColor());
        graffitiView.setPaintSize(brushView.getSelectedSize());

        graffitiView.setCallback(new GraffitiViewCallback(this));
        palletView.setListener(new PalletCallback(this));
        brushView.setListener(new BrushCallback(this));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(R.id.iv_brush == viewId){
            // Opening either picker turns the eraser off first, so the next stroke uses the chosen
            // brush or colour.
            setEraser(false);
            if(brushView.isShown()){
                brushView.setVisibility(View.GONE);
            }else{
                brushView.setVisibility(View.VISIBLE);
                // Both dp offsets are converted to pixels for the current screen density before
                // the animation plays.
                ViewAnimHelper.ViewFeedback.playShowAnim(brushView, DisplayUtils.dip2px(getContext(), 57.0f), DisplayUtils.dip2px(getContext(), 86.0f));
            }
        }else if(R.id.iv_color == viewId){
            setEraser(false);
            if(palletView.isShown()){
                palletView.setVisibility(View.GONE);
            }else{
                palletView.setVisibility(View.VISIBLE);
                ViewAnimHelper.ViewFeedback.playShowAnim(palletView, DisplayUtils.dip2px(getContext(), 97.0f), DisplayUtils.dip2px(getContext(), 86.0f));
            }
        }else if(R.id.iv_eraser == viewId){
            // Toggling the eraser leaves any open popup as it is.
            setEraser(!eraserOn);
        }else if(R.id.iv_forward == viewId){
            graffitiView.redo();
        }else if(R.id.iv_go_back == viewId){
            graffitiView.undo();
        }
    }

    /**
     * Maps the flag to path type 2 (erase) or 1 (draw) and keeps the button's selected state in
     * step.
     */
    private void setEraser(boolean eraserOn){
        this.eraserOn = eraserOn;
        eraserButton.setSelected(this.eraserOn);
        if(eraserOn){
            graffitiView.setPathType(2);
        }else{
            graffitiView.setPathType(1);
        }
    }

    private void setButtonsVisible(boolean show){
        if(show){
            brushButton.setVisibility(View.VISIBLE);
            colorButton.setVisibility(View.VISIBLE);
            eraserButton.setVisibility(View.VISIBLE);
            forwardButton.setVisibility(View.VISIBLE);
            goBackButton.setVisibility(View.VISIBLE);
        }else{
            brushButton.setVisibility(View.GONE);
            colorButton.setVisibility(View.GONE);
            eraserButton.setVisibility(View.GONE);
            forwardButton.setVisibility(View.GONE);
            goBackButton.setVisibility(View.GONE);
        }
    }

    /**
     * Coordinates are in this panel's frame, and only one popup is checked per touch, the palette
     * first. The palette stays open when the touch lies within its width measured from x 0 and
     * within its vertical span, or on the colour button; with a palette 300 wide spanning y 100 to
     * 400, a touch at (250, 200) keeps it and one at (350, 200) off the button hides it. The brush
     * popup closes when the touch is right of its width or above its top, or below its bottom and
     * off the brush button.
     */
    private void hidePopupsAt(float x,float y){
        if(palletView!=null&&brushView!=null){
            if(palletView.isShown()){
                if(x <= palletView.getWidth()&&y >= palletView.getTop()&&y <= palletView.getBottom()|| x >= colorButton.getLeft()&&x <= colorButton.getRight()&&y >= colorButton.getTop()&&y <= colorButton.getBottom()){
                }else{
                    palletView.setVisibility(View.GONE);
                }
            }
            else if(brushView.isShown()){
                if(x > brushView.getWidth()||y < brushView.getTop()||y > brushView.getBottom()&&!(x >= brushButton.getLeft()&&x <= brushButton.getRight()&&y >= brushButton.getTop()&&y <= brushButton.getBottom())){
                    brushView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev){
        // Only the down event is checked, so popups close once per gesture; super still dispatches
        // it, so the same tap also reaches the child it lands on.
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            hidePopupsAt(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setMode(int mode){
        Logger.d("GraffitiPanelView set mode=" + mode);
        this.mode = mode;
        graffitiView.setMode(mode);
        setButtonsVisible(!GraffitiModeEnum.isFreeDrawMode(mode));
    }

    public void setGraffitiMode(int mode){
        Logger.d("GraffitiPanelView set mode=" + mode);
        graffitiView.setMode(mode);
    }

    /**
     * Strokes are read only outside free-draw mode, while setPaintData and setShapeData apply only
     * inside it; otherwise this returns null.
     */
    public StrokeRecord[] getPaintData(){
        if(!GraffitiModeEnum.isFreeDrawMode(mode)&&graffitiView!=null){
            return graffitiView.getPaintData();
        }else{
            return null;
        }
    }

    public StrokeRecord[] getShapeData(){
        if(!GraffitiModeEnum.isFreeDrawMode(mode)&&graffitiView!=null){
            return graffitiView.getShapeData();
        }else{
            return null;
        }
    }

    public void setPaintData(StrokeRecord[] strokes){
        if(GraffitiModeEnum.isFreeDrawMode(mode)&&graffitiView!=null){
            graffitiView.setPaintData(strokes);
        }
    }

    public void setShapeData(StrokeRecord[] shapes)
    {
        if(GraffitiModeEnum.isFreeDrawMode(mode)&&graffitiView!=null)
        {
            graffitiView.setShapeData(shapes);
        }
    }

    public Bitmap getBitmap(){
        if(graffitiView!=null){
            return graffitiView.getBitmap();
        }else{
            return null;
        }
    }

    public void setListener(PanelCallback listener){
        this.listener = listener;
    }
}
