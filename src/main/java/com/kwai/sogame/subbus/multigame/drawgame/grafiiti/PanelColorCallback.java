package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

/**
 * The colour picked in the palette becomes the canvas paint colour.
 */
class PanelColorCallback implements GraffitiPalletView.ColorSelectListener {

    final GraffitiPanelView panel;

    PanelColorCallback(GraffitiPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onColorSelected(int color) {
        panel.graffitiView.setColor(color);
    }
}
