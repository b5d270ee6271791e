package com.kwai.video.editorsdk2;

/**
 * Part of the stand-in for the video editor SDK (an engine not rebuilt here): thrown when the
 * editor cannot open or apply a project.
 */
public class EditorSdk2InternalErrorException extends Exception {
    public EditorSdk2InternalErrorException(String message) {
        super(message);
    }
}
