package com.kwai.chat.components.myads.kwaiadv2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
