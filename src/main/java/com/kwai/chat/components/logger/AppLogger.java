package com.kwai.chat.components.logger;

import com.kwai.chat.components.log.Logger;

/**
 * Another name of {@link com.kwai.chat.components.log.Logger}.
 */
public class AppLogger extends com.kwai.chat.components.log.Logger {
}
