/*
 * Callback contract for the user search screen: it receives a search response and supplies the
 * lifecycle transformer that binds the search stream.
 */
package com.kwai.sogame.combus.relation.search.remote;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ISearchBridge {

  void setSearchResponse(GlobalPBParseResponse<SearchUserResult> response);

  LifecycleTransformer bindLifecycle();
}
