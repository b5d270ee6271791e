package com.kwai.camerasdk.models;

import com.google.protobuf.MessageLiteOrBuilder;

public interface FaceDetectConfigOrBuilder extends
        MessageLiteOrBuilder {

  int getModeValue();

  FaceDetectMode getMode();

  float getFaceConfidenceThreshold();

  float getInterval();

  float getMinFaceSize();

  boolean getOneFaceTracking();
}
