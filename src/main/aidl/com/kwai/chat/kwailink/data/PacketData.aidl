package com.kwai.chat.kwailink.data;

parcelable PacketData;
