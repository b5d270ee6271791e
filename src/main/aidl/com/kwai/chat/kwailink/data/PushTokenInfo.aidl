package com.kwai.chat.kwailink.data;

parcelable PushTokenInfo;
