package com.kwai.sogame.subbus.mall.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A mall product's status as the server sends it (ImGameCoinMall): 1 not bought, 2 bought, 3 bought and
 * in use; 0 is unknown.
 */
public class MallProductStatusEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 3)
    public @interface MallProductStatus {

    }

    public static boolean isNotBought(@MallProductStatus int status) {
        return 1 == status;
    }

    public static boolean isBought(@MallProductStatus int status) {
        return 2 == status;
    }

    public static boolean isBoughtNotUsed(@MallProductStatus int status) {
        return isBought(status);
    }

    public static boolean isBoughtNotUsing(@MallProductStatus int status) {
        return isBought(status);
    }

    /** A bought product cannot be bought again. */
    public static boolean isSoldOut(@MallProductStatus int status) {
        return isBought(status) || isInUse(status);
    }

    public static boolean isInUse(@MallProductStatus int status) {
        return 3 == status;
    }

    public static boolean isBoughtAndUsing(@MallProductStatus int status) {
        return isInUse(status);
    }
}
