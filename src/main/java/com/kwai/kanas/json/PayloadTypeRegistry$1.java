/*
 * Gson TypeToken that captures the StatPayload type at runtime and keeps a reference to the
 * registry that created it.
 */
package com.kwai.kanas.json;

import com.google.gson.reflect.TypeToken;
import com.kwai.kanas.json.model.StatPayload;

class PayloadTypeRegistry$1 extends TypeToken<StatPayload>
{

    final PayloadTypeRegistry registry;

    PayloadTypeRegistry$1(PayloadTypeRegistry payloadtyperegistry)
    {
        super();
        registry = payloadtyperegistry;
    }
}
