/*
 * Parses a summary result message into a title, a subtitle and a URL list, and passes them to the
 * DiandianEntry's bindData.
 */
package com.kwai.sogame.subbus.diandian.ui;

import com.kwai.chat.components.modularization.ModActionResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SummaryResultConsumer implements io.reactivex.functions.Consumer {

	final SquareHeaderBtnView.DiandianEntry host;

	SummaryResultConsumer(SquareHeaderBtnView.DiandianEntry host) {
		this.host = host;
	}

	@Override
	public void accept(Object value) throws Exception {
		handleResult((ModActionResult) value);
	}

	public void handleResult(ModActionResult result) throws Exception {
		// A message that is not a JSON object throws a JSONException out of accept, and bindData
		// is not called.
		JSONObject object = new JSONObject(result.getMessage());
		String title = object.optString("title");
		String subtitle = object.optString("subtitle");
		List<String> urls = new ArrayList<String>();
		// A missing or non-array urls entry yields an empty list. Otherwise the URLs keep the
		// array's order.
		JSONArray array = object.optJSONArray("urls");
		if(array != null) {
			int i = 0;
			while(i < array.length()) {
				urls.add(array.getString(i));
				++i;
			}
		}

		this.host.bindData(title, subtitle, urls);
	}
}
