/*
 * Declares eight protobuf message classes, grouped as pairs of a call and a response, whose fields
 * are only strings and unsigned 32-bit integers, together with the serialized descriptor that
 * describes them. The outer class's static initializer first builds a FileDescriptor from the
 * embedded data, then picks each message descriptor by position and pairs it with a
 * FieldAccessorTable. Every message class reads those static fields, so using any message first
 * forces that setup. Each message is an immutable value with a mutable Builder, a shared default
 * instance and a PARSER that decodes the wire format tag by tag. Serialization writes only fields
 * that differ from their proto3 defaults (zero or empty), and parsing drops unrecognized tags
 * rather than keeping them.
 */
package com.solmetec.mkz.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Acts only as a container: it holds the file-level and per-message descriptor state and nests the
 * message, builder and read-interface types, so callers refer to them as UserMember.UpdateCall and
 * so on.
 */
public final class UserMember {

    /**
     * Each message type gets two entries here. One is a Descriptor taken by position from the file
     * descriptor. The other is a FieldAccessorTable that binds its field names to the class's
     * accessor methods for reflective access. All sixteen are final and are set once in the static
     * block below.
     */
    private static final Descriptors.Descriptor internal_static_UserMember_UpdateCall_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_UserMember_UpdateCall_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_UserMember_UpdateResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_UserMember_UpdateResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_UserMember_PasswordCall_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_UserMember_PasswordCall_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_UserMember_PasswordResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_UserMember_PasswordResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_UserMember_VerifyAddCall_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_UserMember_VerifyAddCall_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_UserMember_VerifyAddResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_UserMember_VerifyAddResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_UserMember_VerifyInfoCall_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_UserMember_VerifyInfoCall_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_UserMember_VerifyInfoResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_UserMember_VerifyInfoResponse_fieldAccessorTable;
    /**
     * Not final because it is assigned inside the assigner callback, not directly by the static
     * initializer; it stays null until internalBuildGeneratedFileFrom has run that callback.
     */
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized file descriptor of user_member.proto
        String[] descriptorData = new String[] {
                "\n\021user_member.proto\022\nUserMember\"\'\n\nUpdat" +
                        "eCall\022\013\n\003uid\030\001 \001(\r\022\f\n\004data\030\002 \001(\t\"\020\n\016Updat" +
                        "eResponse\"G\n\014PasswordCall\022\013\n\003uid\030\001 \001(\t\022\024" +
                        "\n\014old_password\030\002 \001(\t\022\024\n\014new_password\030\003 \001" +
                        "(\t\"&\n\020PasswordResponse\022\022\n\nlogin_sign\030\001 \001" +
                        "(\t\"A\n\rVerifyAddCall\022\013\n\003uid\030\001 \001(\r\022\020\n\010real" +
                        "name\030\002 \001(\t\022\021\n\tid_number\030\003 \001(\t\"\023\n\021VerifyA" +
                        "ddResponse\"\035\n\016VerifyInfoCall\022\013\n\003uid\030\001 \001(\r" +
                        "\"^\n\022VerifyInfoResponse\022\020\n\010realname\030\001 \001(\t\022" +
                        "\021\n\tid_number\030\002 \001(\t\022\023\n\013update_time\030\003 \001(\r\022" +
                        "\016\n\006status\030\004 \001(\rB$\n\025com.xmtj.mkz.protobuf" +
                        "\242\002\nUserMemberb\006proto3"
        };
        // The library calls this callback with the finished FileDescriptor during the build below,
        // and storing it is what makes getDescriptor() return non-null. Returning null tells the
        // library there are no extensions to register for this file.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                descriptor = root;
                return null;
            }
        };
        // Parses the serialized descriptor with an empty dependency array, so the file imports
        // nothing. This must run before every getDescriptor() call that follows, because those
        // calls read the field the callback sets.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[] {}, assigner);
        // Message descriptors are fetched by position in the file's declaration order. Index 0 is
        // UpdateCall, followed by UpdateResponse, PasswordCall, PasswordResponse, VerifyAddCall,
        // VerifyAddResponse and VerifyInfoCall, and index 7 is VerifyInfoResponse. Reordering
        // messages in the descriptor data without changing these indexes would bind a class to the
        // wrong descriptor.
        internal_static_UserMember_UpdateCall_descriptor = getDescriptor()
                .getMessageTypes().get(0);
        // The names are camel-case field names in field-number order. When
        // ensureFieldAccessorsInitialized first runs, the library resolves methods such as getUid
        // and setData on the message and builder classes by reflection. Each name must therefore
        // match accessors that exist on both classes.
        internal_static_UserMember_UpdateCall_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserMember_UpdateCall_descriptor, new String[] {
                "Uid", "Data"
        });
        internal_static_UserMember_UpdateResponse_descriptor = getDescriptor()
                .getMessageTypes().get(1);
        // UpdateResponse has no fields, so its accessor table is built from an empty name array
        // and exposes nothing reflectively.
        internal_static_UserMember_UpdateResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserMember_UpdateResponse_descriptor, new String[] {});
        internal_static_UserMember_PasswordCall_descriptor = getDescriptor()
                .getMessageTypes().get(2);
        // Three names for fields 1 to 3, each resolved to the matching string getter on
        // PasswordCall and to the setter on its Builder.
        internal_static_UserMember_PasswordCall_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserMember_PasswordCall_descriptor, new String[] {
                "Uid", "OldPassword", "NewPassword"
        });
        internal_static_UserMember_PasswordResponse_descriptor = getDescriptor()
                .getMessageTypes().get(3);
        // A single entry for field 1, resolved to getLoginSign on the message and setLoginSign on
        // the builder.
        internal_static_UserMember_PasswordResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserMember_PasswordResponse_descriptor, new String[] {
                "LoginSign"
        });
        internal_static_UserMember_VerifyAddCall_descriptor = getDescriptor()
                .getMessageTypes().get(4);
        // VerifyAddCall pairs the numeric id at field 1 with two string fields at positions 2 and
        // 3 of this array.
        internal_static_UserMember_VerifyAddCall_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserMember_VerifyAddCall_descriptor, new String[] {
                "Uid", "Realname", "IdNumber"
        });
        internal_static_UserMember_VerifyAddResponse_descriptor = getDescriptor()
                .getMessageTypes().get(5);
        // Like UpdateResponse, VerifyAddResponse has no fields and gets an empty table.
        internal_static_UserMember_VerifyAddResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserMember_VerifyAddResponse_descriptor, new String[] {});
        internal_static_UserMember_VerifyInfoCall_descriptor = getDescriptor()
                .getMessageTypes().get(6);
        // A single entry for the uid held at field 1.
        internal_static_UserMember_VerifyInfoCall_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserMember_VerifyInfoCall_descriptor, new String[] {
                "Uid"
        });
        internal_static_UserMember_VerifyInfoResponse_descriptor = getDescriptor()
                .getMessageTypes().get(7);
        // Four entries in field-number order: the two strings at fields 1 and 2, then the two
        // integers at fields 3 and 4.
        internal_static_UserMember_VerifyInfoResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                internal_static_UserMember_VerifyInfoResponse_descriptor, new String[] {
                "Realname", "IdNumber", "UpdateTime", "Status"
        });
    }

    /**
     * Private, so the holder is never instantiated; every member it declares is static or a nested
     * type.
     */
    private UserMember() {}

    /**
     * Returns the FileDescriptor stored by the assigner. Any outside access, including through the
     * nested classes' own static getDescriptor methods, first triggers this class's static
     * initializer, so callers outside the initializer never see null.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The cast selects the Lite overload below, so both entry points end up doing the same work.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Empty because the file declares no extensions; a registry passed here is left unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Immutable response with two strings, realname at field 1 and idNumber at field 2, and two
     * unsigned 32-bit integers, updateTime at field 3 and status at field 4. Instances come from
     * the Builder, from PARSER, or as the shared DEFAULT_INSTANCE. Each string field is held in
     * whichever of its String or ByteString forms was last needed.
     */
    public static final class VerifyInfoResponse extends GeneratedMessageV3 implements VerifyInfoResponseOrBuilder {
        /**
         * Shared instance with every field at its default. toBuilder and Builder.mergeFrom compare
         * against it by identity to skip work, and the builder's clear methods read their empty
         * string defaults from it.
         */
        private static final VerifyInfoResponse DEFAULT_INSTANCE;
        /**
         * Field numbers from the schema. On the wire each number is combined with a wire type into
         * a tag, number << 3 | type, which is why the parser below switches on 10, 18, 24 and 32
         * rather than on 1 to 4.
         */
        public static final int ID_NUMBER_FIELD_NUMBER = 2;
        public static final int REALNAME_FIELD_NUMBER = 1;
        public static final int STATUS_FIELD_NUMBER = 4;
        public static final int UPDATE_TIME_FIELD_NUMBER = 3;
        /**
         * Assigned in the static block right after DEFAULT_INSTANCE. Every static parseFrom and
         * parseDelimitedFrom overload of this class routes through it.
         */
        private static final Parser<VerifyInfoResponse> PARSER;
        private static final long serialVersionUID = 0L;
        /**
         * Holds either a String or a ByteString of UTF-8 bytes. It is volatile so that a
         * conversion cached in it by one thread's getter call is visible to other threads reading
         * the same message.
         */
        private volatile Object idNumber_;
        /**
         * Tri-state cache for isInitialized: -1 means not yet checked and 1 means initialized.
         * Nothing in this class stores 0.
         */
        private byte memoizedIsInitialized;
        private volatile Object realname_;
        /**
         * Both integers are uint32 on the wire but held in a Java int, so a wire value above
         * 2147483647 reads back as a negative number with the same 32 bits.
         */
        private int status_;
        private int updateTime_;

        /**
         * Sets every field to its proto3 default. It is used to create DEFAULT_INSTANCE and as the
         * first step of the parsing constructor, so any field missing from the input keeps these
         * values.
         */
        private VerifyInfoResponse() {
            this.memoizedIsInitialized = -1;
            this.realname_ = "";
            this.idNumber_ = "";
            this.updateTime_ = 0;
            this.status_ = 0;
        }

        /**
         * Used by Builder.buildPartial, which assigns all four fields right after this returns.
         * Until then the strings are null and the integers are 0, as plain Java fields.
         */
        private VerifyInfoResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Decodes one message from the stream tag by tag until the end of input. A field that
         * appears more than once is overwritten, so the last occurrence wins: realname sent as "a"
         * and then "b" leaves "b". Failures are rethrown as InvalidProtocolBufferException
         * carrying this partly filled instance.
         */
        private VerifyInfoResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        // readTag returns 0 once the input is exhausted or the current length
                        // limit is reached, which ends the loop through case 0.
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2, length-delimited (1 << 3 | 2).
                            // readStringRequireUtf8 rejects bytes that are not valid UTF-8 instead
                            // of substituting replacement characters.
                            case 10:
                                this.realname_ = codedInputStream.readStringRequireUtf8();
                                break;
                            // Tag 18 is field 2, length-delimited (2 << 3 | 2); it follows the
                            // same UTF-8 rule as field 1.
                            case 18:
                                this.idNumber_ = codedInputStream.readStringRequireUtf8();
                                break;
                            // Tag 24 is field 3 as a varint (3 << 3 | 0). A field 3 sent with any
                            // other wire type yields a different tag and falls through to the
                            // default branch, where it is skipped.
                            case 24:
                                this.updateTime_ = codedInputStream.readUInt32();
                                break;
                            // Tag 32 is field 4 as a varint (4 << 3 | 0). readUInt32 keeps the low
                            // 32 bits of the varint in the int field.
                            case 32:
                                this.status_ = codedInputStream.readUInt32();
                                break;
                            // Unrecognized tags are skipped and their contents are dropped.
                            // skipField returns false only for an end-group tag, and that also
                            // ends parsing.
                            default:
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                    break;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partially filled message to the exception, so
                        // Builder.mergeFrom can still merge whatever was read before the error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Other I/O failures are wrapped, so the constructor only throws
                        // InvalidProtocolBufferException, again carrying the partial message.
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            // Reached only after a clean end of input or an end-group tag.
            makeExtensionsImmutable();
        }

        /**
         * Returns the same shared instance on every call; nothing in this class modifies it.
         */
        public static VerifyInfoResponse getDefaultInstance() {
            return VerifyInfoResponse.DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor that UserMember's static block took from index 7 of the file.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UserMember.internal_static_UserMember_VerifyInfoResponse_descriptor;
        }

        /**
         * DEFAULT_INSTANCE.toBuilder() takes its identity shortcut, so this returns a fresh empty
         * Builder without any merge step.
         */
        public static VerifyInfoResponse.Builder newBuilder() {
            return VerifyInfoResponse.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from an empty builder and merges the prototype, which copies only its non-default
         * fields. Because the builder starts empty, the built result equals the prototype.
         */
        public static VerifyInfoResponse.Builder newBuilder(VerifyInfoResponse verifyInfoResponse) {
            return VerifyInfoResponse.DEFAULT_INSTANCE.toBuilder().mergeFrom(verifyInfoResponse);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as one message, so several
         * messages can follow each other in one stream. At a clean end of stream it returns null
         * instead of throwing.
         */
        public static VerifyInfoResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(VerifyInfoResponse.PARSER, inputStream);
        }

        public static VerifyInfoResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(VerifyInfoResponse.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Parses the whole ByteString as one message. Malformed input throws
         * InvalidProtocolBufferException rather than returning a partial result.
         */
        public static VerifyInfoResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return VerifyInfoResponse.PARSER.parseFrom(byteString);
        }

        public static VerifyInfoResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return VerifyInfoResponse.PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        /**
         * parseWithIOException lets plain IOExceptions from the stream surface as IOException
         * instead of as the wrapped protocol exception.
         */
        public static VerifyInfoResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyInfoResponse.PARSER, codedInputStream);
        }

        public static VerifyInfoResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyInfoResponse.PARSER, codedInputStream, extensionRegistryLite);
        }

        /**
         * Reads until the InputStream ends, so the stream should hold exactly this one message;
         * parseDelimitedFrom handles several in a row.
         */
        public static VerifyInfoResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyInfoResponse.PARSER, inputStream);
        }

        public static VerifyInfoResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyInfoResponse.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Byte-array variant, as strict as the ByteString overload: invalid encoding or invalid
         * UTF-8 in a string field throws.
         */
        public static VerifyInfoResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return VerifyInfoResponse.PARSER.parseFrom(bytes);
        }

        public static VerifyInfoResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return VerifyInfoResponse.PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        /**
         * Exposes the shared PARSER to callers that parse messages generically.
         */
        public static Parser<VerifyInfoResponse> parser() {
            return VerifyInfoResponse.PARSER;
        }

        /**
         * Value equality over all four fields, with strings compared as decoded text. Two messages
         * that match in everything except status 1 versus 2 are unequal. An object of any other
         * type is handed to the superclass comparison.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof VerifyInfoResponse)) {
                return super.equals(other);
            }
            VerifyInfoResponse verifyInfoResponse = (VerifyInfoResponse) other;
            // The getters are used so that a field still held as a ByteString is decoded before
            // comparing. A String on one side and a ByteString with the same text on the other
            // therefore compare equal.
            if (getRealname().equals(verifyInfoResponse.getRealname())
                    && getIdNumber().equals(verifyInfoResponse.getIdNumber())
                    && getUpdateTime() == verifyInfoResponse.getUpdateTime()) {
                return getStatus() == verifyInfoResponse.getStatus();
            }
            return false;
        }

        /**
         * Same result as newBuilder(): an empty builder, not a copy of this message.
         */
        @Override
        public VerifyInfoResponse.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Creates a builder attached to a parent, so that onChanged can report edits upward when
         * this message is edited as part of another builder.
         */
        @Override
        protected VerifyInfoResponse.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent
                        builderParent) {
            return new VerifyInfoResponse.Builder(builderParent);
        }

        /**
         * Returns a builder holding this message's values. For the default instance the merge is
         * skipped, because an empty builder already matches it.
         */
        @Override
        public VerifyInfoResponse.Builder toBuilder() {
            if (this == VerifyInfoResponse.DEFAULT_INSTANCE) {
                return new VerifyInfoResponse.Builder();
            }
            return new Builder().mergeFrom(this);
        }

        /**
         * Completes the accessor table on first use by binding its field names to methods of this
         * class and its Builder; later calls return the same table.
         */
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserMember.internal_static_UserMember_VerifyInfoResponse_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(VerifyInfoResponse.class, VerifyInfoResponse.Builder.class);
        }

        /**
         * Returns the shared empty instance, whatever this message contains.
         */
        @Override
        public VerifyInfoResponse getDefaultInstanceForType() {
            return VerifyInfoResponse.DEFAULT_INSTANCE;
        }

        /**
         * Decodes a ByteString on the first request and caches the resulting String in the field,
         * so later calls return it directly. Bytes that passed UTF-8 validation during parsing
         * decode without loss.
         */
        @Override
        public String getIdNumber() {
            Object ref = this.idNumber_;
            if (ref instanceof String) {
                return (String) ref;
            }
            // The field only ever receives a String or a ByteString, so this cast holds whenever
            // the instanceof test above fails.
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.idNumber_ = stringUtf8;
            return stringUtf8;
        }

        @Override
        public ByteString getIdNumberBytes() {
            Object ref = this.idNumber_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.idNumber_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public Parser<VerifyInfoResponse> getParserForType() {
            return VerifyInfoResponse.PARSER;
        }

        /**
         * Same decode-and-cache step as getIdNumber, applied to the realname field at position 1.
         */
        @Override
        public String getRealname() {
            Object ref = this.realname_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.realname_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encode-and-cache for realname. An empty string yields an empty ByteString, which the
         * size and write paths treat as an absent field.
         */
        @Override
        public ByteString getRealnameBytes() {
            Object ref = this.realname_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.realname_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Sums the encoded size of each non-default field and caches the total; -1 in memoizedSize
         * means not yet computed. Example: realname "abc" costs 1 tag byte + 1 length byte + 3
         * data bytes = 5, and status 1 costs 1 tag byte + 1 varint byte = 2. With the other fields
         * at their defaults the total is 7.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            // A string field is skipped when its UTF-8 bytes are empty, the same test writeTo
            // uses, so an empty value contributes nothing.
            int computeStringSize = !getRealnameBytes().isEmpty() ? GeneratedMessageV3.computeStringSize(1, this.realname_) + 0 : 0;
            if (!getIdNumberBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(2, this.idNumber_);
            }
            // Zero integers are omitted under proto3 rules. An updateTime of 300 adds 1 tag byte
            // plus a 2-byte varint, 3 bytes in all; a negative value needs a 5-byte varint.
            if (this.updateTime_ != 0) {
                computeStringSize += CodedOutputStream.computeUInt32Size(3, this.updateTime_);
            }
            if (this.status_ != 0) {
                computeStringSize += CodedOutputStream.computeUInt32Size(4, this.status_);
            }
            // Caching is valid because none of this message's fields change after construction;
            // the getters' caching only switches a field between String and ByteString.
            this.memoizedSize = computeStringSize;
            return computeStringSize;
        }

        @Override
        public int getStatus() {
            return this.status_;
        }

        /**
         * Returns the shared empty set. The parsing constructor skips unrecognized fields instead
         * of storing them, so there is nothing else to report.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        @Override
        public int getUpdateTime() {
            return this.updateTime_;
        }

        /**
         * Mixes the descriptor and each field into a hash and caches it, with 0 as the
         * not-yet-computed marker; a message whose hash happens to be 0 is rehashed on every call.
         * The seed is 41 * 19 = 779 plus the descriptor's hash, and each field is then folded in
         * as (h * 37 + fieldNumber) * 53 + value.
         */
        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = (41 * 19) + getDescriptorForType().hashCode();
            // Strings are hashed by their decoded text, consistent with equals comparing the
            // getRealname() and getIdNumber() results.
            hashCode = (hashCode * 37 + 1) * 53 + getRealname().hashCode();
            hashCode = (hashCode * 37 + 2) * 53 + getIdNumber().hashCode();
            // Integers enter the hash as their raw int value, negative ones included; overflow in
            // the arithmetic wraps silently.
            hashCode = (hashCode * 37 + 3) * 53 + getUpdateTime();
            hashCode = (hashCode * 37 + 4) * 53 + getStatus();
            hashCode = hashCode * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        /**
         * No field is required in this message, so the first call stores 1 and returns true, and
         * every later call returns true from the cache.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the non-default fields in ascending field-number order. The conditions here must
         * match getSerializedSize exactly, because serializers size an output buffer with that
         * method before calling this one.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // The ByteString form is tested instead of the String, so the value is encoded once
            // and writeString emits the cached bytes.
            if (!getRealnameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.realname_);
            }
            if (!getIdNumberBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.idNumber_);
            }
            // Written as a varint under tag 24. A negative Java int is emitted as its unsigned
            // 32-bit value.
            if (this.updateTime_ != 0) {
                codedOutputStream.writeUInt32(3, this.updateTime_);
            }
            if (this.status_ != 0) {
                codedOutputStream.writeUInt32(4, this.status_);
            }
        }

        static {
            // DEFAULT_INSTANCE is created before PARSER, and both are assigned in this one static
            // block when the class loads. newBuilder and toBuilder depend on the default instance
            // existing.
            VerifyInfoResponse verifyInfoResponse = new VerifyInfoResponse();
            DEFAULT_INSTANCE = verifyInfoResponse;
            // parsePartialFrom just runs the parsing constructor. The inherited parseFrom methods
            // wrap it and add an initialization check, which never fails here because no field is
            // required.
            PARSER = new AbstractParser<VerifyInfoResponse>() {
                @Override
                public VerifyInfoResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new VerifyInfoResponse(codedInputStream, extensionRegistryLite);
                }
            };
        }

        /**
         * Mutable counterpart of VerifyInfoResponse, holding the same four fields. Setters call
         * onChanged. build and buildPartial copy the current values into a new immutable message,
         * and the builder can keep being used afterwards.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<VerifyInfoResponse.Builder> implements VerifyInfoResponseOrBuilder {
            /**
             * The strings start as empty text to match the message defaults, and the integers
             * start at 0 as plain Java fields.
             */
            private Object idNumber_ = "";
            private int status_;
            private int updateTime_;
            private Object realname_ = "";

            /**
             * Used by toBuilder and newBuilder to create a builder with no parent.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Variant with a parent builder, created through newBuilderForType(BuilderParent) when
             * this message is edited inside another builder.
             */
            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            /**
             * Static access to the same descriptor that the message class exposes.
             */
            public static final Descriptors.Descriptor getDescriptor() {
                return UserMember.internal_static_UserMember_VerifyInfoResponse_descriptor;
            }

            /**
             * The message has no nested message fields, so there are no field builders to create
             * and the branch has no body.
             */
            private void maybeForceBuilderInitialization() {
                if (VerifyInfoResponse.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Delegates to the reflective implementation and narrows the return type to this
             * Builder, so calls can be chained.
             */
            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            /**
             * Builds, then checks initialization. isInitialized always returns true for this
             * message, so the exception branch is not reached.
             */
            @Override
            public VerifyInfoResponse build() {
                VerifyInfoResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Creates the message through its builder constructor and copies each field reference.
             * Strings and ByteStrings are immutable, so later setter calls on this builder
             * reassign its own fields and leave the built message unchanged.
             */
            @Override
            public VerifyInfoResponse buildPartial() {
                VerifyInfoResponse verifyInfoResponse = new VerifyInfoResponse(this);
                verifyInfoResponse.realname_ = this.realname_;
                verifyInfoResponse.idNumber_ = this.idNumber_;
                verifyInfoResponse.updateTime_ = this.updateTime_;
                verifyInfoResponse.status_ = this.status_;
                // Tells the base builder that a message was produced from its current state.
                onBuilt();
                return verifyInfoResponse;
            }

            /**
             * Lets the superclass reset its own state first, then restores each field's default:
             * empty text for the two strings and 0 for the two integers.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.realname_ = "";
                this.idNumber_ = "";
                this.updateTime_ = 0;
                this.status_ = 0;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            /**
             * Restores the empty default read from the default instance and notifies any parent
             * through onChanged.
             */
            public Builder clearIdNumber() {
                this.idNumber_ = VerifyInfoResponse.getDefaultInstance().getIdNumber();
                onChanged();
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            /**
             * Same as clearIdNumber, for the realname field.
             */
            public Builder clearRealname() {
                this.realname_ = VerifyInfoResponse.getDefaultInstance().getRealname();
                onChanged();
                return this;
            }

            /**
             * Sets status back to 0, which removes it from the serialized form because zero is not
             * written.
             */
            public Builder clearStatus() {
                this.status_ = 0;
                onChanged();
                return this;
            }

            /**
             * Sets updateTime back to 0; like status, a zero value is left out when the message is
             * serialized.
             */
            public Builder clearUpdateTime() {
                this.updateTime_ = 0;
                onChanged();
                return this;
            }

            /**
             * Narrows the superclass copy to this Builder type.
             */
            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public VerifyInfoResponse getDefaultInstanceForType() {
                return VerifyInfoResponse.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserMember.internal_static_UserMember_VerifyInfoResponse_descriptor;
            }

            /**
             * Same decode-and-cache logic as the message getter, applied to the builder's own
             * field.
             */
            @Override
            public String getIdNumber() {
                Object ref = this.idNumber_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.idNumber_ = stringUtf8;
                return stringUtf8;
            }

            /**
             * Encode-and-cache on the builder's field. Whichever form is cached is the one
             * buildPartial hands to the message.
             */
            @Override
            public ByteString getIdNumberBytes() {
                Object ref = this.idNumber_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.idNumber_ = copyFromUtf8;
                return copyFromUtf8;
            }

            /**
             * Builder-side realname read; it converts a ByteString once and keeps the String.
             */
            @Override
            public String getRealname() {
                Object ref = this.realname_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.realname_ = stringUtf8;
                return stringUtf8;
            }

            /**
             * Builder-side byte view of realname, cached the same way.
             */
            @Override
            public ByteString getRealnameBytes() {
                Object ref = this.realname_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.realname_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public int getStatus() {
                return this.status_;
            }

            @Override
            public int getUpdateTime() {
                return this.updateTime_;
            }

            /**
             * Shares the message's accessor table and initializes it on first use if the message
             * class has not already done so.
             */
            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return UserMember.internal_static_UserMember_VerifyInfoResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(VerifyInfoResponse.class, VerifyInfoResponse.Builder.class);
            }

            /**
             * Always true: no field is required, so build() never rejects this builder.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Parses a complete message from the stream and merges it in. If parsing fails, the
             * partially read message taken from the exception is still merged in the finally block
             * before the unwrapped IOException propagates, so fields read before the error are
             * kept.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                VerifyInfoResponse parsedMessage = null;
                try {
                    parsedMessage = VerifyInfoResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    // getUnfinishedMessage returns the instance attached by the parsing
                    // constructor's catch blocks; it may be null if the exception did not come
                    // from there.
                    parsedMessage = (VerifyInfoResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Messages of the same type take the direct field merge below; any other Message goes
             * through the superclass's descriptor-based merge.
             */
            @Override
            public Builder mergeFrom(Message message) {
                return message instanceof VerifyInfoResponse ? mergeFrom((VerifyInfoResponse) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * Copies only the argument's fields that differ from their defaults, so a merge cannot
             * clear a value. A builder with status 5 merged with a message whose status is 0 keeps
             * 5, while a message with status 7 overwrites it. Merging the default instance returns
             * immediately.
             */
            public Builder mergeFrom(VerifyInfoResponse verifyInfoResponse) {
                if (verifyInfoResponse == VerifyInfoResponse.getDefaultInstance()) {
                    return this;
                }
                if (!verifyInfoResponse.getRealname().isEmpty()) {
                    // Copies the source's field reference directly; the getRealname call just
                    // before has already left that field in String form.
                    this.realname_ = verifyInfoResponse.realname_;
                    onChanged();
                }
                if (!verifyInfoResponse.getIdNumber().isEmpty()) {
                    this.idNumber_ = verifyInfoResponse.idNumber_;
                    onChanged();
                }
                if (verifyInfoResponse.getUpdateTime() != 0) {
                    setUpdateTime(verifyInfoResponse.getUpdateTime());
                }
                if (verifyInfoResponse.getStatus() != 0) {
                    setStatus(verifyInfoResponse.getStatus());
                }
                // This final onChanged runs for any non-default argument, even when every field it
                // carried was at its default.
                onChanged();
                return this;
            }

            /**
             * The message class keeps no unknown fields, so the given set is ignored and the
             * builder is returned unchanged.
             */
            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            /**
             * Reflective setter; the cast only adapts the superclass's return type.
             */
            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.setField(fieldDescriptor, value);
            }

            /**
             * Null is rejected with NullPointerException before the field is touched. Any other
             * String, including the empty one, is stored as given.
             */
            public Builder setIdNumber(String str) {
                if (str != null) {
                    this.idNumber_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Validates the bytes as UTF-8 before storing them, so the builder does not hold text
             * that cannot be decoded; null gets a NullPointerException.
             */
            public Builder setIdNumberBytes(ByteString byteString) {
                if (byteString != null) {
                    VerifyInfoResponse.checkByteStringIsUtf8(byteString);
                    this.idNumber_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Same null rule as setIdNumber, for realname; an empty string makes the field absent
             * on the wire.
             */
            public Builder setRealname(String str) {
                if (str != null) {
                    this.realname_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Byte form of setRealname, with the same UTF-8 check before the value is stored.
             */
            public Builder setRealnameBytes(ByteString byteString) {
                if (byteString != null) {
                    VerifyInfoResponse.checkByteStringIsUtf8(byteString);
                    this.realname_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            /**
             * Accepts any int. A negative value is written as a large unsigned 32-bit number.
             */
            public Builder setStatus(int value) {
                this.status_ = value;
                onChanged();
                return this;
            }

            /**
             * Like mergeUnknownFields, this discards its argument and returns the builder.
             */
            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            /**
             * Accepts any int; 0 makes the field absent on the wire.
             */
            public Builder setUpdateTime(int value) {
                this.updateTime_ = value;
                onChanged();
                return this;
            }
        }
    }

    /**
     * Read-only view shared by VerifyInfoResponse and its Builder, so code can read either one
     * through a single type.
     */
    public interface VerifyInfoResponseOrBuilder extends MessageOrBuilder {
        String getIdNumber();

        ByteString getIdNumberBytes();

        String getRealname();

        ByteString getRealnameBytes();

        int getStatus();

        int getUpdateTime();
    }

    /**
     * Immutable request holding one unsigned 32-bit integer, uid, at field 1. An instance with uid
     * 0 serializes to zero bytes and equals the default instance.
     */
    public static final class VerifyInfoCall extends GeneratedMessageV3 implements VerifyInfoCallOrBuilder {
        private static final VerifyInfoCall DEFAULT_INSTANCE;
        /**
         * Combined with wire type 0, this field number gives tag 8, the value the parser tests
         * for.
         */
        public static final int UID_FIELD_NUMBER = 1;
        private static final Parser<VerifyInfoCall> PARSER;
        private static final long serialVersionUID = 0L;
        private byte memoizedIsInitialized;
        /**
         * A uint32 held in a Java int; wire values above 2147483647 read back as negative numbers.
         */
        private int uid_;

        /**
         * Default state with uid 0. It is also the starting state of every parsed instance, so an
         * input without field 1 leaves uid at 0.
         */
        private VerifyInfoCall() {
            this.memoizedIsInitialized = -1;
            this.uid_ = 0;
        }

        /**
         * Builder path; buildPartial sets uid_ immediately after this returns.
         */
        private VerifyInfoCall(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Reads tags until the end of input, storing field 1 and skipping everything else; a
         * repeated uid keeps the last value read.
         */
        private VerifyInfoCall(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        // A zero tag signals the end of input and stops the loop.
                        if (readTag != 0) {
                            // Tag 8 is field 1 as a varint (1 << 3 | 0). Any other non-zero tag is
                            // skipped, and skipField returning false at an end-group tag also ends
                            // parsing.
                            if (readTag != 8) {
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } else {
                                // readUInt32 reads a varint and keeps its low 32 bits as an int.
                                this.uid_ = codedInputStream.readUInt32();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Hands the partially parsed instance to whichever caller catches the
                        // exception.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Plain IOExceptions become InvalidProtocolBufferException, so only that
                        // checked type escapes the constructor.
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // Cleanup still runs when any throwable escapes the loop, and the throwable is
                    // then rethrown as is.
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        /**
         * Shared instance with uid 0; nothing in this class modifies it.
         */
        public static VerifyInfoCall getDefaultInstance() {
            return VerifyInfoCall.DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor taken from index 6 of the file.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UserMember.internal_static_UserMember_VerifyInfoCall_descriptor;
        }

        /**
         * Returns an empty builder through the default instance's toBuilder shortcut.
         */
        public static VerifyInfoCall.Builder newBuilder() {
            return VerifyInfoCall.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's uid when it is non-zero; a prototype with uid 0 leaves the new
         * builder at 0 in any case.
         */
        public static VerifyInfoCall.Builder newBuilder(VerifyInfoCall verifyInfoCall) {
            return VerifyInfoCall.DEFAULT_INSTANCE.toBuilder().mergeFrom(verifyInfoCall);
        }

        /**
         * Length-prefixed read that returns null when the stream is already at its end.
         */
        public static VerifyInfoCall parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(VerifyInfoCall.PARSER, inputStream);
        }

        public static VerifyInfoCall parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(VerifyInfoCall.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Parses the entire ByteString as this one message; any bytes after the uid are read as
         * further fields and skipped if unrecognized.
         */
        public static VerifyInfoCall parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return VerifyInfoCall.PARSER.parseFrom(byteString);
        }

        public static VerifyInfoCall parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return VerifyInfoCall.PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        /**
         * Reads from an existing CodedInputStream up to its current limit or its end.
         */
        public static VerifyInfoCall parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyInfoCall.PARSER, codedInputStream);
        }

        public static VerifyInfoCall parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyInfoCall.PARSER, codedInputStream, extensionRegistryLite);
        }

        /**
         * Consumes the whole InputStream as a single message.
         */
        public static VerifyInfoCall parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyInfoCall.PARSER, inputStream);
        }

        public static VerifyInfoCall parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyInfoCall.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Byte-array variant; malformed varints or truncated input throw
         * InvalidProtocolBufferException.
         */
        public static VerifyInfoCall parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return VerifyInfoCall.PARSER.parseFrom(bytes);
        }

        public static VerifyInfoCall parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return VerifyInfoCall.PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        /**
         * Exposes the shared parser for generic use.
         */
        public static Parser<VerifyInfoCall> parser() {
            return VerifyInfoCall.PARSER;
        }

        /**
         * Equal when the other object is a VerifyInfoCall with the same uid: uid 42 against 42 is
         * equal, and 42 against 43 is not.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof VerifyInfoCall)) {
                return super.equals(other);
            }
            return getUid() == ((VerifyInfoCall) other).getUid();
        }

        /**
         * Returns a new empty builder, not one seeded from this instance.
         */
        @Override
        public VerifyInfoCall.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder bound to a parent, for when this message is edited inside another builder.
         */
        @Override
        protected VerifyInfoCall.Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent
                        builderParent) {
            return new VerifyInfoCall.Builder(builderParent);
        }

        /**
         * Builder holding this message's uid; the default instance gets a plain empty builder.
         */
        @Override
        public VerifyInfoCall.Builder toBuilder() {
            if (this == VerifyInfoCall.DEFAULT_INSTANCE) {
                return new VerifyInfoCall.Builder();
            }
            return new Builder().mergeFrom(this);
        }

        /**
         * Lazily finishes the accessor table that maps "Uid" to getUid and setUid.
         */
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserMember.internal_static_UserMember_VerifyInfoCall_fieldAccessorTable.ensureFieldAccessorsInitialized(VerifyInfoCall.class, VerifyInfoCall.Builder.class);
        }

        /**
         * Returns the shared default regardless of this instance's uid.
         */
        @Override
        public VerifyInfoCall getDefaultInstanceForType() {
            return VerifyInfoCall.DEFAULT_INSTANCE;
        }

        @Override
        public Parser<VerifyInfoCall> getParserForType() {
            return VerifyInfoCall.PARSER;
        }

        /**
         * Cached size, where -1 means not yet computed. uid 300 takes 1 tag byte plus a 2-byte
         * varint, 3 in all, and uid 0 takes 0 because default values are not written. A negative
         * uid takes 5 varint bytes plus the tag, 6 in all.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int uid = this.uid_;
            int computeUInt32Size = uid != 0 ? 0 + CodedOutputStream.computeUInt32Size(1, uid) : 0;
            this.memoizedSize = computeUInt32Size;
            return computeUInt32Size;
        }

        @Override
        public int getUid() {
            return this.uid_;
        }

        /**
         * Always the empty set, because unknown fields are skipped while parsing rather than
         * stored.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Cached hash with 0 as the empty marker. It starts at 779 plus the descriptor's hash,
         * folds in (h * 37 + 1) * 53 + uid, and finishes with h * 29 plus the unknown-field hash.
         */
        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = (41 * 19) + getDescriptorForType().hashCode();
            hashCode = (hashCode * 37 + 1) * 53 + getUid();
            hashCode = hashCode * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        /**
         * No required fields: the first call caches 1, and every call returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes tag 8 and the varint only when uid is non-zero, the same condition
         * getSerializedSize uses.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int uid = this.uid_;
            if (uid != 0) {
                codedOutputStream.writeUInt32(1, uid);
            }
        }

        static {
            // Creates the shared default before the parser, both during the first load of this
            // class.
            VerifyInfoCall verifyInfoCall = new VerifyInfoCall();
            DEFAULT_INSTANCE = verifyInfoCall;
            // Each parse builds a fresh instance through the parsing constructor.
            PARSER = new AbstractParser<VerifyInfoCall>() {
                @Override
                public VerifyInfoCall parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new VerifyInfoCall(codedInputStream, extensionRegistryLite);
                }
            };
        }

        /**
         * Mutable holder for uid. build copies it into a new VerifyInfoCall and leaves the builder
         * reusable.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<VerifyInfoCall.Builder> implements VerifyInfoCallOrBuilder {
            /**
             * Starts at 0, the proto3 default, so an untouched builder builds a message equal to
             * the default instance.
             */
            private int uid_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return UserMember.internal_static_UserMember_VerifyInfoCall_descriptor;
            }

            /**
             * There are no nested message fields, so nothing is created here.
             */
            private void maybeForceBuilderInitialization() {
                if (VerifyInfoCall.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            /**
             * The built message reports itself initialized unconditionally, so the exception
             * branch here is not taken.
             */
            @Override
            public VerifyInfoCall build() {
                VerifyInfoCall buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Copies uid into a new message and then notifies the base builder through onBuilt.
             */
            @Override
            public VerifyInfoCall buildPartial() {
                VerifyInfoCall verifyInfoCall = new VerifyInfoCall(this);
                verifyInfoCall.uid_ = this.uid_;
                onBuilt();
                return verifyInfoCall;
            }

            /**
             * Restores uid to 0 after the superclass clears its own state.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.uid_ = 0;
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            /**
             * Resets uid to 0 and notifies any parent builder.
             */
            public Builder clearUid() {
                this.uid_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public VerifyInfoCall getDefaultInstanceForType() {
                return VerifyInfoCall.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserMember.internal_static_UserMember_VerifyInfoCall_descriptor;
            }

            @Override
            public int getUid() {
                return this.uid_;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return UserMember.internal_static_UserMember_VerifyInfoCall_fieldAccessorTable.ensureFieldAccessorsInitialized(VerifyInfoCall.class, VerifyInfoCall.Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a message read from the stream. On failure, the part read before the error is
             * merged in the finally block, and then the IOException is rethrown.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                VerifyInfoCall parsedMessage = null;
                try {
                    parsedMessage = VerifyInfoCall.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (VerifyInfoCall) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Direct merge for a VerifyInfoCall, reflective merge for any other Message type.
             */
            @Override
            public Builder mergeFrom(Message message) {
                return message instanceof VerifyInfoCall ? mergeFrom((VerifyInfoCall) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * Takes the argument's uid only when it is non-zero, so uid 0 in the argument never
             * overwrites an existing value. The default instance is skipped outright.
             */
            public Builder mergeFrom(VerifyInfoCall verifyInfoCall) {
                if (verifyInfoCall == VerifyInfoCall.getDefaultInstance()) {
                    return this;
                }
                if (verifyInfoCall.getUid() != 0) {
                    setUid(verifyInfoCall.getUid());
                }
                onChanged();
                return this;
            }

            /**
             * This message type keeps no unknown fields, so the argument is dropped.
             */
            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.setField(fieldDescriptor, value);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            /**
             * Stores any int, including 0 and negatives, and notifies the parent.
             */
            public Builder setUid(int value) {
                this.uid_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    /**
     * Common read interface of VerifyInfoCall and its Builder.
     */
    public interface VerifyInfoCallOrBuilder extends MessageOrBuilder {
        int getUid();
    }

    /**
     * Response with no fields. Every instance serializes to zero bytes and equals every other
     * instance, and parsing only consumes and discards input.
     */
    public static final class VerifyAddResponse extends GeneratedMessageV3 implements VerifyAddResponseOrBuilder {
        private static final VerifyAddResponse DEFAULT_INSTANCE;
        private static final Parser<VerifyAddResponse> PARSER;
        private static final long serialVersionUID = 0;
        /**
         * Stays -1 until isInitialized first runs, then becomes 1.
         */
        private byte memoizedIsInitialized;

        /**
         * Only the isInitialized cache needs setting, since there are no fields.
         */
        private VerifyAddResponse() {
            this.memoizedIsInitialized = -1;
        }

        private VerifyAddResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Reads and discards every field until the input ends; the loop stops on a zero tag or
         * when skipField meets an end-group tag.
         */
        private VerifyAddResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        // The short-circuit means skipField is never called with the end-of-input
                        // tag 0.
                        if (readTag == 0 || !codedInputStream.skipField(readTag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly consumed, still empty, instance travels with the exception.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // Cleanup on the failure path before the throwable propagates.
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        public static VerifyAddResponse getDefaultInstance() {
            return VerifyAddResponse.DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor taken from index 5 of the file.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UserMember.internal_static_UserMember_VerifyAddResponse_descriptor;
        }

        /**
         * Returns an empty builder; there is nothing to copy.
         */
        public static Builder newBuilder() {
            return VerifyAddResponse.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging a prototype copies nothing because there are no fields, so the builder ends up
         * equivalent to an empty one.
         */
        public static Builder newBuilder(VerifyAddResponse verifyAddResponse) {
            return VerifyAddResponse.DEFAULT_INSTANCE.toBuilder().mergeFrom(verifyAddResponse);
        }

        /**
         * Consumes a length prefix and that many bytes and discards their contents; returns null
         * at the end of the stream.
         */
        public static VerifyAddResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(VerifyAddResponse.PARSER, inputStream);
        }

        public static VerifyAddResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(VerifyAddResponse.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Any well-formed bytes parse successfully because every field is skipped; only malformed
         * encoding fails.
         */
        public static VerifyAddResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return VerifyAddResponse.PARSER.parseFrom(byteString);
        }

        public static VerifyAddResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return VerifyAddResponse.PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static VerifyAddResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyAddResponse.PARSER, codedInputStream);
        }

        public static VerifyAddResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyAddResponse.PARSER, codedInputStream, extensionRegistryLite);
        }

        public static VerifyAddResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyAddResponse.PARSER, inputStream);
        }

        public static VerifyAddResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyAddResponse.PARSER, inputStream, extensionRegistryLite);
        }

        public static VerifyAddResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return VerifyAddResponse.PARSER.parseFrom(bytes);
        }

        public static VerifyAddResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return VerifyAddResponse.PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<VerifyAddResponse> parser() {
            return VerifyAddResponse.PARSER;
        }

        /**
         * Any VerifyAddResponse equals any other, since there are no fields that could differ;
         * other types defer to the superclass.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            return other instanceof VerifyAddResponse ? true : super.equals(other);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Default instance gets a bare builder; any other instance goes through a merge that
         * copies nothing.
         */
        @Override
        public Builder toBuilder() {
            if (this == VerifyAddResponse.DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        /**
         * Finishes the empty accessor table on first use.
         */
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserMember.internal_static_UserMember_VerifyAddResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(VerifyAddResponse.class, Builder.class);
        }

        @Override
        public VerifyAddResponse getDefaultInstanceForType() {
            return VerifyAddResponse.DEFAULT_INSTANCE;
        }

        @Override
        public Parser<VerifyAddResponse> getParserForType() {
            return VerifyAddResponse.PARSER;
        }

        /**
         * The computed size is always 0; the memo still follows the -1 not-yet-computed
         * convention.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            this.memoizedSize = 0;
            return 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * With no fields, the hash is (779 + descriptor hash) * 29 + unknown-field hash, cached
         * unless it comes out as 0.
         */
        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = (779 + getDescriptorForType().hashCode()) * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Nothing to write: a serialized VerifyAddResponse is zero bytes.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        }

        static {
            // Default instance first, then the parser that produces fresh instances.
            VerifyAddResponse verifyAddResponse = new VerifyAddResponse();
            DEFAULT_INSTANCE = verifyAddResponse;
            PARSER = new AbstractParser<VerifyAddResponse>() {
                @Override
                public VerifyAddResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new VerifyAddResponse(codedInputStream, extensionRegistryLite);
                }
            };
        }

        /**
         * Parent-bound builder, for when this message is edited inside another builder.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        /**
         * Builder with no fields of its own; its methods carry no field state and mostly delegate
         * to the superclass or return this.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements VerifyAddResponseOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return UserMember.internal_static_UserMember_VerifyAddResponse_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (VerifyAddResponse.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            /**
             * The built message always reports itself initialized, so this does not throw.
             */
            @Override
            public VerifyAddResponse build() {
                VerifyAddResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Produces a new empty message; onBuilt is still called.
             */
            @Override
            public VerifyAddResponse buildPartial() {
                VerifyAddResponse verifyAddResponse = new VerifyAddResponse(this);
                onBuilt();
                return verifyAddResponse;
            }

            /**
             * Only the superclass state needs resetting.
             */
            @Override
            public Builder clear() {
                super.clear();
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public VerifyAddResponse getDefaultInstanceForType() {
                return VerifyAddResponse.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserMember.internal_static_UserMember_VerifyAddResponse_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserMember.internal_static_UserMember_VerifyAddResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(VerifyAddResponse.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads a message's bytes and discards their contents. Merging the result copies
             * nothing but still calls onChanged, because a parsed instance is not the default
             * instance.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                VerifyAddResponse parsedMessage = null;
                try {
                    parsedMessage = VerifyAddResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (VerifyAddResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same-type merge shortcut; other Message types use the reflective path.
             */
            @Override
            public Builder mergeFrom(Message message) {
                return message instanceof VerifyAddResponse ? mergeFrom((VerifyAddResponse) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * The default instance is skipped by identity; any other instance only triggers
             * onChanged, since there is no data to copy.
             */
            public Builder mergeFrom(VerifyAddResponse verifyAddResponse) {
                if (verifyAddResponse == VerifyAddResponse.getDefaultInstance()) {
                    return this;
                }
                onChanged();
                return this;
            }

            /**
             * Unknown fields are not kept, so the argument is ignored.
             */
            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.setField(fieldDescriptor, value);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    /**
     * Empty read interface, since the response has no fields.
     */
    public interface VerifyAddResponseOrBuilder extends MessageOrBuilder {
    }

    /**
     * Immutable request combining an unsigned 32-bit uid at field 1 with two strings, realname at
     * field 2 and idNumber at field 3.
     */
    public static final class VerifyAddCall extends GeneratedMessageV3 implements VerifyAddCallOrBuilder {
        private static final VerifyAddCall DEFAULT_INSTANCE;
        /**
         * These field numbers give the tags 8, 18 and 26 that the parser below tests for.
         */
        public static final int ID_NUMBER_FIELD_NUMBER = 3;
        public static final int REALNAME_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 1;
        private static final Parser<VerifyAddCall> PARSER;
        private static final long serialVersionUID = 0;
        /**
         * String or UTF-8 ByteString; volatile, so a cached conversion is visible across threads.
         */
        private volatile Object idNumber_;
        private byte memoizedIsInitialized;
        private volatile Object realname_;
        /**
         * A uint32 held in a Java int; values above 2147483647 appear negative.
         */
        private int uid_;

        /**
         * Defaults for all three fields, which are also what parsing starts from.
         */
        private VerifyAddCall() {
            this.memoizedIsInitialized = -1;
            this.uid_ = 0;
            this.realname_ = "";
            this.idNumber_ = "";
        }

        /**
         * Builder path; buildPartial fills the three fields after this returns.
         */
        private VerifyAddCall(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Reads fields until the end of input, accepting tags 8, 18 and 26. Other tags are
         * skipped, and a repeated field overwrites its earlier value.
         */
        private VerifyAddCall(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 8: field 1 as a varint.
                            if (readTag == 8) {
                                this.uid_ = codedInputStream.readUInt32();
                            } else if (readTag == 18) {
                                // Tag 18: field 2, length-delimited. Invalid UTF-8 fails the whole
                                // parse.
                                this.realname_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag != 26) {
                                // Any tag other than 8, 18 and 26 lands here; skipField consumes
                                // it or returns false at an end-group tag.
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } else {
                                // Tag 26 (3 << 3 | 2): the idNumber string at field 3.
                                this.idNumber_ = codedInputStream.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partial message for Builder.mergeFrom to recover.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Wraps other I/O failures in the protocol exception type.
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    // Cleanup on failure, followed by the original throwable.
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        /**
         * Shared default with uid 0 and both strings empty.
         */
        public static VerifyAddCall getDefaultInstance() {
            return VerifyAddCall.DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor taken from index 4 of the file.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UserMember.internal_static_UserMember_VerifyAddCall_descriptor;
        }

        /**
         * Returns an empty builder through the toBuilder shortcut.
         */
        public static Builder newBuilder() {
            return VerifyAddCall.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's non-default fields into a fresh builder.
         */
        public static Builder newBuilder(VerifyAddCall verifyAddCall) {
            return VerifyAddCall.DEFAULT_INSTANCE.toBuilder().mergeFrom(verifyAddCall);
        }

        /**
         * Reads one length-prefixed message, or returns null at the end of the stream.
         */
        public static VerifyAddCall parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(VerifyAddCall.PARSER, inputStream);
        }

        public static VerifyAddCall parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(VerifyAddCall.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Parses the whole ByteString; malformed data or invalid UTF-8 throws.
         */
        public static VerifyAddCall parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return VerifyAddCall.PARSER.parseFrom(byteString);
        }

        public static VerifyAddCall parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return VerifyAddCall.PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        /**
         * Parses from a CodedInputStream, surfacing stream failures as IOException.
         */
        public static VerifyAddCall parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyAddCall.PARSER, codedInputStream);
        }

        public static VerifyAddCall parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyAddCall.PARSER, codedInputStream, extensionRegistryLite);
        }

        /**
         * Consumes the whole InputStream as one message.
         */
        public static VerifyAddCall parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyAddCall.PARSER, inputStream);
        }

        public static VerifyAddCall parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(VerifyAddCall.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Byte-array variant with the same checks.
         */
        public static VerifyAddCall parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return VerifyAddCall.PARSER.parseFrom(bytes);
        }

        public static VerifyAddCall parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return VerifyAddCall.PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<VerifyAddCall> parser() {
            return VerifyAddCall.PARSER;
        }

        /**
         * Value equality over all three fields, with the other types deferred to the superclass.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof VerifyAddCall)) {
                return super.equals(other);
            }
            VerifyAddCall verifyAddCall = (VerifyAddCall) other;
            // The uid check comes first, so a differing uid returns false without decoding either
            // string.
            if (getUid() != verifyAddCall.getUid() || !getRealname().equals(verifyAddCall.getRealname()) || !getIdNumber().equals(verifyAddCall.getIdNumber())) {
                return false;
            }
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder holding this message's values; the default instance skips the merge.
         */
        @Override
        public Builder toBuilder() {
            if (this == VerifyAddCall.DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        /**
         * Finishes the accessor table for Uid, Realname and IdNumber on first use.
         */
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserMember.internal_static_UserMember_VerifyAddCall_fieldAccessorTable.ensureFieldAccessorsInitialized(VerifyAddCall.class, Builder.class);
        }

        @Override
        public VerifyAddCall getDefaultInstanceForType() {
            return VerifyAddCall.DEFAULT_INSTANCE;
        }

        /**
         * Decodes idNumber from bytes on the first read and caches the String.
         */
        @Override
        public String getIdNumber() {
            Object ref = this.idNumber_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.idNumber_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encodes idNumber once and caches the bytes, which the size and write paths rely on.
         */
        @Override
        public ByteString getIdNumberBytes() {
            Object ref = this.idNumber_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.idNumber_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public Parser<VerifyAddCall> getParserForType() {
            return VerifyAddCall.PARSER;
        }

        /**
         * Decode-and-cache for realname, as for idNumber.
         */
        @Override
        public String getRealname() {
            Object ref = this.realname_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.realname_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encode-and-cache for realname.
         */
        @Override
        public ByteString getRealnameBytes() {
            Object ref = this.realname_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.realname_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Cached size, where -1 means not computed. Example: uid 5 gives 1 + 1 = 2, realname "ab"
         * gives 1 + 1 + 2 = 4, and an empty idNumber gives 0, for a total of 6.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int uid = this.uid_;
            int computeUInt32Size = uid != 0 ? 0 + CodedOutputStream.computeUInt32Size(1, uid) : 0;
            // Strings are measured through their byte form, so empty text adds nothing, matching
            // writeTo.
            if (!getRealnameBytes().isEmpty()) {
                computeUInt32Size += GeneratedMessageV3.computeStringSize(2, this.realname_);
            }
            if (!getIdNumberBytes().isEmpty()) {
                computeUInt32Size += GeneratedMessageV3.computeStringSize(3, this.idNumber_);
            }
            this.memoizedSize = computeUInt32Size;
            return computeUInt32Size;
        }

        @Override
        public int getUid() {
            return this.uid_;
        }

        /**
         * Returns the shared empty set; nothing unknown is retained when parsing.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * The seed is 779 plus the descriptor's hash, and fields 1, 2 and 3 are folded in as (h *
         * 37 + n) * 53 + value, with the strings contributing String.hashCode(). The result is
         * cached unless it is 0.
         */
        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = (41 * 19) + getDescriptorForType().hashCode();
            hashCode = (hashCode * 37 + 1) * 53 + getUid();
            hashCode = (hashCode * 37 + 2) * 53 + getRealname().hashCode();
            hashCode = (hashCode * 37 + 3) * 53 + getIdNumber().hashCode();
            hashCode = hashCode * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        /**
         * No field is required, so this caches 1 and returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Emits uid, realname and idNumber in field order and skips defaults; it must agree field
         * for field with getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int uid = this.uid_;
            if (uid != 0) {
                codedOutputStream.writeUInt32(1, uid);
            }
            if (!getRealnameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.realname_);
            }
            if (!getIdNumberBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.idNumber_);
            }
        }

        static {
            // Default instance first, then the parser.
            VerifyAddCall verifyAddCall = new VerifyAddCall();
            DEFAULT_INSTANCE = verifyAddCall;
            PARSER = new AbstractParser<VerifyAddCall>() {
                @Override
                public VerifyAddCall parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new VerifyAddCall(codedInputStream, extensionRegistryLite);
                }
            };
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        /**
         * Mutable form of VerifyAddCall with the same three fields. Unlike the message, its string
         * fields are plain fields, not volatile.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements VerifyAddCallOrBuilder {
            /**
             * Declared without initializers; both constructors set the strings to empty text
             * before anything can read them.
             */
            private Object idNumber_;
            private Object realname_;
            private int uid_;

            /**
             * Starts both strings as empty text; uid defaults to 0.
             */
            private Builder() {
                this.realname_ = "";
                this.idNumber_ = "";
                maybeForceBuilderInitialization();
            }

            /**
             * Parent-bound variant with the same empty defaults.
             */
            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.realname_ = "";
                this.idNumber_ = "";
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return UserMember.internal_static_UserMember_VerifyAddCall_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (VerifyAddCall.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            /**
             * Does not throw, because the built message always reports itself initialized.
             */
            @Override
            public VerifyAddCall build() {
                VerifyAddCall buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Copies the three field references into a new message; later edits to the builder
             * reassign its own fields only.
             */
            @Override
            public VerifyAddCall buildPartial() {
                VerifyAddCall verifyAddCall = new VerifyAddCall(this);
                verifyAddCall.uid_ = this.uid_;
                verifyAddCall.realname_ = this.realname_;
                verifyAddCall.idNumber_ = this.idNumber_;
                onBuilt();
                return verifyAddCall;
            }

            /**
             * Superclass state first, then uid 0 and empty strings.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.uid_ = 0;
                this.realname_ = "";
                this.idNumber_ = "";
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            /**
             * Restores the empty idNumber read from the default instance and notifies the parent.
             */
            public Builder clearIdNumber() {
                this.idNumber_ = VerifyAddCall.getDefaultInstance().getIdNumber();
                onChanged();
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            /**
             * Restores the empty realname and notifies the parent.
             */
            public Builder clearRealname() {
                this.realname_ = VerifyAddCall.getDefaultInstance().getRealname();
                onChanged();
                return this;
            }

            /**
             * Resets uid to 0, which removes it from the wire form.
             */
            public Builder clearUid() {
                this.uid_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public VerifyAddCall getDefaultInstanceForType() {
                return VerifyAddCall.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserMember.internal_static_UserMember_VerifyAddCall_descriptor;
            }

            /**
             * Builder-side decode-and-cache for idNumber.
             */
            @Override
            public String getIdNumber() {
                Object ref = this.idNumber_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.idNumber_ = stringUtf8;
                return stringUtf8;
            }

            /**
             * Builder-side encode-and-cache for idNumber.
             */
            @Override
            public ByteString getIdNumberBytes() {
                Object ref = this.idNumber_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.idNumber_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public String getRealname() {
                Object ref = this.realname_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.realname_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getRealnameBytes() {
                Object ref = this.realname_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.realname_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public int getUid() {
                return this.uid_;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserMember.internal_static_UserMember_VerifyAddCall_fieldAccessorTable.ensureFieldAccessorsInitialized(VerifyAddCall.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message. On error, the fields read before the failure are merged in
             * the finally block before the IOException propagates.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                VerifyAddCall parsedMessage = null;
                try {
                    parsedMessage = VerifyAddCall.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (VerifyAddCall) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * VerifyAddCall takes the direct path; other types use reflection.
             */
            @Override
            public Builder mergeFrom(Message message) {
                return message instanceof VerifyAddCall ? mergeFrom((VerifyAddCall) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * Only non-default fields of the argument overwrite this builder. Merging uid 0 with
             * realname "x" into a builder holding uid 9 and realname "y" leaves uid 9 and realname
             * "x".
             */
            public Builder mergeFrom(VerifyAddCall verifyAddCall) {
                if (verifyAddCall == VerifyAddCall.getDefaultInstance()) {
                    return this;
                }
                if (verifyAddCall.getUid() != 0) {
                    setUid(verifyAddCall.getUid());
                }
                if (!verifyAddCall.getRealname().isEmpty()) {
                    // The getRealname call above has already converted the source field to a
                    // String, so that is the reference copied.
                    this.realname_ = verifyAddCall.realname_;
                    onChanged();
                }
                if (!verifyAddCall.getIdNumber().isEmpty()) {
                    this.idNumber_ = verifyAddCall.idNumber_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.setField(fieldDescriptor, value);
            }

            /**
             * Rejects null with NullPointerException; an empty string is stored and later omitted
             * on the wire.
             */
            public Builder setIdNumber(String str) {
                if (str != null) {
                    this.idNumber_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Checks UTF-8 validity before storing the bytes; null throws NullPointerException.
             */
            public Builder setIdNumberBytes(ByteString byteString) {
                if (byteString != null) {
                    VerifyAddCall.checkByteStringIsUtf8(byteString);
                    this.idNumber_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Same null rule for realname.
             */
            public Builder setRealname(String str) {
                if (str != null) {
                    this.realname_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Byte form of setRealname, with the UTF-8 check.
             */
            public Builder setRealnameBytes(ByteString byteString) {
                if (byteString != null) {
                    VerifyAddCall.checkByteStringIsUtf8(byteString);
                    this.realname_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            /**
             * Accepts any int, with 0 meaning absent on the wire.
             */
            public Builder setUid(int value) {
                this.uid_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    /**
     * Shared read interface of VerifyAddCall and its Builder.
     */
    public interface VerifyAddCallOrBuilder extends MessageOrBuilder {
        String getIdNumber();

        ByteString getIdNumberBytes();

        String getRealname();

        ByteString getRealnameBytes();

        int getUid();
    }

    /**
     * Immutable response holding one string, loginSign, at field 1.
     */
    public static final class PasswordResponse extends GeneratedMessageV3 implements PasswordResponseOrBuilder {
        private static final PasswordResponse DEFAULT_INSTANCE;
        /**
         * Field 1, which gives tag 10 for a length-delimited value.
         */
        public static final int LOGIN_SIGN_FIELD_NUMBER = 1;
        private static final Parser<PasswordResponse> PARSER;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        /**
         * String or UTF-8 ByteString; volatile so a cached conversion is visible across threads.
         */
        private volatile Object loginSign_;

        /**
         * Starts with empty loginSign, the proto3 default.
         */
        private PasswordResponse() {
            this.memoizedIsInitialized = -1;
            this.loginSign_ = "";
        }

        private PasswordResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Reads tags until the end of input, keeping the last loginSign seen and skipping all
         * others.
         */
        private PasswordResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Any non-zero tag other than 10 is skipped; skipField returns false
                            // at an end-group tag, which ends parsing.
                            if (readTag != 10) {
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } else {
                                // Tag 10: field 1, length-delimited, required to be valid UTF-8.
                                this.loginSign_ = codedInputStream.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Partial message attached for recovery by Builder.mergeFrom.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        /**
         * Shared default with empty loginSign.
         */
        public static PasswordResponse getDefaultInstance() {
            return PasswordResponse.DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor taken from index 3 of the file.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UserMember.internal_static_UserMember_PasswordResponse_descriptor;
        }

        /**
         * Empty builder through the toBuilder shortcut.
         */
        public static Builder newBuilder() {
            return PasswordResponse.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies a non-empty loginSign from the prototype.
         */
        public static Builder newBuilder(PasswordResponse passwordResponse) {
            return PasswordResponse.DEFAULT_INSTANCE.toBuilder().mergeFrom(passwordResponse);
        }

        /**
         * Length-prefixed read that returns null at the end of the stream.
         */
        public static PasswordResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PasswordResponse.PARSER, inputStream);
        }

        public static PasswordResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PasswordResponse.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Whole-input parse; invalid UTF-8 in loginSign throws.
         */
        public static PasswordResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PasswordResponse.PARSER.parseFrom(byteString);
        }

        public static PasswordResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PasswordResponse.PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static PasswordResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PasswordResponse.PARSER, codedInputStream);
        }

        public static PasswordResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PasswordResponse.PARSER, codedInputStream, extensionRegistryLite);
        }

        public static PasswordResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PasswordResponse.PARSER, inputStream);
        }

        public static PasswordResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PasswordResponse.PARSER, inputStream, extensionRegistryLite);
        }

        public static PasswordResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PasswordResponse.PARSER.parseFrom(bytes);
        }

        public static PasswordResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PasswordResponse.PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<PasswordResponse> parser() {
            return PasswordResponse.PARSER;
        }

        /**
         * Equal when both hold the same loginSign text; other types defer to the superclass.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof PasswordResponse)) {
                return super.equals(other);
            }
            if (!getLoginSign().equals(((PasswordResponse) other).getLoginSign())) {
                return false;
            }
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder holding this message's loginSign; the default instance skips the merge.
         */
        @Override
        public Builder toBuilder() {
            if (this == PasswordResponse.DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserMember.internal_static_UserMember_PasswordResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(PasswordResponse.class, Builder.class);
        }

        @Override
        public PasswordResponse getDefaultInstanceForType() {
            return PasswordResponse.DEFAULT_INSTANCE;
        }

        /**
         * Decodes bytes on the first read and caches the String.
         */
        @Override
        public String getLoginSign() {
            Object ref = this.loginSign_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.loginSign_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encodes once and caches the bytes used by the size and write paths.
         */
        @Override
        public ByteString getLoginSignBytes() {
            Object ref = this.loginSign_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.loginSign_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public Parser<PasswordResponse> getParserForType() {
            return PasswordResponse.PARSER;
        }

        /**
         * Example: loginSign "xyz" costs 1 tag + 1 length + 3 = 5 bytes. A 200-byte value needs a
         * 2-byte length varint, so 1 + 2 + 200 = 203. Empty costs 0.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int computeStringSize = !getLoginSignBytes().isEmpty() ? 0 + GeneratedMessageV3.computeStringSize(1, this.loginSign_) : 0;
            this.memoizedSize = computeStringSize;
            return computeStringSize;
        }

        /**
         * Returns the shared empty set, since parsing skips unknown fields.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * 779 plus the descriptor hash, then (h * 37 + 1) * 53 + loginSign.hashCode(), then h * 29
         * plus the unknown-field hash; cached unless 0.
         */
        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = (41 * 19) + getDescriptorForType().hashCode();
            hashCode = (hashCode * 37 + 1) * 53 + getLoginSign().hashCode();
            hashCode = hashCode * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        /**
         * No required fields, so this is always true after the first call caches 1.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes loginSign under tag 10 only when it is non-empty, the same condition
         * getSerializedSize uses.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getLoginSignBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.loginSign_);
            }
        }

        static {
            // Default instance before the parser.
            PasswordResponse passwordResponse = new PasswordResponse();
            DEFAULT_INSTANCE = passwordResponse;
            PARSER = new AbstractParser<PasswordResponse>() {
                @Override
                public PasswordResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new PasswordResponse(codedInputStream, extensionRegistryLite);
                }
            };
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        /**
         * Mutable form of PasswordResponse with one string field.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PasswordResponseOrBuilder {
            /**
             * Set to empty text by both constructors before use.
             */
            private Object loginSign_;

            private Builder() {
                this.loginSign_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.loginSign_ = "";
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return UserMember.internal_static_UserMember_PasswordResponse_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (PasswordResponse.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            @Override
            public PasswordResponse build() {
                PasswordResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Copies the loginSign reference into a new message and calls onBuilt.
             */
            @Override
            public PasswordResponse buildPartial() {
                PasswordResponse passwordResponse = new PasswordResponse(this);
                passwordResponse.loginSign_ = this.loginSign_;
                onBuilt();
                return passwordResponse;
            }

            /**
             * Superclass reset, then empty loginSign.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.loginSign_ = "";
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            /**
             * Restores the empty default from the default instance and notifies the parent.
             */
            public Builder clearLoginSign() {
                this.loginSign_ = PasswordResponse.getDefaultInstance().getLoginSign();
                onChanged();
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public PasswordResponse getDefaultInstanceForType() {
                return PasswordResponse.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserMember.internal_static_UserMember_PasswordResponse_descriptor;
            }

            @Override
            public String getLoginSign() {
                Object ref = this.loginSign_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.loginSign_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getLoginSignBytes() {
                Object ref = this.loginSign_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.loginSign_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserMember.internal_static_UserMember_PasswordResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(PasswordResponse.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message, keeping any part read before a failure.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                PasswordResponse parsedMessage = null;
                try {
                    parsedMessage = PasswordResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PasswordResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same-type shortcut; other types use the reflective merge.
             */
            @Override
            public Builder mergeFrom(Message message) {
                return message instanceof PasswordResponse ? mergeFrom((PasswordResponse) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * An empty loginSign in the argument leaves the builder's value untouched, and a
             * non-empty one replaces it.
             */
            public Builder mergeFrom(PasswordResponse passwordResponse) {
                if (passwordResponse == PasswordResponse.getDefaultInstance()) {
                    return this;
                }
                if (!passwordResponse.getLoginSign().isEmpty()) {
                    this.loginSign_ = passwordResponse.loginSign_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            /**
             * Unknown fields are not stored, so the argument is ignored.
             */
            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.setField(fieldDescriptor, value);
            }

            /**
             * Null throws NullPointerException; any other String, empty included, is stored.
             */
            public Builder setLoginSign(String str) {
                if (str != null) {
                    this.loginSign_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Validates the bytes as UTF-8, then stores them.
             */
            public Builder setLoginSignBytes(ByteString byteString) {
                if (byteString != null) {
                    PasswordResponse.checkByteStringIsUtf8(byteString);
                    this.loginSign_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    /**
     * Read interface shared by PasswordResponse and its Builder.
     */
    public interface PasswordResponseOrBuilder extends MessageOrBuilder {
        String getLoginSign();

        ByteString getLoginSignBytes();
    }

    /**
     * Immutable request of three strings: uid at field 1, oldPassword at field 2 and newPassword
     * at field 3. Unlike the other messages here, its uid is a string, so it travels
     * length-delimited under tag 10 instead of as a varint under tag 8.
     */
    public static final class PasswordCall extends GeneratedMessageV3 implements PasswordCallOrBuilder {
        private static final PasswordCall DEFAULT_INSTANCE;
        /**
         * These field numbers give tags 10, 18 and 26, all length-delimited.
         */
        public static final int NEW_PASSWORD_FIELD_NUMBER = 3;
        public static final int OLD_PASSWORD_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 1;
        private static final Parser<PasswordCall> PARSER;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private volatile Object newPassword_;
        private volatile Object oldPassword_;
        /**
         * String-typed uid, held as String or ByteString like the other two fields.
         */
        private volatile Object uid_;

        /**
         * All three strings start empty, which is also the starting state of parsed instances.
         */
        private PasswordCall() {
            this.memoizedIsInitialized = -1;
            this.uid_ = "";
            this.oldPassword_ = "";
            this.newPassword_ = "";
        }

        private PasswordCall(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Reads tags until the end of input. Each of the three fields keeps its last occurrence,
         * and unknown tags are skipped.
         */
        private PasswordCall(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 10 here is the string field 1. A sender that encodes uid as a
                            // varint produces tag 8, which this parser skips, leaving uid empty.
                            if (readTag == 10) {
                                this.uid_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag == 18) {
                                // Tag 18: oldPassword at field 2, validated as UTF-8.
                                this.oldPassword_ = codedInputStream.readStringRequireUtf8();
                            } else if (readTag != 26) {
                                // Tags other than 10, 18 and 26 are skipped; an end-group tag
                                // stops parsing.
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } else {
                                // Tag 26: newPassword at field 3.
                                this.newPassword_ = codedInputStream.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        /**
         * Shared default with all three strings empty.
         */
        public static PasswordCall getDefaultInstance() {
            return PasswordCall.DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor taken from index 2 of the file.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UserMember.internal_static_UserMember_PasswordCall_descriptor;
        }

        /**
         * Empty builder through the toBuilder shortcut.
         */
        public static Builder newBuilder() {
            return PasswordCall.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Fresh builder holding the prototype's non-empty strings.
         */
        public static Builder newBuilder(PasswordCall passwordCall) {
            return PasswordCall.DEFAULT_INSTANCE.toBuilder().mergeFrom(passwordCall);
        }

        /**
         * Length-prefixed read that returns null at the end of the stream.
         */
        public static PasswordCall parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PasswordCall.PARSER, inputStream);
        }

        public static PasswordCall parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PasswordCall.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Whole-input parse; invalid UTF-8 in any of the three strings throws.
         */
        public static PasswordCall parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PasswordCall.PARSER.parseFrom(byteString);
        }

        public static PasswordCall parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PasswordCall.PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static PasswordCall parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PasswordCall.PARSER, codedInputStream);
        }

        public static PasswordCall parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PasswordCall.PARSER, codedInputStream, extensionRegistryLite);
        }

        public static PasswordCall parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PasswordCall.PARSER, inputStream);
        }

        public static PasswordCall parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PasswordCall.PARSER, inputStream, extensionRegistryLite);
        }

        public static PasswordCall parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return PasswordCall.PARSER.parseFrom(bytes);
        }

        public static PasswordCall parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PasswordCall.PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<PasswordCall> parser() {
            return PasswordCall.PARSER;
        }

        /**
         * Value equality over all three strings; other types defer to the superclass.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof PasswordCall)) {
                return super.equals(other);
            }
            PasswordCall passwordCall = (PasswordCall) other;
            // The comparisons run in field order, and the first mismatch ends the check.
            if (!getUid().equals(passwordCall.getUid()) || !getOldPassword().equals(passwordCall.getOldPassword()) || !getNewPassword().equals(passwordCall.getNewPassword())) {
                return false;
            }
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder holding this message's strings; the default instance skips the merge.
         */
        @Override
        public Builder toBuilder() {
            if (this == PasswordCall.DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserMember.internal_static_UserMember_PasswordCall_fieldAccessorTable.ensureFieldAccessorsInitialized(PasswordCall.class, Builder.class);
        }

        @Override
        public PasswordCall getDefaultInstanceForType() {
            return PasswordCall.DEFAULT_INSTANCE;
        }

        /**
         * Decodes newPassword bytes on the first read and caches the String.
         */
        @Override
        public String getNewPassword() {
            Object ref = this.newPassword_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.newPassword_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encodes newPassword once and caches the bytes used for sizing and writing.
         */
        @Override
        public ByteString getNewPasswordBytes() {
            Object ref = this.newPassword_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.newPassword_ = copyFromUtf8;
            return copyFromUtf8;
        }

        /**
         * Decode-and-cache for oldPassword.
         */
        @Override
        public String getOldPassword() {
            Object ref = this.oldPassword_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.oldPassword_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encode-and-cache for oldPassword.
         */
        @Override
        public ByteString getOldPasswordBytes() {
            Object ref = this.oldPassword_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.oldPassword_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public Parser<PasswordCall> getParserForType() {
            return PasswordCall.PARSER;
        }

        /**
         * Each non-empty string costs tag + length varint + bytes. Example: uid "12" is 4,
         * oldPassword "abc" is 5 and newPassword "abcd" is 6, for a total of 15, cached after the
         * first call.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            // An empty uid adds nothing, the same test writeTo uses.
            int computeStringSize = !getUidBytes().isEmpty() ? 0 + GeneratedMessageV3.computeStringSize(1, this.uid_) : 0;
            if (!getOldPasswordBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(2, this.oldPassword_);
            }
            if (!getNewPasswordBytes().isEmpty()) {
                computeStringSize += GeneratedMessageV3.computeStringSize(3, this.newPassword_);
            }
            this.memoizedSize = computeStringSize;
            return computeStringSize;
        }

        /**
         * The uid getter returns text here, decoded from bytes on the first read.
         */
        @Override
        public String getUid() {
            Object ref = this.uid_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.uid_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encodes uid to UTF-8 once and caches it.
         */
        @Override
        public ByteString getUidBytes() {
            Object ref = this.uid_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.uid_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * 779 plus the descriptor hash, then each string folded in as (h * 37 + n) * 53 + text
         * hash for n = 1, 2, 3; cached unless 0.
         */
        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = (41 * 19) + getDescriptorForType().hashCode();
            hashCode = (hashCode * 37 + 1) * 53 + getUid().hashCode();
            hashCode = (hashCode * 37 + 2) * 53 + getOldPassword().hashCode();
            hashCode = (hashCode * 37 + 3) * 53 + getNewPassword().hashCode();
            hashCode = hashCode * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        /**
         * No required fields, so this always returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the three strings in field order and skips empty ones, in step with
         * getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getUidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.uid_);
            }
            if (!getOldPasswordBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.oldPassword_);
            }
            if (!getNewPasswordBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.newPassword_);
            }
        }

        static {
            // Default instance first, then the parser.
            PasswordCall passwordCall = new PasswordCall();
            DEFAULT_INSTANCE = passwordCall;
            PARSER = new AbstractParser<PasswordCall>() {
                @Override
                public PasswordCall parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new PasswordCall(codedInputStream, extensionRegistryLite);
                }
            };
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        /**
         * Mutable form of PasswordCall holding three string fields.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PasswordCallOrBuilder {
            /**
             * Plain (non-volatile) fields, set to empty text by both constructors.
             */
            private Object newPassword_;
            private Object oldPassword_;
            private Object uid_;

            /**
             * All three strings start empty.
             */
            private Builder() {
                this.uid_ = "";
                this.oldPassword_ = "";
                this.newPassword_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.uid_ = "";
                this.oldPassword_ = "";
                this.newPassword_ = "";
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return UserMember.internal_static_UserMember_PasswordCall_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (PasswordCall.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            @Override
            public PasswordCall build() {
                PasswordCall buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Copies the three references into a new message and calls onBuilt.
             */
            @Override
            public PasswordCall buildPartial() {
                PasswordCall passwordCall = new PasswordCall(this);
                passwordCall.uid_ = this.uid_;
                passwordCall.oldPassword_ = this.oldPassword_;
                passwordCall.newPassword_ = this.newPassword_;
                onBuilt();
                return passwordCall;
            }

            /**
             * Superclass reset, then all three strings emptied.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.uid_ = "";
                this.oldPassword_ = "";
                this.newPassword_ = "";
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            /**
             * Restores the empty newPassword and notifies the parent.
             */
            public Builder clearNewPassword() {
                this.newPassword_ = PasswordCall.getDefaultInstance().getNewPassword();
                onChanged();
                return this;
            }

            /**
             * Restores the empty oldPassword and notifies the parent.
             */
            public Builder clearOldPassword() {
                this.oldPassword_ = PasswordCall.getDefaultInstance().getOldPassword();
                onChanged();
                return this;
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            /**
             * Restores the empty uid string and notifies the parent.
             */
            public Builder clearUid() {
                this.uid_ = PasswordCall.getDefaultInstance().getUid();
                onChanged();
                return this;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public PasswordCall getDefaultInstanceForType() {
                return PasswordCall.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserMember.internal_static_UserMember_PasswordCall_descriptor;
            }

            /**
             * Builder-side decode-and-cache for newPassword.
             */
            @Override
            public String getNewPassword() {
                Object ref = this.newPassword_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.newPassword_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getNewPasswordBytes() {
                Object ref = this.newPassword_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.newPassword_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public String getOldPassword() {
                Object ref = this.oldPassword_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.oldPassword_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getOldPasswordBytes() {
                Object ref = this.oldPassword_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.oldPassword_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public String getUid() {
                Object ref = this.uid_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.uid_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getUidBytes() {
                Object ref = this.uid_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.uid_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserMember.internal_static_UserMember_PasswordCall_fieldAccessorTable.ensureFieldAccessorsInitialized(PasswordCall.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message; fields read before a failure are still merged.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                PasswordCall parsedMessage = null;
                try {
                    parsedMessage = PasswordCall.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PasswordCall) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Direct merge for PasswordCall, reflective merge otherwise.
             */
            @Override
            public Builder mergeFrom(Message message) {
                return message instanceof PasswordCall ? mergeFrom((PasswordCall) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * Non-empty strings in the argument overwrite the builder and empty ones leave it
             * alone. Merging uid "" and oldPassword "p" into a builder with uid "7" keeps uid "7"
             * and sets oldPassword to "p".
             */
            public Builder mergeFrom(PasswordCall passwordCall) {
                if (passwordCall == PasswordCall.getDefaultInstance()) {
                    return this;
                }
                if (!passwordCall.getUid().isEmpty()) {
                    this.uid_ = passwordCall.uid_;
                    onChanged();
                }
                if (!passwordCall.getOldPassword().isEmpty()) {
                    this.oldPassword_ = passwordCall.oldPassword_;
                    onChanged();
                }
                if (!passwordCall.getNewPassword().isEmpty()) {
                    this.newPassword_ = passwordCall.newPassword_;
                    onChanged();
                }
                // Runs for every non-default argument, whether or not any field was copied.
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.setField(fieldDescriptor, value);
            }

            /**
             * Null throws NullPointerException; an empty string clears the field in effect.
             */
            public Builder setNewPassword(String str) {
                if (str != null) {
                    this.newPassword_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * UTF-8 check, then the bytes are stored as newPassword.
             */
            public Builder setNewPasswordBytes(ByteString byteString) {
                if (byteString != null) {
                    PasswordCall.checkByteStringIsUtf8(byteString);
                    this.newPassword_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setOldPassword(String str) {
                if (str != null) {
                    this.oldPassword_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setOldPasswordBytes(ByteString byteString) {
                if (byteString != null) {
                    PasswordCall.checkByteStringIsUtf8(byteString);
                    this.oldPassword_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            /**
             * Stores the string uid; null throws NullPointerException.
             */
            public Builder setUid(String str) {
                if (str != null) {
                    this.uid_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * Byte form of setUid, with the UTF-8 check.
             */
            public Builder setUidBytes(ByteString byteString) {
                if (byteString != null) {
                    PasswordCall.checkByteStringIsUtf8(byteString);
                    this.uid_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    /**
     * Read interface shared by PasswordCall and its Builder.
     */
    public interface PasswordCallOrBuilder extends MessageOrBuilder {
        String getNewPassword();

        ByteString getNewPasswordBytes();

        String getOldPassword();

        ByteString getOldPasswordBytes();

        String getUid();

        ByteString getUidBytes();
    }

    /**
     * Response with no fields: zero bytes on the wire, all instances equal, and parsing discards
     * whatever it reads.
     */
    public static final class UpdateResponse extends GeneratedMessageV3 implements UpdateResponseOrBuilder {
        private static final UpdateResponse DEFAULT_INSTANCE;
        private static final Parser<UpdateResponse> PARSER;
        private static final long serialVersionUID = 0;
        /**
         * -1 until isInitialized first runs, then 1.
         */
        private byte memoizedIsInitialized;

        private UpdateResponse() {
            this.memoizedIsInitialized = -1;
        }

        private UpdateResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Consumes and discards fields until the input ends or an end-group tag appears.
         */
        private UpdateResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        // Every non-zero tag is skipped, since this message declares no fields.
                        if (readTag != 0) {
                            if (!codedInputStream.skipField(readTag)) {
                                done = true;
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the empty partial message to the exception.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        public static UpdateResponse getDefaultInstance() {
            return UpdateResponse.DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor taken from index 1 of the file.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UserMember.internal_static_UserMember_UpdateResponse_descriptor;
        }

        /**
         * Empty builder; there is nothing to copy.
         */
        public static Builder newBuilder() {
            return UpdateResponse.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * A prototype contributes nothing, so the builder is equivalent to an empty one.
         */
        public static Builder newBuilder(UpdateResponse updateResponse) {
            return UpdateResponse.DEFAULT_INSTANCE.toBuilder().mergeFrom(updateResponse);
        }

        /**
         * Consumes one length-prefixed message, or returns null at the end of the stream.
         */
        public static UpdateResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(UpdateResponse.PARSER, inputStream);
        }

        public static UpdateResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(UpdateResponse.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Any well-formed bytes parse to an empty message; only malformed encoding fails.
         */
        public static UpdateResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return UpdateResponse.PARSER.parseFrom(byteString);
        }

        public static UpdateResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return UpdateResponse.PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static UpdateResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(UpdateResponse.PARSER, codedInputStream);
        }

        public static UpdateResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(UpdateResponse.PARSER, codedInputStream, extensionRegistryLite);
        }

        public static UpdateResponse parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(UpdateResponse.PARSER, inputStream);
        }

        public static UpdateResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(UpdateResponse.PARSER, inputStream, extensionRegistryLite);
        }

        public static UpdateResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return UpdateResponse.PARSER.parseFrom(bytes);
        }

        public static UpdateResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return UpdateResponse.PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<UpdateResponse> parser() {
            return UpdateResponse.PARSER;
        }

        /**
         * Every UpdateResponse equals every other; other types defer to the superclass.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            return other instanceof UpdateResponse ? true : super.equals(other);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Default instance gets a bare builder; any other goes through a merge that copies
         * nothing.
         */
        @Override
        public Builder toBuilder() {
            if (this == UpdateResponse.DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserMember.internal_static_UserMember_UpdateResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UpdateResponse.class, Builder.class);
        }

        @Override
        public UpdateResponse getDefaultInstanceForType() {
            return UpdateResponse.DEFAULT_INSTANCE;
        }

        @Override
        public Parser<UpdateResponse> getParserForType() {
            return UpdateResponse.PARSER;
        }

        /**
         * The size is 0 once computed, with -1 as the not-yet-computed marker.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            this.memoizedSize = 0;
            return 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * (779 + descriptor hash) * 29 + unknown-field hash, cached unless 0.
         */
        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = (779 + getDescriptorForType().hashCode()) * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes nothing: a serialized UpdateResponse is empty.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        }

        static {
            // Default instance before the parser.
            UpdateResponse updateResponse = new UpdateResponse();
            DEFAULT_INSTANCE = updateResponse;
            PARSER = new AbstractParser<UpdateResponse>() {
                @Override
                public UpdateResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new UpdateResponse(codedInputStream, extensionRegistryLite);
                }
            };
        }

        /**
         * Parent-bound builder, for editing inside another builder.
         */
        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        /**
         * Builder with no fields; its methods hold no field state of their own.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UpdateResponseOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return UserMember.internal_static_UserMember_UpdateResponse_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (UpdateResponse.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            /**
             * Does not throw, since the message is always initialized.
             */
            @Override
            public UpdateResponse build() {
                UpdateResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Produces a new empty message and calls onBuilt.
             */
            @Override
            public UpdateResponse buildPartial() {
                UpdateResponse updateResponse = new UpdateResponse(this);
                onBuilt();
                return updateResponse;
            }

            /**
             * Only superclass state needs resetting.
             */
            @Override
            public Builder clear() {
                super.clear();
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public UpdateResponse getDefaultInstanceForType() {
                return UpdateResponse.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserMember.internal_static_UserMember_UpdateResponse_descriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserMember.internal_static_UserMember_UpdateResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(UpdateResponse.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads and discards a message's bytes, then merges the empty result.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                UpdateResponse parsedMessage = null;
                try {
                    parsedMessage = UpdateResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UpdateResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public Builder mergeFrom(Message message) {
                return message instanceof UpdateResponse ? mergeFrom((UpdateResponse) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * Default instance skipped by identity; any other instance only calls onChanged.
             */
            public Builder mergeFrom(UpdateResponse updateResponse) {
                if (updateResponse == UpdateResponse.getDefaultInstance()) {
                    return this;
                }
                onChanged();
                return this;
            }

            /**
             * Unknown fields are not kept, so the argument is ignored.
             */
            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.setField(fieldDescriptor, value);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    /**
     * Empty read interface for the field-less response.
     */
    public interface UpdateResponseOrBuilder extends MessageOrBuilder {
    }

    /**
     * Immutable request of an unsigned 32-bit uid at field 1 and a string, data, at field 2.
     */
    public static final class UpdateCall extends GeneratedMessageV3 implements UpdateCallOrBuilder {
        /**
         * Field 2, length-delimited, which gives tag 18; uid's field 1 gives tag 8.
         */
        public static final int DATA_FIELD_NUMBER = 2;
        private static final UpdateCall DEFAULT_INSTANCE;
        private static final Parser<UpdateCall> PARSER;
        public static final int UID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        /**
         * String or UTF-8 ByteString; volatile so a cached conversion is visible across threads.
         */
        private volatile Object data_;
        private byte memoizedIsInitialized;
        /**
         * A uint32 held in a Java int; large wire values read back negative.
         */
        private int uid_;

        /**
         * uid 0 and empty data, which are also the starting values for parsing.
         */
        private UpdateCall() {
            this.memoizedIsInitialized = -1;
            this.uid_ = 0;
            this.data_ = "";
        }

        private UpdateCall(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        /**
         * Reads tags until the end of input, storing tags 8 and 18 and skipping the rest; repeated
         * fields keep the last value.
         */
        private UpdateCall(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            // Tag 8: field 1 as a varint.
                            if (readTag == 8) {
                                this.uid_ = codedInputStream.readUInt32();
                            } else if (readTag != 18) {
                                // Unrecognized tags are skipped; an end-group tag ends parsing.
                                if (!codedInputStream.skipField(readTag)) {
                                    done = true;
                                }
                            } else {
                                // Tag 18: data at field 2, required to be valid UTF-8.
                                this.data_ = codedInputStream.readStringRequireUtf8();
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            makeExtensionsImmutable();
        }

        /**
         * Shared default with uid 0 and empty data.
         */
        public static UpdateCall getDefaultInstance() {
            return UpdateCall.DEFAULT_INSTANCE;
        }

        /**
         * Returns the descriptor taken from index 0 of the file.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return UserMember.internal_static_UserMember_UpdateCall_descriptor;
        }

        /**
         * Empty builder through the toBuilder shortcut.
         */
        public static Builder newBuilder() {
            return UpdateCall.DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Fresh builder holding the prototype's non-default fields.
         */
        public static Builder newBuilder(UpdateCall updateCall) {
            return UpdateCall.DEFAULT_INSTANCE.toBuilder().mergeFrom(updateCall);
        }

        /**
         * Length-prefixed read that returns null at the end of the stream.
         */
        public static UpdateCall parseDelimitedFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(UpdateCall.PARSER, inputStream);
        }

        public static UpdateCall parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(UpdateCall.PARSER, inputStream, extensionRegistryLite);
        }

        /**
         * Whole-input parse; invalid UTF-8 in data throws.
         */
        public static UpdateCall parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return UpdateCall.PARSER.parseFrom(byteString);
        }

        public static UpdateCall parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return UpdateCall.PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static UpdateCall parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(UpdateCall.PARSER, codedInputStream);
        }

        public static UpdateCall parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(UpdateCall.PARSER, codedInputStream, extensionRegistryLite);
        }

        public static UpdateCall parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageV3.parseWithIOException(UpdateCall.PARSER, inputStream);
        }

        public static UpdateCall parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageV3.parseWithIOException(UpdateCall.PARSER, inputStream, extensionRegistryLite);
        }

        public static UpdateCall parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return UpdateCall.PARSER.parseFrom(bytes);
        }

        public static UpdateCall parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return UpdateCall.PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<UpdateCall> parser() {
            return UpdateCall.PARSER;
        }

        /**
         * Value equality over uid and data; other types defer to the superclass.
         */
        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof UpdateCall)) {
                return super.equals(other);
            }
            UpdateCall updateCall = (UpdateCall) other;
            // uid is compared first, so a differing uid avoids decoding data.
            if (getUid() != updateCall.getUid() || !getData().equals(updateCall.getData())) {
                return false;
            }
            return true;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder holding this message's values; the default instance skips the merge.
         */
        @Override
        public Builder toBuilder() {
            if (this == UpdateCall.DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        /**
         * Finishes the accessor table for Uid and Data on first use.
         */
        @Override
        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return UserMember.internal_static_UserMember_UpdateCall_fieldAccessorTable.ensureFieldAccessorsInitialized(UpdateCall.class, Builder.class);
        }

        @Override
        public UpdateCall getDefaultInstanceForType() {
            return UpdateCall.DEFAULT_INSTANCE;
        }

        /**
         * Decodes data bytes on the first read and caches the String.
         */
        @Override
        public String getData() {
            Object ref = this.data_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            this.data_ = stringUtf8;
            return stringUtf8;
        }

        /**
         * Encodes data once and caches the bytes used for sizing and writing.
         */
        @Override
        public ByteString getDataBytes() {
            Object ref = this.data_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
            this.data_ = copyFromUtf8;
            return copyFromUtf8;
        }

        @Override
        public Parser<UpdateCall> getParserForType() {
            return UpdateCall.PARSER;
        }

        /**
         * Cached size, where -1 means not computed. Example: uid 1 and data "hello" give 2 + (1 +
         * 1 + 5) = 9 bytes, and uid 0 with empty data gives 0.
         */
        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int uid = this.uid_;
            int computeUInt32Size = uid != 0 ? 0 + CodedOutputStream.computeUInt32Size(1, uid) : 0;
            // Empty data adds nothing, the same test writeTo uses.
            if (!getDataBytes().isEmpty()) {
                computeUInt32Size += GeneratedMessageV3.computeStringSize(2, this.data_);
            }
            this.memoizedSize = computeUInt32Size;
            return computeUInt32Size;
        }

        @Override
        public int getUid() {
            return this.uid_;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * 779 plus the descriptor hash, then (h * 37 + 1) * 53 + uid and (h * 37 + 2) * 53 + data
         * hash; cached unless 0.
         */
        @Override
        public int hashCode() {
            int memoized = this.memoizedHashCode;
            if (memoized != 0) {
                return memoized;
            }
            int hashCode = (41 * 19) + getDescriptorForType().hashCode();
            hashCode = (hashCode * 37 + 1) * 53 + getUid();
            hashCode = (hashCode * 37 + 2) * 53 + getData().hashCode();
            hashCode = hashCode * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        /**
         * No required fields, so this is always true.
         */
        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes uid under tag 8 and data under tag 18, each only when non-default.
         */
        @Override
        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            int uid = this.uid_;
            if (uid != 0) {
                codedOutputStream.writeUInt32(1, uid);
            }
            // The byte form is tested, so data is encoded once and those bytes are written.
            if (!getDataBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.data_);
            }
        }

        static {
            // Default instance first, then the parser.
            UpdateCall updateCall = new UpdateCall();
            DEFAULT_INSTANCE = updateCall;
            PARSER = new AbstractParser<UpdateCall>() {
                @Override
                public UpdateCall parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                    return new UpdateCall(codedInputStream, extensionRegistryLite);
                }
            };
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        /**
         * Mutable form of UpdateCall with a uid and a data string.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UpdateCallOrBuilder {
            /**
             * Plain field set to empty text by both constructors; uid defaults to 0.
             */
            private Object data_;
            private int uid_;

            /**
             * Starts data as empty text to match the message default.
             */
            private Builder() {
                this.data_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.data_ = "";
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return UserMember.internal_static_UserMember_UpdateCall_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (UpdateCall.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.addRepeatedField(fieldDescriptor, value);
            }

            @Override
            public UpdateCall build() {
                UpdateCall buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException(buildPartial);
            }

            /**
             * Copies uid and the data reference into a new message and calls onBuilt.
             */
            @Override
            public UpdateCall buildPartial() {
                UpdateCall updateCall = new UpdateCall(this);
                updateCall.uid_ = this.uid_;
                updateCall.data_ = this.data_;
                onBuilt();
                return updateCall;
            }

            /**
             * Superclass reset, then uid 0 and empty data.
             */
            @Override
            public Builder clear() {
                super.clear();
                this.uid_ = 0;
                this.data_ = "";
                return this;
            }

            /**
             * Restores the empty data string and notifies the parent.
             */
            public Builder clearData() {
                this.data_ = UpdateCall.getDefaultInstance().getData();
                onChanged();
                return this;
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            /**
             * Resets uid to 0 and notifies the parent.
             */
            public Builder clearUid() {
                this.uid_ = 0;
                onChanged();
                return this;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            /**
             * Builder-side decode-and-cache for data.
             */
            @Override
            public String getData() {
                Object ref = this.data_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                this.data_ = stringUtf8;
                return stringUtf8;
            }

            @Override
            public ByteString getDataBytes() {
                Object ref = this.data_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) ref);
                this.data_ = copyFromUtf8;
                return copyFromUtf8;
            }

            @Override
            public UpdateCall getDefaultInstanceForType() {
                return UpdateCall.getDefaultInstance();
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserMember.internal_static_UserMember_UpdateCall_descriptor;
            }

            @Override
            public int getUid() {
                return this.uid_;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return UserMember.internal_static_UserMember_UpdateCall_fieldAccessorTable.ensureFieldAccessorsInitialized(UpdateCall.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Merges a parsed message, keeping any fields read before a failure.
             */
            @Override
            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                UpdateCall parsedMessage = null;
                try {
                    parsedMessage = UpdateCall.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UpdateCall) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Same-type shortcut; other types use the reflective merge.
             */
            @Override
            public Builder mergeFrom(Message message) {
                return message instanceof UpdateCall ? mergeFrom((UpdateCall) message) : (Builder) super.mergeFrom(message);
            }

            /**
             * Only non-default fields of the argument overwrite the builder. Merging uid 0 with
             * data "z" into a builder holding uid 4 keeps uid 4 and sets data to "z".
             */
            public Builder mergeFrom(UpdateCall updateCall) {
                if (updateCall == UpdateCall.getDefaultInstance()) {
                    return this;
                }
                if (updateCall.getUid() != 0) {
                    setUid(updateCall.getUid());
                }
                if (!updateCall.getData().isEmpty()) {
                    // The getData call above has already converted the source field to a String,
                    // so that reference is copied.
                    this.data_ = updateCall.data_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            /**
             * Null throws NullPointerException; an empty string makes data absent on the wire.
             */
            public Builder setData(String str) {
                if (str != null) {
                    this.data_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            /**
             * UTF-8 check, then the bytes are stored as data.
             */
            public Builder setDataBytes(ByteString byteString) {
                if (byteString != null) {
                    UpdateCall.checkByteStringIsUtf8(byteString);
                    this.data_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object value) {
                return (Builder) super.setField(fieldDescriptor, value);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int index, Object value) {
                return (Builder) super.setRepeatedField(fieldDescriptor, index, value);
            }

            /**
             * Accepts any int; 0 omits uid from the wire form.
             */
            public Builder setUid(int value) {
                this.uid_ = value;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    /**
     * Read interface shared by UpdateCall and its Builder.
     */
    public interface UpdateCallOrBuilder extends MessageOrBuilder {
        String getData();

        ByteString getDataBytes();

        int getUid();
    }
}
