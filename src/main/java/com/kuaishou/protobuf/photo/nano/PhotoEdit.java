/*
 * Protobuf nano messages for filter settings. EditFilter holds a name, a float intensity, a
 * selection type, an applied flag and an optional nested FilterParams, which holds two flags and
 * two strings. EditFilter's writeTo and size computation reach into FilterParams through
 * writeMessage and computeMessageSize. Its parseFields reads the nested bytes into an existing or
 * new FilterParams instance. Defaults are omitted on the wire, and filterType is limited to 0 to 3
 * when read. The file also declares two source-only integer constant groups.
 */
package com.kuaishou.protobuf.photo.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface PhotoEdit {
  
  final class EditFilter extends MessageNano {
    
    
    public String filterName;
    public float intensity;
    public int filterType;
    public boolean applied;
    /**
     * Null means absent. parseFields creates it on the first read of field 5 and never clears it.
     */
    public FilterParams params;
    
    public EditFilter() {
      super();
      filterName = "";
      intensity = 0F;
      filterType = 0;
      applied = false;
      params = null;
      cachedSize = -1;
    }

    @Override
    public MessageNano mergeFrom(
            CodedInputByteBufferNano input)
        throws IOException {
      return parseFields(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
      if (!this.filterName.equals("")) {
        output.writeString(1, filterName);
      }
      // Comparing bits means -0.0 and NaN are written. A set intensity costs 5 bytes: one tag byte
      // and four data bytes.
      if (Float.floatToIntBits(intensity) != Float.floatToIntBits(0F)) {
        output.writeFloat(2, intensity);
      }
      if (filterType != 0) {
        output.writeInt32(3, filterType);
      }
      if (applied != false) {
        output.writeBool(4, applied);
      }
      // The nested message is written as tag, length and its own fields. So even an all-default
      // FilterParams costs 2 bytes: tag 42 and a length of 0.
      if (this.params != null) {
        output.writeMessage(5, params);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.filterName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(
            1, filterName);
      }
      if (Float.floatToIntBits(intensity) != Float.floatToIntBits(0F)) {
        size += CodedOutputByteBufferNano.computeFloatSize(
            2, intensity);
      }
      if (filterType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(
            3, filterType);
      }
      if (applied != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(
            4, applied);
      }
      // The size includes the nested message's own size, and the null test must match the one in
      // writeTo.
      if (this.params != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(
            5, params);
      }
      return size;
    }

    public EditFilter parseFields(CodedInputByteBufferNano input)
            throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            this.filterName = input.readString();
            break;
          }
          // Tag 21 is field 2 times 8 plus wire type 5, the fixed 32-bit form used for floats.
          case 21: {
            this.intensity = input.readFloat();
            break;
          }
          case 24: {
            // values outside the FilterSelectType enum are ignored
            int value = input.readInt32();
            // Values outside 0 to 3 match no case, so filterType keeps its previous value.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                this.filterType = value;
                break;
            }
            break;
          }
          case 32: {
            this.applied = input.readBool();
            break;
          }
          case 42: {
            // Because an existing instance is reused, a second field 5 on the wire merges into the
            // first rather than replacing it.
            if (this.params == null) {
              this.params = new FilterParams();
            }
            input.readMessage(this.params);
            break;
          }
          default: {
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
    
    /**
     * Nested options embedded as field 5 of EditFilter. It is also serializable on its own.
     */
    public static final class FilterParams extends MessageNano {
      
      
      public boolean enabled;
      public String label;
      public String description;
      public boolean reversed;
      
      public FilterParams() {
        super();
        enabled = false;
        label = "";
        description = "";
        reversed = false;
        cachedSize = -1;
      }
      
      /**
       * Restores every field to its constructor default and invalidates the cached size, so one
       * instance can be refilled by parseFields without leftovers. Returns this for chaining.
       */
      public FilterParams reset() {
        enabled = false;
        label = "";
        description = "";
        reversed = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public MessageNano mergeFrom(
              CodedInputByteBufferNano input)
          throws IOException {
        return parseFields(input);
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
              throws IOException {
        if (enabled != false) {
          output.writeBool(1, enabled);
        }
        // label and description must be non-null, because equals is called on them.
        if (!this.label.equals("")) {
          output.writeString(2, label);
        }
        if (!this.description.equals("")) {
          output.writeString(3, description);
        }
        if (reversed != false) {
          output.writeBool(4, reversed);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (enabled != false) {
          size += CodedOutputByteBufferNano.computeBoolSize(
              1, enabled);
        }
        if (!this.label.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(
              2, label);
        }
        if (!this.description.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(
              3, description);
        }
        if (reversed != false) {
          size += CodedOutputByteBufferNano.computeBoolSize(
              4, reversed);
        }
        return size;
      }

      public FilterParams parseFields(CodedInputByteBufferNano input)
              throws IOException {
        while (true) {
          // Tag 8 is field 1 as a varint, 18 and 26 are fields 2 and 3 as strings, and 32 is field
          // 4 as a varint.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 8: {
              this.enabled = input.readBool();
              break;
            }
            case 18: {
              this.label = input.readString();
              break;
            }
            case 26: {
              this.description = input.readString();
              break;
            }
            case 32: {
              this.reversed = input.readBool();
              break;
            }
            default: {
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
          }
        }
      }
    }

    /**
     * Source-only constants. They must stay in step with the accepted cases in
     * EditFilter.parseFields.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterSelectType {

      /**
       * 未知方式

      */
      int UNKNOWN = 0;

      /**
       * 左滑

      */
      int SWIPE_LEFT = 1;

      /**
       * 右滑

      */
      int SWIPE_RIGHT = 2;

      /**
       * 点击

      */
      int CLICK = 3;
    }
  }

  /**
   * Source-only constants 0 to 2. This group is package-private, so only code in this package can
   * refer to it.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface DecodeType {

      /**
       * 未知
       */
      int UNKNOWN5 = 0;

      /**
       * 硬件解码
       */
      int HARDWARE_DECODE = 1;

      /**
       * 软件解码
       */
      int SOFTWARE_DECODE = 2;
  }

  /**
   * Source-only constants 0 to 3, also package-private.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface EditorVersion {

      /**
       * 未知版本
       */
      int UNKNOWN4 = 0;

      /**
       * 无编辑
       */
      int NONE = 1;

      /**
       * 普通编辑
       */
      int NORMAL = 2;

      /**
       * 全屏编辑
       */
      int FULL_SCREEN = 3;
  }
}
