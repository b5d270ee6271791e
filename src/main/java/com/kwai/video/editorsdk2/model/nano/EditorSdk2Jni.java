package com.kwai.video.editorsdk2.model.nano;

/**
 * Declares no members; the return-value message classes share its name as a prefix.
 */
public interface EditorSdk2Jni {
}
