/*
 * Immutable task event with a required action plus type, operation type, status and realtime flag,
 * and an optional session id, params and details. builder() presets type 1, status 0, operation
 * type 1 and realtime false, so only action must be set before build().
 */
package com.kwai.kanas.interfaces;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.kwai.kanas.util.Preconditions;

/**
 * 任务
 */
@AutoValue
public abstract class Task {

    /**
     * 事件类型
     */
    public abstract int type();

    /**
     * sessionId
     */
    @Nullable
    public abstract String sessionId();

    /**
     * 事件动作
     */
    public abstract String action();

    /**
     * 事件动作的操作类型
     */
    public abstract int operationType();

    /**
     * 参数
     */
    @Nullable
    public abstract String params();

    /**
     * 任务状态
     */
    public abstract int status();

    /**
     * 详情
     */
    @Nullable
    public abstract String details();

    /**
     * 是否实时上传，默认为否
     */
    public abstract boolean realtime();

    public abstract Builder toBuilder();

    public static Builder builder() {
        // These presets meet AutoValue's rule that unset primitive properties make autoBuild()
        // fail; a caller setting only the action gets type 1, status 0 and operation type 1.
        return new AutoValue_Task.Builder()
                .type(1)
                .status(0)
                .operationType(1)
                .realtime(false);
    }

    @AutoValue.Builder
    public abstract static class Builder {

        /**
         * @param type 设置事件类型
         */
        abstract public Builder type(int type);


        /**
         * @param sessionId 设置session
         */
        abstract public Builder sessionId(@Nullable String sessionId);

        /**
         * @param action 事件动作
         */
        abstract public Builder action(String action);


        /**
         * @param operationType 事件动作操作类型
         */
        abstract public Builder operationType(int operationType);

        /**
         * @param params 设置参数
         */
        abstract public Builder params(@Nullable String params);

        /**
         * @param status 设置状态
         */
        abstract public Builder status(int status);

        /**
         * 使用bundle设置参数
         */
        public Builder params(@Nullable Bundle params) {
            // Converts the bundle with BundleSerializer and stores it through the String setter,
            // replacing any params set earlier.
            return params(BundleSerializer.serialize(params));
        }


        /**
         * @param details 设置详情
         */
        abstract public Builder details(@Nullable String details);

        /**
         * 设置是否实时上传
         */
        abstract public Builder realtime(boolean realtime);

        public Task build() {
            // autoBuild() already fails on an unset action, since action is not nullable; the
            // following call adds the Preconditions check on the built value.
            Task task = autoBuild();
            Preconditions.checkNotNull(
                    task.action()
            );
            return task;
        }

        abstract Task autoBuild();
    }
}
