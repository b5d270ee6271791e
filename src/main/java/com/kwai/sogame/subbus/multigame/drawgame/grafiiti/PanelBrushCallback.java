package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

/**
 * The brush level picked in the brush popup becomes the canvas stroke size.
 */
class PanelBrushCallback implements GraffitiBrushView.BrushSelectListener {

    final GraffitiPanelView panel;

    PanelBrushCallback(GraffitiPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onBrushSelected(int brushLevel) {
        panel.graffitiView.setBrushSize(brushLevel);
    }
}
