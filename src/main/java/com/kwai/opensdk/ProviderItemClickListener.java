package com.kwai.opensdk;

import android.view.View;
import android.widget.AdapterView;

final class ProviderItemClickListener implements AdapterView.OnItemClickListener
{
    private KwaiPayActivity activity;
    
    ProviderItemClickListener(final KwaiPayActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int selectedIndex, final long n) {
        this.activity.adapter.setSelectedIndex(selectedIndex);
    }
}
