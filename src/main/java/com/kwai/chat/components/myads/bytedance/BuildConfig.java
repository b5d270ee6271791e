package com.kwai.chat.components.myads.bytedance;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
