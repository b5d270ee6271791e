package com.igexin.sdk.message;

import java.io.Serializable;

/** Stand-in for the GeTui push SDK's command result (the app only logs it). */
public class GTCmdMessage implements Serializable {
}
