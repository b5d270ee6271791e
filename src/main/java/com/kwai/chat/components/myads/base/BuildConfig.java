package com.kwai.chat.components.myads.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
