package com.kwai.sogame.subbus.mall.enums;

import android.support.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * What was done to a mall product, as MallUpdateEvent.type carries it: 1 a buy, 2 a use (MallActivity
 * posts these two); 3 takes a product away again.
 */
public class MallProductOperationEnum {

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1, to = 3)
    public @interface MallProductOperation {

    }

    public static boolean isBuy(@MallProductOperation int op) {
        return 1 == op;
    }

    public static boolean isBuyOperation(@MallProductOperation int op) {
        return isBuy(op);
    }

    public static boolean isPurchase(@MallProductOperation int op) {
        return isBuy(op);
    }

    public static boolean isExchange(@MallProductOperation int op) {
        return isBuy(op);
    }

    public static boolean isAdd(@MallProductOperation int op) {
        return isBuy(op);
    }

    public static boolean isUse(@MallProductOperation int op) {
        return 2 == op;
    }

    public static boolean isUseOperation(@MallProductOperation int op) {
        return isUse(op);
    }

    public static boolean isRevoke(@MallProductOperation int op) {
        return isUse(op);
    }

    public static boolean isRemove(@MallProductOperation int op) {
        return 3 == op;
    }
}
