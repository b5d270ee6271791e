package com.kwai.chat.kwailink.base;

/**
 * Another name of {@link com.kwai.chat.kwailink.error.ErrorCodes}.
 */
public class ErrorCodes extends com.kwai.chat.kwailink.error.ErrorCodes {
}
