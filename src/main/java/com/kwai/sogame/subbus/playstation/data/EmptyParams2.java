package com.kwai.sogame.subbus.playstation.data;

/**
 * Has no fields, so Gson writes it as an empty JSON object.
 */
public class EmptyParams2 {
}
