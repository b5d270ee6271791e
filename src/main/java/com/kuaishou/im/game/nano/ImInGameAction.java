/*
 * Models a protobuf-nano message with two int32 fields: a type code taken from the constants below
 * as field 1, and an accompanying value as field 2. writeTo and computeSerializedSize apply the
 * same nonzero tests, so the reported size matches the bytes written. mergeFrom reads tags until
 * the input ends, assigning known fields and skipping others. Both parseFrom overloads start from
 * a freshly cleared instance before merging.
 */
package com.kuaishou.im.game.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface ImInGameAction {
  final class InGameAction extends MessageNano {

    /**
     * These are codes for the type field, and neither writing nor reading checks them, so any
     * int32 round-trips. UNKNOWN, being zero, is never written.
     */
    public static final int UNKNOWN = 0;
    public static final int PROPS_50 = 2;
    public static final int COMBO_71 = 1;
    public static final int BANK_SHOT_98 = 3;
    public static final int TURN_96 = 4;
    public static final int RIVAL_PIECE_5 = 5;
    public static final int SAVE_PET_31 = 6;
    public static final int BUZZER_98 = 7;
    public static final int COMBO_15 = 8;
    public static final int SCORE_98 = 9;
    public static final int COMBO_50 = 10;
    public static final int COMBO_26 = 11;
    public static final int STREAK_RIVAL_PIECE3_5 = 12;
    public static final int FIRST_BLOOD_5 = 13;
    public static final int EAT_2_PIECE_5 = 14;
    public static final int STREAK_BANK_SHOT3_98 = 15;
    public static final int BACKYARD_BASKETBALL_98 = 16;
    public static final int BALL20_IN_SINGLE_GAME_98 = 17;
    public static final int SKIP_TABLE10_26 = 18;
    public static final int SCORE50_26 = 19;
    public static final int WIN_IN_STEP20_3 = 20;
    public static final int FOUR_PIECE_IN_2GROUP_3 = 21;
    public static final int ELIMINATE_LINE3_4 = 22;
    public static final int ELIMINATE_GOLD_LINE2_4 = 23;
    public static final int ELIMINATE_LINE10_4 = 24;
    public static final int EAT_CANNON1_39 = 25;
    public static final int EAT_RIVER_SOILDER1_39 = 26;
    public static final int BOWLING_STREAK10_71 = 27;
    public static final int SAVE_RABBIT1_31 = 28;
    public static final int KILL_RIVAL2_NO_DEATH_94 = 29;
    public static final int KILL_RIVAL1_IN_SPRINT_94 = 30;
    public static final int EAT_ACCELERATOR3_94 = 31;
    public static final int STREAK3_50 = 32;
    public static final int ONE_BATTING_ONE_GOAL_73 = 33;
    public static final int GOAL1_IN_LIGHTHOUSE_73 = 34;
    public static final int STUN_RIVIAL1_73 = 35;
    public static final int BLOW_UP_PIECE1_17 = 36;
    public static final int HURT6_17 = 37;
    public static final int PIECE10_17 = 38;
    public static final int ELIMINATE_CHICK_1 = 39;
    public static final int ELIMINATE_DOG_1 = 40;
    public static final int BOWLING_BOTTLE_71 = 41;
    public static final int BOWLING_DODGE_DRINK_71 = 42;
    public static final int ROCKET_31 = 43;
    public static final int ELIMINATE_RED_31 = 44;
    public static final int ELIMINATE_PINK_CANDY_50 = 45;
    public static final int ELIMINATE_ORANGE_CANDY_50 = 46;
    /**
     * Shared zero-length array. It is volatile so that the instance set under the lock is visible
     * to threads that read it outside the lock.
     */
    private static volatile InGameAction[] _emptyArray;
    public int type;

    public int value;

    /**
     * Double-checked locking on the library-wide lock. The first check skips locking once the
     * array exists, and the second stops two racing callers from each creating one.
     */
    public static InGameAction[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new InGameAction[0];
          }
        }
      }
      return _emptyArray;
    }

    public InGameAction() {
      clear();
    }

    /**
     * Resets both fields to zero and marks the cached size as unknown with -1, so the next size
     * request recomputes it. Returns this for chaining.
     */
    public InGameAction clear() {
      type = 0;
      value = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Zero fields are omitted, matching proto defaults. For type 5 the output is the tag byte 8
      // followed by 5, two bytes in all, while a negative int32 is sign-extended to a ten-byte
      // varint.
      if (this.type != 0) {
        output.writeInt32(1, this.type);
      }
      if (this.value != 0) {
        output.writeInt32(2, this.value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.type != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(1, this.type);
      }
      if (this.value != 0) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.value);
      }
      return size;
    }

    @Override
    public InGameAction mergeFrom(
        CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        // A tag is the field number shifted left three bits plus the wire type, so 8 is field 1 as
        // a varint and 16 is field 2 as a varint. Tag 0 signals the end of input.
        switch (tag) {
          case 0:
            return this;
          case 8: {
            this.type = input.readInt32();
            break;
          }
          case 16: {
            this.value = input.readInt32();
            break;
          }
          default: {
            // parseUnknownField skips the unrecognized field and returns false only for an
            // end-group tag, which ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Malformed or truncated bytes raise InvalidProtocolBufferNanoException rather than returning
     * a partial message.
     */
    public static InGameAction parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InGameAction(), data);
    }

    public static InGameAction parseFrom(
        CodedInputByteBufferNano input) throws IOException {
      return new InGameAction().mergeFrom(input);
    }
  }
}
