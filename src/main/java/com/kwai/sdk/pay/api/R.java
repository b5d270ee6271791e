package com.kwai.sdk.pay.api;

public final class R {}
