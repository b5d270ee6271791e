/*
 * Caches the four child views of a contact row, so a recycled row skips the findViewById calls.
 */
package com.kwai.sogame.subbus.relation.localcontact.activity;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

class ContactItemViewHolder {

  public SogameDraweeView icon;
  public BaseTextView name;
  public BaseTextView detail;
  public BaseTextView operation;
}
