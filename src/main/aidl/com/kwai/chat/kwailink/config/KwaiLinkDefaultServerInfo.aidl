package com.kwai.chat.kwailink.config;

parcelable KwaiLinkDefaultServerInfo;
