/*
 * Scene description with public Gson-mapped fields and two constructors that fill different
 * subsets of them.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SceneInfo {

	@SerializedName("type")
	public int type;

	@SerializedName("sceneId")
	public String sceneId;

	@SerializedName("available")
	public boolean available;

	@SerializedName("name")
	public String name;

	/**
	 * Sets only type and sceneId, so available stays false and name stays null.
	 */
	public SceneInfo(int type, String sceneId) {
		this.type = type;
		this.sceneId = sceneId;
	}

	/**
	 * Sets type, available and name; sceneId stays null, e.g. (2, true, "x") gives sceneId null.
	 */
	public SceneInfo(int type, boolean available, String name) {
		this.type = type;
		this.available = available;
		this.name = name;
	}
}
