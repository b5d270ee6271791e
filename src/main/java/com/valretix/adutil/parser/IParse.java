/*
 * Declares conversion of an object's state from and to a JSONObject.
 */
package com.valretix.adutil.parser;

import org.json.JSONObject;

public interface IParse {

    void decode(JSONObject jsonObject);

    JSONObject encode(Object object);

}
