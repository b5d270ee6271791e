package com.kwai.sogame.subbus.playstation.h5;

/**
 * Posted once the web view engine has been initialised, so that a web view waiting for it can set
 * itself up.
 */
public class X5WebviewInitEvent {
}
