package com.kwai.chat.components.base.click;

/**
 * Another name of {@link com.kwai.chat.components.common.view.TitleClickListener}.
 */
public abstract class TitleClickListener extends com.kwai.chat.components.common.view.TitleClickListener {
}
