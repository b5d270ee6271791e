/*
 * Callback receiving one FaceProperty per evaluated face after each update.
 */
package com.velbeno.plugin.magicemoji.mmuFaceProperty;

import java.util.ArrayList;

public interface IFacePropCalObserver {
	
	public void didFinishCalculate(ArrayList<FacePropertyManger.FaceProperty> propertyArray);
	
}
