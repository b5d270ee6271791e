/*
 * Helpers for the mall UI: they choose a dialog button caption from a product's type and status,
 * color part of a price string, and map a product type to a tab index.
 */
package com.kwai.sogame.subbus.mall;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.mall.data.ProductInfo;
import com.kwai.sogame.subbus.mall.enums.MallProductStatusEnum;
import com.kwai.sogame.subbus.mall.enums.MallProductTypeEnum;

public class MallUtils {
    /**
     * Type checks run in the order 3, then 6, then 5 or 4, and every other type falls to the
     * repeat-purchase rule. Type 6 always gives buy-and-open, whatever its status.
     */
    public static String getDialogActionCaption(@NonNull ProductInfo info) {
        if (MallProductTypeEnum.isType3(info.productType)) {
            // Type 3 has only two captions: buy when not bought, and use-skin-and-play for any
            // other status.
            if (MallProductStatusEnum.isNotBought(info.productStatus)) {
                return getSimpleString(R.string.gamemall_dlg_buy);
            } else {
                return getSimpleString(R.string.gamemall_dlg_use_skin_play);
            }
        } else if (MallProductTypeEnum.isType6(info.productType)) {
            return getSimpleString(R.string.gamemall_dlg_buy_and_open);
        } else if (MallProductTypeEnum.isType5(info.productType)
                || MallProductTypeEnum.isType4(info.productType)) {
            if (MallProductStatusEnum.isNotBought(info.productStatus)) {
                return getSimpleString(R.string.gamemall_dlg_buy);
            } else if (MallProductStatusEnum.isBoughtNotUsing(info.productStatus)) {
                return getSimpleString(R.string.gamemall_dlg_use_now);
            } else {
                return getSimpleString(R.string.gamemall_dlg_in_using);
            }
        } else {
            // E.g. remainBoughtTimes 0 with status bought-not-using gives already-bought, while
            // remainBoughtTimes 2 with the same status gives buy.
            if (info.remainBoughtTimes > 0
                    || !(MallProductStatusEnum.isBoughtAndUsing(info.productStatus)
                    || MallProductStatusEnum.isBoughtNotUsing(info.productStatus))) {
                //剩余次数大于0, 或者未持有, 均视为可购买
                return getSimpleString(R.string.gamemall_dlg_buy);
            } else {
                return getSimpleString(R.string.gamemall_dlg_already_bought);
            }
        }
    }

    public static CharSequence convertPrice(String originPrice) {
        if (TextUtils.isEmpty(originPrice)) {
            return originPrice;
        }
        SpannableString spanStr = new SpannableString(originPrice);
        //从第4个字符起着重点色
        int start = 3;
        int end = originPrice.length();
        if (start < end) {
            spanStr.setSpan(new ForegroundColorSpan(GlobalData.app().getResources().getColor(R.color.color_FF9400)),
                    start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    private static String getSimpleString(@StringRes int res) {
        return GlobalData.app().getResources().getString(res);
    }

    public static int productTypeToObtainTab(int type) {
        // 3 maps to 1, 4 to 2, 5 to 4, and any other type to 0.
        int tab = 0;
        switch (type) {
            case 3:
                tab = 1;
                break;
            case 4:
                tab = 2;
                break;
            case 5:
                tab = 4;
                break;
            default:
                tab = 0;
                break;
        }
        return tab;
    }
}
