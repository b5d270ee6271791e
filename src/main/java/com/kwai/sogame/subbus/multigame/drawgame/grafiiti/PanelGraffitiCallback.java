package com.kwai.sogame.subbus.multigame.drawgame.grafiiti;

/**
 * Keeps the panel's forward and back buttons in step with the canvas history, and tells the
 * panel's listener each time the drawing changes.
 */
class PanelGraffitiCallback implements GraffitiView.DrawListener {

    final GraffitiPanelView panel;

    PanelGraffitiCallback(GraffitiPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onHistoryChanged() {
        panel.forwardButton.setEnabled(panel.graffitiView.canRedo());
        panel.goBackButton.setEnabled(panel.graffitiView.canUndo());
        notifyChanged();
    }

    @Override
    public void onPointAdded() {
        notifyChanged();
    }

    private void notifyChanged() {
        if (panel.panelListener != null) {
            panel.panelListener.onChanged();
        }
    }
}
