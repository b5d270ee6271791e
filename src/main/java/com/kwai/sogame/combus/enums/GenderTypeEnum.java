/*
 * Maps integer gender codes to display strings and predicates, and folds arbitrary values into the
 * three known codes. getGenderName reads string resources through the app-wide context, so that
 * context must be available first; the other methods are plain integer comparisons.
 */
package com.kwai.sogame.combus.enums;

import android.support.annotation.IntDef;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.ResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class GenderTypeEnum {

    //性别值：男1表示，女2表示，未知0表示
    public static final int GENDER_TYPE_UNKNOWN = 0;
    public static final int GENDER_TYPE_MALE = 1;   //男
    public static final int GENDER_TYPE_FEMALE = 2; //女

    @IntDef({GENDER_TYPE_UNKNOWN, GENDER_TYPE_MALE, GENDER_TYPE_FEMALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GT {
    }

    /**
     * Male resolves to secondResId, female to firstResId, and any other value to thirdResId.
     */
    public static String getGenderName(@GT int gt) {
        switch (gt) {
            case GENDER_TYPE_MALE:
                return AppContext.getContext().getResources().getString(ResourceIds.ResourceIdGroup.secondResId);
            case GENDER_TYPE_FEMALE:
                return AppContext.getContext().getResources().getString(ResourceIds.ResourceIdGroup.firstResId);
            default:
                return AppContext.getContext().getResources().getString(ResourceIds.ResourceIdGroup.thirdResId);
        }
    }

    public static final boolean isMale(@GT int gt) {
        return GENDER_TYPE_MALE == gt;
    }

    public static final boolean isFemale(@GT int gt) {
        return GENDER_TYPE_FEMALE == gt;
    }

    public static final boolean isUnknown(@GT int gt) {
        // Uses less-or-equal, so negative codes such as -1 also count as unknown.
        return gt <= GENDER_TYPE_UNKNOWN;
    }

    /**
     * Any value other than 1 or 2 becomes 0; for example, 7 and -1 both return
     * GENDER_TYPE_UNKNOWN.
     */
    public static int normalizeGenderType(int source){
        if(GENDER_TYPE_MALE == source){
            return GENDER_TYPE_MALE;
        }else if(GENDER_TYPE_FEMALE == source){
            return GENDER_TYPE_FEMALE;
        }else{
            return GENDER_TYPE_UNKNOWN;
        }
    }
}
