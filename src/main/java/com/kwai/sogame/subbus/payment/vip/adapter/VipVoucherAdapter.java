/*
 * Shows free VIP vouchers as cards in a list built on MyListViewAdapter, whose header, footer and
 * empty rows are left blank here. Each card shows the voucher's days, a title, its expiry date and
 * an action button: expired vouchers get an expiry mark and a delete button, live ones a use-now
 * button, each wired to a listener that receives this adapter and the voucher. Card backgrounds
 * are gradients picked by position and days, with configured colors able to override the defaults.
 */
package com.kwai.sogame.subbus.payment.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.payment.vip.data.FreeVipVoucher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VipVoucherAdapter extends MyListViewAdapter {

    /**
     * Three start and end color pairs stored flat, so pair n sits at indexes 2n and 2n+1.
     */
    private static final String[] GRADIENT_COLORS = {
        "FF55A9", "A046FF",
        "00D7EC", "466FFF",
        "A354FF", "4F49F6"};

    /**
     * Used for both ends of an expired card's background, giving it a flat color.
     */
    private final String usedColor = "7066AE";
    private List<FreeVipVoucher> vouchers;

    /**
     * Set through setVoucherListener; its VoucherListener interface declares onDeleteClick and
     * onUseClick.
     */
    VoucherListener listener;

    public VipVoucherAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        vouchers = new ArrayList<>();
    }

    public void setVoucherListener(VoucherListener listener){
        this.listener = listener;
    }

    public void setVouchers(List<FreeVipVoucher> vouchers) {
        // A null or empty list is ignored, so once filled the list is never emptied through this
        // method.
        if (vouchers == null || vouchers.isEmpty()) {
            return;
        }

        this.vouchers.clear();
        this.vouchers.addAll(vouchers);
        safeNotifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return vouchers.isEmpty() ? 0 : vouchers.size();
    }

    @Override
    public BaseRecyclerViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_voucher_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    @Override
    public void bindDataItem(BaseRecyclerViewHolder holder, int position) {
        FreeVipVoucher voucher = vouchers.get(position);
        if (voucher == null) {
            return;
        }

        // 体验天数.
        BaseTextView voucherLogoTv = holder.getViewOfType(R.id.voucher_logo_tv, BaseTextView.class);
        // The day count is shown as plain digits in the Gotham bold typeface.
        voucherLogoTv.setText(String.valueOf(voucher.getDays()));
        voucherLogoTv.setTypeface(AppUtils.getGothamBoldTypeface(holder.itemView.getContext()));

        String title =  holder.itemView.getResources().getString(R.string.vip_voucher_item_title, voucher.getDays());
        BaseTextView voucherTitleTv = holder.getViewOfType(R.id.voucher_title_tv, BaseTextView.class);
        // A voucher without a name falls back to the formatted vip_voucher_item_title string with
        // its day count.
        voucherTitleTv.setText(TextUtils.isEmpty(voucher.getVoucherName()) ? title : voucher.getVoucherName());

        // 描述
        String desc = holder.itemView.getResources().getString(R.string.expire_time,
            AppUtils.formatSlashDate(voucher.getExpireTime()));
        BaseTextView voucherDescriptionTv = holder.getViewOfType(R.id.voucher_description_tv, BaseTextView.class);
        voucherDescriptionTv.setText(desc);

        BaseTextView voucherActionTv = holder.getViewOfType(R.id.voucher_action_iv, BaseTextView.class);
        holder.itemView.setBackground(createBackground(position, voucher.isExpired(), voucher.getDays()));

        // Both branches set the icon visibility, text, background and listener, so a recycled view
        // never keeps the other state.
        if (voucher.isExpired()) {
            holder.getViewOfType(R.id.voucher_expire_iv, BaseImageView.class).setVisibility(View.VISIBLE);
            voucherActionTv.setBackgroundResource(R.drawable.vip_free_btn2);
            voucherActionTv.setText(R.string.delete);
            voucherActionTv.setOnClickListener(new VipVoucherSelectListener(this, voucher));
        } else {
            holder.getViewOfType(R.id.voucher_expire_iv, BaseImageView.class).setVisibility(View.GONE);
            voucherActionTv.setText(R.string.use_now);
            voucherActionTv.setBackgroundResource(R.drawable.vip_free_btn);
            voucherActionTv.setOnClickListener(new VipVoucherActionListener(this, voucher));
        }
    }

    public GradientDrawable createBackground(int position, boolean isExpired, int days) {
        // Default gradients cycle every three rows; e.g. position 4 gives a = 1 and the colors at
        // indexes 2 and 3, position 5 gives indexes 4 and 5.
        int a = position % 3;
        Map<Integer, List<String>> map = GlobalConfig.getFreeVipCardsColor();
        int startColor = parseColor(isExpired ? usedColor : GRADIENT_COLORS[a * 2]);
        int endColor = parseColor(isExpired ? usedColor : GRADIENT_COLORS[a * 2 + 1]);
        try {
            // 配置的颜色解析失败时回退到默认的起始色
            int gradientStart = startColor;
            // Configured colors apply only to live vouchers whose day count maps to a list with at
            // least two non-empty entries; entry 0 starts the gradient and entry 1 ends it.
            if (!isExpired && null != map && null != map.get(days) && map.get(days).size() >= 2
                && !TextUtils.isEmpty(map.get(days).get(0)) && !TextUtils.isEmpty(map.get(days).get(1))) {
                gradientStart = parseColor(map.get(days).get(0));
                endColor = parseColor(map.get(days).get(1));
            }
            int[] colors = {gradientStart, endColor};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // Corners are rounded by 8dp converted to pixels.
            drawable.setCornerRadius(DisplayUtils.dip2px(AppContext.getContext(), 8f));
            return drawable;
        } catch (Exception e) {
            // A failure while applying the configured colors leaves a flat card in the default
            // start color; the defaults themselves are parsed before the try, outside this
            // fallback.
            int[] colors = {startColor, startColor};
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            drawable.setCornerRadius(DisplayUtils.dip2px(AppContext.getContext(), 8f));
            return drawable;
        }
    }

    @Override
    public void bindHeaderView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindFooterView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void bindEmptyView(BaseRecyclerViewHolder holder) {
    }

    @Override
    public void prepareDataItem(BaseRecyclerViewHolder holder) {

    }

    @ColorInt
    private int parseColor(String colorString) {
        // A null or empty string yields 0; a string without '#' gets one prepended before
        // Color.parseColor, which throws on text it cannot parse.
        int color = 0;
        if (!TextUtils.isEmpty(colorString)) {
            if (!colorString.contains("#")) {
                colorString = "#" + colorString;
            }
            color = Color.parseColor(colorString);
        }
        return color;
    }

    public boolean removeVoucher(String voucherId) {
        if (TextUtils.isEmpty(voucherId) || vouchers.isEmpty()) {
            return false;
        }
        Iterator<FreeVipVoucher> iterator = vouchers.iterator();
        while (iterator.hasNext()) {
            // Only the first voucher with a matching id is removed.
            if (voucherId.equals(iterator.next().getVoucherId())) {
                iterator.remove();
                break;
            }
        }

        // The list is refreshed once the scan ends, and true is returned for any non-empty id and
        // list, whether or not a voucher matched.
        safeNotifyDataSetChanged();
        return true;
    }

    public interface VoucherListener{
        void onDeleteClick(FreeVipVoucher voucher);
        void onUseClick(FreeVipVoucher voucher);
    }
}
