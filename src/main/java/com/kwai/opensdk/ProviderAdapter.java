package com.kwai.opensdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class ProviderAdapter extends BaseAdapter
{
    private KwaiPayActivity activity;
    private int selectedIndex;
    private List providers;
    
    ProviderAdapter(final KwaiPayActivity activity, final List providers) {
        super();
        this.selectedIndex = 0;
        this.providers = null;
        this.activity = activity;
    }
    
    final int getSelectedProviderId() {
        return ((PayProvider)this.providers.get(this.selectedIndex)).providerId;
    }
    
    final void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }
    
    final void setProviders(final List providers) {
        this.providers = providers;
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        if (this.providers == null) {
            return 0;
        }
        return this.providers.size();
    }
    
    @Override
    public final Object getItem(final int n) {
        return null;
    }
    
    @Override
    public final long getItemId(final int n) {
        return 0L;
    }
    
    @Override
    public final View getView(final int n, final View view, final ViewGroup viewGroup) {
        final PayProvider payProvider = (PayProvider)this.providers.get(n);
        final View inflate = this.activity.getLayoutInflater().inflate(KwaiPayActivity.getLayoutId(this.activity, "list_item_provider"), viewGroup, false);
        final ImageView selectedView = (ImageView)KwaiPayActivity.findViewIn(this.activity, inflate, "provider_selected");
        KwaiPayActivity activity;
        String s;
        if (this.selectedIndex == n) {
            activity = this.activity;
            s = "pay_icon_choose";
        }
        else {
            activity = this.activity;
            s = "pay_icon_choose_no";
        }
        selectedView.setImageResource(KwaiPayActivity.resolveDrawableId(activity, s));
        ((ImageView)KwaiPayActivity.findViewIn(this.activity, inflate, "provider_icon")).setImageResource(payProvider.iconRes);
        ((TextView)KwaiPayActivity.findViewIn(this.activity, inflate, "provider_name")).setText(payProvider.name);
        return inflate;
    }
}
