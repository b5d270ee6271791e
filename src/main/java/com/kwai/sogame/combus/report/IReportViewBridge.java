/*
 * Callback contract for reporting: it receives the raw report result and supplies the lifecycle
 * transformer that binds the report stream.
 */
package com.kwai.sogame.combus.report;

import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IReportViewBridge {

  void setReportResult(GlobalRawResponse response);

  LifecycleTransformer bindLifecycle();
}
