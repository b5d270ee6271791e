/*
 * Holds a statistics record made of two repeated fields, SessionStats messages under field 1 and
 * strings under field 2, and converts it to and from the protobuf wire format with the lite
 * runtime. The message's own mutators are not public. Callers change a working copy through the
 * nested Builder, whose every setter calls copyOnWrite() and then forwards to the matching
 * instance method. Each instance mutator calls an ensure...IsMutable helper before writing,
 * because a list may be the shared empty list or one frozen by MAKE_IMMUTABLE. Parsing, new
 * builders and the parser all start from the frozen DEFAULT_INSTANCE, and dynamicMethod is the one
 * point through which the runtime asks for instances, merging, freezing and stream parsing.
 */
package com.kwai.camerasdk.models;

/**
 * Protobuf type {@code Stats}
 */
public  final class Stats extends
        com.google.protobuf.GeneratedMessageLite<
                Stats, Stats.Builder> implements
        StatsOrBuilder {
  /**
   * Both lists start as the shared immutable empty list, so nothing is allocated for them until a
   * write makes a mutable copy.
   */
  private Stats() {
    sessions_ = emptyProtobufList();
    cameraActions_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
  /**
   * Matches the literal 1 used in writeTo and getSerializedSize; shifted left by 3 and combined
   * with wire type 2 it gives tag 10 (1*8+2), the case read in MERGE_FROM_STREAM.
   */
  public static final int SESSIONS_FIELD_NUMBER = 1;
  /**
   * Every write goes through ensureSessionsIsMutable or the inline check in MERGE_FROM_STREAM
   * first, because this may be the shared empty list or a list frozen by MAKE_IMMUTABLE.
   */
  private com.google.protobuf.Internal.ProtobufList<SessionStats> sessions_;
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  public java.util.List<SessionStats> getSessionsList() {
    // Returns the backing list itself rather than a copy; the Builder wraps it in an unmodifiable
    // view before handing it out.
    return sessions_;
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  public java.util.List<? extends SessionStatsOrBuilder>
      getSessionsOrBuilderList() {
    return sessions_;
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  public int getSessionsCount() {
    return sessions_.size();
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  public SessionStats getSessions(int index) {
    return sessions_.get(index);
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  public SessionStatsOrBuilder getSessionsOrBuilder(
      int index) {
    return sessions_.get(index);
  }
  /**
   * Copy on first write: a frozen or shared list is replaced by a mutable copy, so the default
   * instance's empty list and the lists of frozen messages are never changed in place.
   */
  private void ensureSessionsIsMutable() {
    if (!sessions_.isModifiable()) {
      sessions_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(sessions_);
    }
  }

  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  private void setSessions(
      int index, SessionStats value) {
    // Null is rejected up front, so the list never holds an element that writeTo or
    // getSerializedSize would fail on.
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSessionsIsMutable();
    sessions_.set(index, value);
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  private void setSessions(
      int index, SessionStats.Builder builderForValue) {
    // The builder is built at call time, so the stored element is a snapshot; later changes to
    // builderForValue do not reach this list.
    ensureSessionsIsMutable();
    sessions_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  private void addSessions(SessionStats value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSessionsIsMutable();
    sessions_.add(value);
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  private void addSessions(
      int index, SessionStats value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureSessionsIsMutable();
    sessions_.add(index, value);
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  private void addSessions(
      SessionStats.Builder builderForValue) {
    ensureSessionsIsMutable();
    sessions_.add(builderForValue.build());
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  private void addSessions(
      int index, SessionStats.Builder builderForValue) {
    ensureSessionsIsMutable();
    sessions_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  final void addAllSessions(
      Iterable<? extends SessionStats> values) {
    ensureSessionsIsMutable();
    addAll(values, sessions_);
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  final void clearSessions() {
    // Swaps in the shared empty list instead of clearing in place, so a list reference taken
    // earlier from getSessionsList keeps its elements.
    sessions_ = emptyProtobufList();
  }
  /**
   * <code>repeated .SessionStats sessions = 1;</code>
   */
  final void removeSessions(int index) {
    ensureSessionsIsMutable();
    sessions_.remove(index);
  }

  /**
   * Gives tag 2*8+2 = 18, the case handled in MERGE_FROM_STREAM; elements are kept as Java
   * Strings, not bytes.
   */
  public static final int CAMERA_ACTIONS_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.ProtobufList<String> cameraActions_;
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  public java.util.List<String>
      getCameraActionsList() {
    return cameraActions_;
  }
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  public int getCameraActionsCount() {
    return cameraActions_.size();
  }
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  public String getCameraActions(int index) {
    return cameraActions_.get(index);
  }
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  public com.google.protobuf.ByteString
      getCameraActionsBytes(int index) {
    // Encodes the stored String as UTF-8 on each call, so every call creates a new ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(
        cameraActions_.get(index));
  }
  /**
   * Same copy-on-first-write rule as ensureSessionsIsMutable, applied to the string list.
   */
  private void ensureCameraActionsIsMutable() {
    if (!cameraActions_.isModifiable()) {
      cameraActions_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(cameraActions_);
    }
  }

  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  final void setCameraActions(
      int index, String value) {
    if (value == null) {
     throw new NullPointerException();
    }
    ensureCameraActionsIsMutable();
    cameraActions_.set(index, value);
  }
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  final void addCameraActions(
      String value) {
    if (value == null) {
     throw new NullPointerException();
    }
    ensureCameraActionsIsMutable();
    cameraActions_.add(value);
  }
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  final void addAllCameraActions(
      Iterable<String> values) {
    ensureCameraActionsIsMutable();
    addAll(values, cameraActions_);
  }
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  final void clearCameraActions() {
    cameraActions_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
  }
  /**
   * <code>repeated string camera_actions = 2;</code>
   */
  final void addCameraActionsBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
     throw new NullPointerException();
    }
    // The bytes are checked as UTF-8 before anything is stored, so invalid input leaves the list
    // unchanged; only valid input is decoded into a String.
    checkByteStringIsUtf8(value);
    ensureCameraActionsIsMutable();
    cameraActions_.add(value.toStringUtf8());
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Writes every session as field 1 and then every action as field 2, in list order, which is
    // the same content getSerializedSize counts.
    for (int i = 0; i < sessions_.size(); i++) {
      output.writeMessage(1, sessions_.get(i));
    }
    for (int i = 0; i < cameraActions_.size(); i++) {
      output.writeString(2, cameraActions_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    // A cached value other than -1 is returned at once; otherwise the size is summed below and
    // stored for later calls.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < sessions_.size(); i++) {
      // computeMessageSize counts the tag, the length prefix and the body of each nested session.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, sessions_.get(i));
    }
    {
      // String sizes are summed without tags, and then one byte per element is added for tag 18,
      // which fits in a single varint byte. Example: actions "a" and "bc" give (1+1)+(1+2) = 5
      // data bytes plus 2 tag bytes, 7 in all.
      int dataSize = 0;
      for (int i = 0; i < cameraActions_.size(); i++) {
        dataSize += com.google.protobuf.CodedOutputStream
          .computeStringSizeNoTag(cameraActions_.get(i));
      }
      size += dataSize;
      size += 1 * getCameraActionsList().size();
    }
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to the runtime as the prototype, and the
   * runtime fills a new instance through MERGE_FROM_STREAM; the ByteBuffer forms first copy the
   * buffer's remaining bytes into a ByteString.
   */
  public static Stats parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
  }
  public static Stats parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
  }
  public static Stats parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Stats parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Stats parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Stats parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Stats parseFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Stats parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and parses only that many bytes, so several messages can be read
   * one after another from one stream.
   */
  public static Stats parseDelimitedFrom(java.io.InputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Stats parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Stats parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Stats parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Goes through DEFAULT_INSTANCE.toBuilder(), which reaches NEW_BUILDER in dynamicMethod.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merging the prototype into an empty builder appends its sessions and actions through VISIT, so
   * the builder starts with the same contents.
   */
  public static Builder newBuilder(Stats prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code Stats}
   */
  public static  final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Stats, Builder> implements
      StatsOrBuilder {
    // Construct using Stats.newBuilder()
    private Builder() {
      // The working copy comes from DEFAULT_INSTANCE, so a new builder starts with both lists
      // empty.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public java.util.List<SessionStats> getSessionsList() {
      // Getters read the working instance without copyOnWrite; the unmodifiable wrapper stops
      // callers from changing that instance's list outside the builder's setters.
      return java.util.Collections.unmodifiableList(
          instance.getSessionsList());
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public int getSessionsCount() {
      return instance.getSessionsCount();
    }/**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public SessionStats getSessions(int index) {
      return instance.getSessions(index);
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder setSessions(
        int index, SessionStats value) {
      // copyOnWrite runs before every mutation, so a message already returned by build() is not
      // changed by later builder calls; the instance method then does the null check and the list
      // copy.
      copyOnWrite();
      instance.setSessions(index, value);
      return this;
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder setSessions(
        int index, SessionStats.Builder builderForValue) {
      copyOnWrite();
      instance.setSessions(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder addSessions(SessionStats value) {
      copyOnWrite();
      instance.addSessions(value);
      return this;
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder addSessions(
        int index, SessionStats value) {
      copyOnWrite();
      instance.addSessions(index, value);
      return this;
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder addSessions(
        SessionStats.Builder builderForValue) {
      copyOnWrite();
      instance.addSessions(builderForValue);
      return this;
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder addSessions(
        int index, SessionStats.Builder builderForValue) {
      copyOnWrite();
      instance.addSessions(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder addAllSessions(
        Iterable<? extends SessionStats> values) {
      copyOnWrite();
      instance.addAllSessions(values);
      return this;
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder clearSessions() {
      copyOnWrite();
      instance.clearSessions();
      return this;
    }
    /**
     * <code>repeated .SessionStats sessions = 1;</code>
     */
    public Builder removeSessions(int index) {
      copyOnWrite();
      instance.removeSessions(index);
      return this;
    }

    /**
     * <code>repeated string camera_actions = 2;</code>
     */
    public java.util.List<String>
        getCameraActionsList() {
      return java.util.Collections.unmodifiableList(
          instance.getCameraActionsList());
    }
    /**
     * <code>repeated string camera_actions = 2;</code>
     */
    public int getCameraActionsCount() {
      return instance.getCameraActionsCount();
    }/**
     * <code>repeated string camera_actions = 2;</code>
     */
    public String getCameraActions(int index) {
      return instance.getCameraActions(index);
    }
    /**
     * <code>repeated string camera_actions = 2;</code>
     */
    public com.google.protobuf.ByteString
        getCameraActionsBytes(int index) {
      return instance.getCameraActionsBytes(index);
    }
    /**
     * <code>repeated string camera_actions = 2;</code>
     */
    public Builder setCameraActions(
        int index, String value) {
      copyOnWrite();
      instance.setCameraActions(index, value);
      return this;
    }
    /**
     * <code>repeated string camera_actions = 2;</code>
     */
    public Builder addCameraActions(
        String value) {
      copyOnWrite();
      instance.addCameraActions(value);
      return this;
    }
    /**
     * <code>repeated string camera_actions = 2;</code>
     */
    public Builder addAllCameraActions(
        Iterable<String> values) {
      copyOnWrite();
      instance.addAllCameraActions(values);
      return this;
    }
    /**
     * <code>repeated string camera_actions = 2;</code>
     */
    public Builder clearCameraActions() {
      copyOnWrite();
      instance.clearCameraActions();
      return this;
    }
    /**
     * <code>repeated string camera_actions = 2;</code>
     */
    public Builder addCameraActionsBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addCameraActionsBytes(value);
      return this;
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Any request not matched by a case reaches the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Stats();
      }
      case IS_INITIALIZED: {
        // Returns a non-null object without examining any field, since both fields are repeated
        // and none has to be set.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes both lists in place; any later write on this instance goes through
        // ensure...IsMutable and works on a copy.
        sessions_.makeImmutable();
        cameraActions_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Stats other = (Stats) arg1;
        // visitList combines this list with the other's as the visitor decides; for a merge,
        // other's elements are appended after the current ones.
        sessions_= visitor.visitList(sessions_, other.sessions_);
        cameraActions_= visitor.visitList(cameraActions_, other.cameraActions_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // also stops reading.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2: one length-delimited SessionStats is read with
              // SessionStats.parser() and appended, after the list is copied if it is frozen or
              // shared.
              case 10: {
                if (!sessions_.isModifiable()) {
                  sessions_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(sessions_);
                }
                sessions_.add(
                    input.readMessage(SessionStats.parser(), extensionRegistry));
                break;
              }
              case 18: {
                // Tag 18 is field 2 with wire type 2; readStringRequireUtf8 fails on invalid
                // UTF-8, and that failure reaches the catch below.
                String s = input.readStringRequireUtf8();
                if (!cameraActions_.isModifiable()) {
                  cameraActions_ =
                      com.google.protobuf.GeneratedMessageLite.mutableCopy(cameraActions_);
                }
                cameraActions_.add(s);
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Parse errors are rethrown unchecked with this partly filled instance attached, so what
          // was read before the failure stays reachable.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Plain I/O errors are first turned into InvalidProtocolBufferException with the same
          // message and then wrapped the same way as parse errors.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // A successful MERGE_FROM_STREAM has no return of its own and falls through to this case, so
      // it also returns DEFAULT_INSTANCE.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER is read without a lock, and only when it is
        // null does a thread lock Stats.class and check again, so one parser is created and then
        // shared.
        if (PARSER == null) {    synchronized (Stats.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  static final Stats DEFAULT_INSTANCE;
  static {
    // Built once at class load and frozen at once, so its lists are never written; every parse and
    // every new builder starts from it.
    DEFAULT_INSTANCE = new Stats();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Stats getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Created lazily in GET_PARSER; volatile makes the fully built parser visible to threads that
   * read it without the lock.
   */
  private static volatile com.google.protobuf.Parser<Stats> PARSER;

  /**
   * Obtains the parser through the runtime, which ends in GET_PARSER in dynamicMethod.
   */
  public static com.google.protobuf.Parser<Stats> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
