package com.solmetec.mkz.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComicChapter {
    private static final Descriptors.Descriptor internal_static_ComicChapter_DetailCall_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicChapter_DetailCall_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicChapter_DetailResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicChapter_DetailResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicChapter_ListsCall_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicChapter_ListsCall_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicChapter_ListsRecord_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicChapter_ListsRecord_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicChapter_ListsResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicChapter_ListsResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicChapter_PageRecord_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicChapter_PageRecord_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicChapter_ReadAddCall_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicChapter_ReadAddCall_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicChapter_ReadAddResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicChapter_ReadAddResponse_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized form of comic_chapter.proto
        String[] descriptorData = {"\n\u0013comic_chapter.proto\u0012\fComicChapter\"\u001d\n\tListsCall\u0012\u0010\n\bcomic_id\u0018\u0001 \u0001(\r\":\n\rListsResponse\u0012)\n\u0006record\u0018\u0001 \u0003(\u000b2\u0019.ComicChapter.ListsRecord\"`\n\u000bListsRecord\u0012\u0012\n\nchapter_id\u0018\u0001 \u0001(\r\u0012\u000b\n\u0003num\u0018\u0002 \u0001(\r\u0012\r\n\u0005title\u0018\u0003 \u0001(\t\u0012\r\n\u0005cover\u0018\u0004 \u0001(\t\u0012\u0012\n\nread_count\u0018\u0005 \u0001(\r\"?\n\nDetailCall\u0012\u0010\n\bcomic_id\u0018\u0001 \u0001(\r\u0012\u0012\n\nchapter_id\u0018\u0002 \u0001(\r\u0012\u000b\n\u0003uid\u0018\u0003 \u0001(\r\"\u0098\u0001\n\u000eDetailResponse\u0012\r\n\u0005title\u0018\u0001 \u0001(\t\u0012\u0012\n\nread_count\u0018\u0002 \u0001(\r\u0012\u0013\n\u000bcreate_time\u0018\u0003 \u0001(\u0004\u0012&\n\u0004page\u0018\u0004 \u0003(\u000b2\u0018.ComicChapter.PageRecord\u0012\u0019\n\u0011collection_status\u0018\u0005 \u0001(\r\u0012\u000b\n\u0003num\u0018\u0006 \u0001(\r\",\n\nPageRecord\u0012\u000f\n\u0007page_id\u0018\u0001 \u0001(\r\u0012\r\n\u0005image\u0018\u0002 \u0001(\t\"3\n\u000bReadAddCall\u0012\u0010\n\bcomic_id\u0018\u0001 \u0001(\r\u0012\u0012\n\nchapter_id\u0018\u0002 \u0001(\r\"\u0011\n\u000fReadAddResponseB&\n\u0015com.xmtj.mkz.protobuf\u00a2\u0002\fComicChapterb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ComicChapter.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_ComicChapter_ListsCall_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_ComicChapter_ListsCall_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicChapter_ListsCall_descriptor, new String[]{"ComicId"});
        internal_static_ComicChapter_ListsResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_ComicChapter_ListsResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicChapter_ListsResponse_descriptor, new String[]{"Record"});
        internal_static_ComicChapter_ListsRecord_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        internal_static_ComicChapter_ListsRecord_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicChapter_ListsRecord_descriptor, new String[]{"ChapterId", "Num", "Title", "Cover", "ReadCount"});
        internal_static_ComicChapter_DetailCall_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(3);
        internal_static_ComicChapter_DetailCall_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicChapter_DetailCall_descriptor, new String[]{"ComicId", "ChapterId", "Uid"});
        internal_static_ComicChapter_DetailResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(4);
        internal_static_ComicChapter_DetailResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicChapter_DetailResponse_descriptor, new String[]{"Title", "ReadCount", "CreateTime", "Page", "CollectionStatus", "Num"});
        internal_static_ComicChapter_PageRecord_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(5);
        internal_static_ComicChapter_PageRecord_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicChapter_PageRecord_descriptor, new String[]{"PageId", "Image"});
        internal_static_ComicChapter_ReadAddCall_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(6);
        internal_static_ComicChapter_ReadAddCall_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicChapter_ReadAddCall_descriptor, new String[]{"ComicId", "ChapterId"});
        internal_static_ComicChapter_ReadAddResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(7);
        internal_static_ComicChapter_ReadAddResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicChapter_ReadAddResponse_descriptor, new String[0]);
    }

    private ComicChapter() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static final class ReadAddResponse extends GeneratedMessageV3 implements ReadAddResponseOrBuilder {
        private static final ReadAddResponse DEFAULT_INSTANCE = new ReadAddResponse();
        private static final Parser<ReadAddResponse> PARSER = new AbstractParser<ReadAddResponse>() {
            public ReadAddResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ReadAddResponse(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;

        private ReadAddResponse() {
            this.memoizedIsInitialized = -1;
        }

        private ReadAddResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            default:
                                if (codedInputStream.skipField(readTag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                makeExtensionsImmutable();
            }
        }

        private ReadAddResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static ReadAddResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicChapter.internal_static_ComicChapter_ReadAddResponse_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ReadAddResponse readAddResponse) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(readAddResponse);
        }

        public static ReadAddResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ReadAddResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ReadAddResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ReadAddResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ReadAddResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ReadAddResponse) PARSER.parseFrom(byteString);
        }

        public static ReadAddResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ReadAddResponse) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ReadAddResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ReadAddResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ReadAddResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ReadAddResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static ReadAddResponse parseFrom(InputStream inputStream) throws IOException {
            return (ReadAddResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ReadAddResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ReadAddResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ReadAddResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return (ReadAddResponse) PARSER.parseFrom(bytes);
        }

        public static ReadAddResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ReadAddResponse) PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<ReadAddResponse> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReadAddResponse)) {
                return super.equals(obj);
            }
            return true;
        }

        public ReadAddResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<ReadAddResponse> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            this.memoizedSize = 0;
            return 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((getDescriptorForType().hashCode() + 779) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicChapter.internal_static_ComicChapter_ReadAddResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ReadAddResponse.class, Builder.class);
        }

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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReadAddResponseOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicChapter.internal_static_ComicChapter_ReadAddResponse_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (ReadAddResponse.alwaysUseFieldBuilders) {
                }
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ReadAddResponse build() {
                ReadAddResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public ReadAddResponse buildPartial() {
                ReadAddResponse readAddResponse = new ReadAddResponse((GeneratedMessageV3.Builder<?>) this);
                onBuilt();
                return readAddResponse;
            }

            public Builder clear() {
                return (Builder) super.clear();
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public ReadAddResponse getDefaultInstanceForType() {
                return ReadAddResponse.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicChapter.internal_static_ComicChapter_ReadAddResponse_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicChapter.internal_static_ComicChapter_ReadAddResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ReadAddResponse.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ReadAddResponse readAddResponse = null;
                ReadAddResponse parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (ReadAddResponse) ReadAddResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        readAddResponse = (ReadAddResponse) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (readAddResponse != null) {
                        mergeFrom(readAddResponse);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof ReadAddResponse) {
                    return mergeFrom((ReadAddResponse) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(ReadAddResponse readAddResponse) {
                if (readAddResponse != ReadAddResponse.getDefaultInstance()) {
                    onChanged();
                }
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    public interface ReadAddResponseOrBuilder extends MessageOrBuilder {
    }

    public static final class ReadAddCall extends GeneratedMessageV3 implements ReadAddCallOrBuilder {
        public static final int CHAPTER_ID_FIELD_NUMBER = 2;
        public static final int COMIC_ID_FIELD_NUMBER = 1;
        private static final ReadAddCall DEFAULT_INSTANCE = new ReadAddCall();
        private static final Parser<ReadAddCall> PARSER = new AbstractParser<ReadAddCall>() {
            public ReadAddCall parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ReadAddCall(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private int chapterId_;
        private int comicId_;
        private byte memoizedIsInitialized;

        private ReadAddCall() {
            this.memoizedIsInitialized = -1;
            this.comicId_ = 0;
            this.chapterId_ = 0;
        }

        private ReadAddCall(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.comicId_ = codedInputStream.readUInt32();
                                break;
                            case 16:
                                this.chapterId_ = codedInputStream.readUInt32();
                                break;
                            default:
                                if (codedInputStream.skipField(readTag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                makeExtensionsImmutable();
            }
        }

        private ReadAddCall(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static ReadAddCall getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicChapter.internal_static_ComicChapter_ReadAddCall_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ReadAddCall readAddCall) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(readAddCall);
        }

        public static ReadAddCall parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ReadAddCall) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ReadAddCall parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ReadAddCall) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ReadAddCall parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ReadAddCall) PARSER.parseFrom(byteString);
        }

        public static ReadAddCall parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ReadAddCall) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ReadAddCall parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ReadAddCall) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ReadAddCall parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ReadAddCall) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static ReadAddCall parseFrom(InputStream inputStream) throws IOException {
            return (ReadAddCall) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ReadAddCall parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ReadAddCall) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ReadAddCall parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return (ReadAddCall) PARSER.parseFrom(bytes);
        }

        public static ReadAddCall parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ReadAddCall) PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<ReadAddCall> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ReadAddCall)) {
                return super.equals(obj);
            }
            ReadAddCall readAddCall = (ReadAddCall) obj;
            return (getComicId() == readAddCall.getComicId()) && getChapterId() == readAddCall.getChapterId();
        }

        public int getChapterId() {
            return this.chapterId_;
        }

        public int getComicId() {
            return this.comicId_;
        }

        public ReadAddCall getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<ReadAddCall> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (this.comicId_ != 0) {
                total = 0 + CodedOutputStream.computeUInt32Size(1, this.comicId_);
            }
            if (this.chapterId_ != 0) {
                total += CodedOutputStream.computeUInt32Size(2, this.chapterId_);
            }
            this.memoizedSize = total;
            return total;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((((((((getDescriptorForType().hashCode() + 779) * 37) + 1) * 53) + getComicId()) * 37) + 2) * 53) + getChapterId()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicChapter.internal_static_ComicChapter_ReadAddCall_fieldAccessorTable.ensureFieldAccessorsInitialized(ReadAddCall.class, Builder.class);
        }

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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.comicId_ != 0) {
                codedOutputStream.writeUInt32(1, this.comicId_);
            }
            if (this.chapterId_ != 0) {
                codedOutputStream.writeUInt32(2, this.chapterId_);
            }
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ReadAddCallOrBuilder {
            private int chapterId_;
            private int comicId_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicChapter.internal_static_ComicChapter_ReadAddCall_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (ReadAddCall.alwaysUseFieldBuilders) {
                }
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ReadAddCall build() {
                ReadAddCall buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public ReadAddCall buildPartial() {
                ReadAddCall readAddCall = new ReadAddCall((GeneratedMessageV3.Builder<?>) this);
                readAddCall.comicId_ = this.comicId_;
                readAddCall.chapterId_ = this.chapterId_;
                onBuilt();
                return readAddCall;
            }

            public Builder clear() {
                super.clear();
                this.comicId_ = 0;
                this.chapterId_ = 0;
                return this;
            }

            public Builder clearChapterId() {
                this.chapterId_ = 0;
                onChanged();
                return this;
            }

            public Builder clearComicId() {
                this.comicId_ = 0;
                onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public int getChapterId() {
                return this.chapterId_;
            }

            public int getComicId() {
                return this.comicId_;
            }

            public ReadAddCall getDefaultInstanceForType() {
                return ReadAddCall.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicChapter.internal_static_ComicChapter_ReadAddCall_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicChapter.internal_static_ComicChapter_ReadAddCall_fieldAccessorTable.ensureFieldAccessorsInitialized(ReadAddCall.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ReadAddCall readAddCall = null;
                ReadAddCall parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (ReadAddCall) ReadAddCall.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        readAddCall = (ReadAddCall) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (readAddCall != null) {
                        mergeFrom(readAddCall);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof ReadAddCall) {
                    return mergeFrom((ReadAddCall) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(ReadAddCall readAddCall) {
                if (readAddCall != ReadAddCall.getDefaultInstance()) {
                    if (readAddCall.getComicId() != 0) {
                        setComicId(readAddCall.getComicId());
                    }
                    if (readAddCall.getChapterId() != 0) {
                        setChapterId(readAddCall.getChapterId());
                    }
                    onChanged();
                }
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder setChapterId(int i) {
                this.chapterId_ = i;
                onChanged();
                return this;
            }

            public Builder setComicId(int i) {
                this.comicId_ = i;
                onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    public interface ReadAddCallOrBuilder extends MessageOrBuilder {
        int getChapterId();

        int getComicId();
    }

    public static final class PageRecord extends GeneratedMessageV3 implements PageRecordOrBuilder {
        public static final int IMAGE_FIELD_NUMBER = 2;
        public static final int PAGE_ID_FIELD_NUMBER = 1;
        private static final PageRecord DEFAULT_INSTANCE = new PageRecord();
        private static final Parser<PageRecord> PARSER = new AbstractParser<PageRecord>() {
            public PageRecord parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new PageRecord(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private volatile Object image_;
        private byte memoizedIsInitialized;
        private int pageId_;

        private PageRecord() {
            this.memoizedIsInitialized = -1;
            this.pageId_ = 0;
            this.image_ = "";
        }

        private PageRecord(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.pageId_ = codedInputStream.readUInt32();
                                break;
                            case 18:
                                this.image_ = codedInputStream.readStringRequireUtf8();
                                break;
                            default:
                                if (codedInputStream.skipField(readTag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                makeExtensionsImmutable();
            }
        }

        private PageRecord(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static PageRecord getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicChapter.internal_static_ComicChapter_PageRecord_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PageRecord pageRecord) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(pageRecord);
        }

        public static PageRecord parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (PageRecord) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static PageRecord parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PageRecord) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static PageRecord parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (PageRecord) PARSER.parseFrom(byteString);
        }

        public static PageRecord parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PageRecord) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static PageRecord parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (PageRecord) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static PageRecord parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PageRecord) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static PageRecord parseFrom(InputStream inputStream) throws IOException {
            return (PageRecord) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static PageRecord parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (PageRecord) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static PageRecord parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return (PageRecord) PARSER.parseFrom(bytes);
        }

        public static PageRecord parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (PageRecord) PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<PageRecord> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PageRecord)) {
                return super.equals(obj);
            }
            PageRecord pageRecord = (PageRecord) obj;
            return (getPageId() == pageRecord.getPageId()) && getImage().equals(pageRecord.getImage());
        }

        public PageRecord getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public String getImage() {
            Object obj = this.image_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.image_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getImageBytes() {
            Object obj = this.image_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.image_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public int getPageId() {
            return this.pageId_;
        }

        public Parser<PageRecord> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (this.pageId_ != 0) {
                total = 0 + CodedOutputStream.computeUInt32Size(1, this.pageId_);
            }
            if (!getImageBytes().isEmpty()) {
                total += GeneratedMessageV3.computeStringSize(2, this.image_);
            }
            this.memoizedSize = total;
            return total;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((((((((getDescriptorForType().hashCode() + 779) * 37) + 1) * 53) + getPageId()) * 37) + 2) * 53) + getImage().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicChapter.internal_static_ComicChapter_PageRecord_fieldAccessorTable.ensureFieldAccessorsInitialized(PageRecord.class, Builder.class);
        }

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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.pageId_ != 0) {
                codedOutputStream.writeUInt32(1, this.pageId_);
            }
            if (!getImageBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 2, this.image_);
            }
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements PageRecordOrBuilder {
            private Object image_;
            private int pageId_;

            private Builder() {
                this.image_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.image_ = "";
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicChapter.internal_static_ComicChapter_PageRecord_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (PageRecord.alwaysUseFieldBuilders) {
                }
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public PageRecord build() {
                PageRecord buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public PageRecord buildPartial() {
                PageRecord pageRecord = new PageRecord((GeneratedMessageV3.Builder<?>) this);
                pageRecord.pageId_ = this.pageId_;
                pageRecord.image_ = this.image_;
                onBuilt();
                return pageRecord;
            }

            public Builder clear() {
                super.clear();
                this.pageId_ = 0;
                this.image_ = "";
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearImage() {
                this.image_ = PageRecord.getDefaultInstance().getImage();
                onChanged();
                return this;
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder clearPageId() {
                this.pageId_ = 0;
                onChanged();
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public PageRecord getDefaultInstanceForType() {
                return PageRecord.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicChapter.internal_static_ComicChapter_PageRecord_descriptor;
            }

            public String getImage() {
                Object obj = this.image_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.image_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getImageBytes() {
                Object obj = this.image_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.image_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public int getPageId() {
                return this.pageId_;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicChapter.internal_static_ComicChapter_PageRecord_fieldAccessorTable.ensureFieldAccessorsInitialized(PageRecord.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                PageRecord pageRecord = null;
                PageRecord parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (PageRecord) PageRecord.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        pageRecord = (PageRecord) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (pageRecord != null) {
                        mergeFrom(pageRecord);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof PageRecord) {
                    return mergeFrom((PageRecord) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(PageRecord pageRecord) {
                if (pageRecord != PageRecord.getDefaultInstance()) {
                    if (pageRecord.getPageId() != 0) {
                        setPageId(pageRecord.getPageId());
                    }
                    if (!pageRecord.getImage().isEmpty()) {
                        this.image_ = pageRecord.image_;
                        onChanged();
                    }
                    onChanged();
                }
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder setImage(String str) {
                if (str != null) {
                    this.image_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setImageBytes(ByteString byteString) {
                if (byteString != null) {
                    checkByteStringIsUtf8(byteString);
                    this.image_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setPageId(int i) {
                this.pageId_ = i;
                onChanged();
                return this;
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    public interface PageRecordOrBuilder extends MessageOrBuilder {
        String getImage();

        ByteString getImageBytes();

        int getPageId();
    }

    public static final class DetailResponse extends GeneratedMessageV3 implements DetailResponseOrBuilder {
        public static final int COLLECTION_STATUS_FIELD_NUMBER = 5;
        public static final int CREATE_TIME_FIELD_NUMBER = 3;
        public static final int NUM_FIELD_NUMBER = 6;
        public static final int PAGE_FIELD_NUMBER = 4;
        public static final int READ_COUNT_FIELD_NUMBER = 2;
        public static final int TITLE_FIELD_NUMBER = 1;
        private static final DetailResponse DEFAULT_INSTANCE = new DetailResponse();
        private static final Parser<DetailResponse> PARSER = new AbstractParser<DetailResponse>() {
            public DetailResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new DetailResponse(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private int collectionStatus_;
        private long createTime_;
        private byte memoizedIsInitialized;
        private int num_;
        private List<PageRecord> page_;
        private int readCount_;
        private volatile Object title_;

        private DetailResponse() {
            this.memoizedIsInitialized = -1;
            this.title_ = "";
            this.readCount_ = 0;
            this.createTime_ = 0;
            this.page_ = Collections.emptyList();
            this.collectionStatus_ = 0;
            this.num_ = 0;
        }

        private DetailResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int mutableBits = 0;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.title_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 16:
                                this.readCount_ = codedInputStream.readUInt32();
                                break;
                            case 24:
                                this.createTime_ = codedInputStream.readUInt64();
                                break;
                            case 34:
                                if ((mutableBits & 8) != 8) {
                                    this.page_ = new ArrayList();
                                    mutableBits |= 8;
                                }
                                this.page_.add(codedInputStream.readMessage(PageRecord.parser(), extensionRegistryLite));
                                break;
                            case 40:
                                this.collectionStatus_ = codedInputStream.readUInt32();
                                break;
                            case 48:
                                this.num_ = codedInputStream.readUInt32();
                                break;
                            default:
                                if (codedInputStream.skipField(readTag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                if ((mutableBits & 8) == 8) {
                    this.page_ = Collections.unmodifiableList(this.page_);
                }
                makeExtensionsImmutable();
            }
        }

        private DetailResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static DetailResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicChapter.internal_static_ComicChapter_DetailResponse_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(DetailResponse detailResponse) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(detailResponse);
        }

        public static DetailResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (DetailResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static DetailResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DetailResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static DetailResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (DetailResponse) PARSER.parseFrom(byteString);
        }

        public static DetailResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (DetailResponse) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static DetailResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (DetailResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static DetailResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DetailResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static DetailResponse parseFrom(InputStream inputStream) throws IOException {
            return (DetailResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static DetailResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DetailResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static DetailResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return (DetailResponse) PARSER.parseFrom(bytes);
        }

        public static DetailResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (DetailResponse) PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<DetailResponse> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DetailResponse)) {
                return super.equals(obj);
            }
            DetailResponse detailResponse = (DetailResponse) obj;
            return (((((getTitle().equals(detailResponse.getTitle())) && getReadCount() == detailResponse.getReadCount()) && getCreateTime() == detailResponse.getCreateTime()) && getPageList().equals(detailResponse.getPageList())) && getCollectionStatus() == detailResponse.getCollectionStatus()) && getNum() == detailResponse.getNum();
        }

        public int getCollectionStatus() {
            return this.collectionStatus_;
        }

        public long getCreateTime() {
            return this.createTime_;
        }

        public DetailResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public int getNum() {
            return this.num_;
        }

        public PageRecord getPage(int i) {
            return this.page_.get(i);
        }

        public int getPageCount() {
            return this.page_.size();
        }

        public List<PageRecord> getPageList() {
            return this.page_;
        }

        public PageRecordOrBuilder getPageOrBuilder(int i) {
            return this.page_.get(i);
        }

        public List<? extends PageRecordOrBuilder> getPageOrBuilderList() {
            return this.page_;
        }

        public Parser<DetailResponse> getParserForType() {
            return PARSER;
        }

        public int getReadCount() {
            return this.readCount_;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (!getTitleBytes().isEmpty()) {
                total = 0 + GeneratedMessageV3.computeStringSize(1, this.title_);
            }
            if (this.readCount_ != 0) {
                total += CodedOutputStream.computeUInt32Size(2, this.readCount_);
            }
            if (this.createTime_ != 0) {
                total += CodedOutputStream.computeUInt64Size(3, this.createTime_);
            }
            for (int i = 0; i < this.page_.size(); i++) {
                total += CodedOutputStream.computeMessageSize(4, this.page_.get(i));
            }
            if (this.collectionStatus_ != 0) {
                total += CodedOutputStream.computeUInt32Size(5, this.collectionStatus_);
            }
            if (this.num_ != 0) {
                total += CodedOutputStream.computeUInt32Size(6, this.num_);
            }
            this.memoizedSize = total;
            return total;
        }

        public String getTitle() {
            Object obj = this.title_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.title_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getTitleBytes() {
            Object obj = this.title_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.title_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((((((((((getDescriptorForType().hashCode() + 779) * 37) + 1) * 53) + getTitle().hashCode()) * 37) + 2) * 53) + getReadCount()) * 37) + 3) * 53) + Internal.hashLong(getCreateTime());
            if (getPageCount() > 0) {
                hashCode = (((hashCode * 37) + 4) * 53) + getPageList().hashCode();
            }
            int hashCode2 = (((((((((hashCode * 37) + 5) * 53) + getCollectionStatus()) * 37) + 6) * 53) + getNum()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicChapter.internal_static_ComicChapter_DetailResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(DetailResponse.class, Builder.class);
        }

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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (!getTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 1, this.title_);
            }
            if (this.readCount_ != 0) {
                codedOutputStream.writeUInt32(2, this.readCount_);
            }
            if (this.createTime_ != 0) {
                codedOutputStream.writeUInt64(3, this.createTime_);
            }
            for (int i = 0; i < this.page_.size(); i++) {
                codedOutputStream.writeMessage(4, this.page_.get(i));
            }
            if (this.collectionStatus_ != 0) {
                codedOutputStream.writeUInt32(5, this.collectionStatus_);
            }
            if (this.num_ != 0) {
                codedOutputStream.writeUInt32(6, this.num_);
            }
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DetailResponseOrBuilder {
            private int bitField0_;
            private int collectionStatus_;
            private long createTime_;
            private int num_;
            private RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> pageBuilder_;
            private List<PageRecord> page_;
            private int readCount_;
            private Object title_;

            private Builder() {
                this.title_ = "";
                this.page_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.title_ = "";
                this.page_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void ensurePageIsMutable() {
                if ((this.bitField0_ & 8) != 8) {
                    this.page_ = new ArrayList(this.page_);
                    this.bitField0_ |= 8;
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicChapter.internal_static_ComicChapter_DetailResponse_descriptor;
            }

            private RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> getPageFieldBuilder() {
                if (this.pageBuilder_ == null) {
                    List<PageRecord> list = this.page_;
                    boolean isMutable = true;
                    if ((this.bitField0_ & 8) != 8) {
                        isMutable = false;
                    }
                    this.pageBuilder_ = new RepeatedFieldBuilderV3<>(list, isMutable, getParentForChildren(), isClean());
                    this.page_ = null;
                }
                return this.pageBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                if (DetailResponse.alwaysUseFieldBuilders) {
                    getPageFieldBuilder();
                }
            }

            public Builder addAllPage(Iterable<? extends PageRecord> iterable) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensurePageIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.page_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            public Builder addPage(int i, PageRecord.Builder builder) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensurePageIsMutable();
                    this.page_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addPage(int i, PageRecord pageRecord) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (pageRecord != null) {
                        ensurePageIsMutable();
                        this.page_.add(i, pageRecord);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(i, pageRecord);
                }
                return this;
            }

            public Builder addPage(PageRecord.Builder builder) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensurePageIsMutable();
                    this.page_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            public Builder addPage(PageRecord pageRecord) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (pageRecord != null) {
                        ensurePageIsMutable();
                        this.page_.add(pageRecord);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(pageRecord);
                }
                return this;
            }

            public PageRecord.Builder addPageBuilder() {
                return getPageFieldBuilder().addBuilder(PageRecord.getDefaultInstance());
            }

            public PageRecord.Builder addPageBuilder(int i) {
                return getPageFieldBuilder().addBuilder(i, PageRecord.getDefaultInstance());
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public DetailResponse build() {
                DetailResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public DetailResponse buildPartial() {
                DetailResponse detailResponse = new DetailResponse((GeneratedMessageV3.Builder<?>) this);
                int i = this.bitField0_;
                detailResponse.title_ = this.title_;
                detailResponse.readCount_ = this.readCount_;
                detailResponse.createTime_ = this.createTime_;
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 8) == 8) {
                        this.page_ = Collections.unmodifiableList(this.page_);
                        this.bitField0_ &= -9;
                    }
                    detailResponse.page_ = this.page_;
                } else {
                    detailResponse.page_ = repeatedFieldBuilderV3.build();
                }
                detailResponse.collectionStatus_ = this.collectionStatus_;
                detailResponse.num_ = this.num_;
                detailResponse.bitField0_ = 0;
                onBuilt();
                return detailResponse;
            }

            public Builder clear() {
                super.clear();
                this.title_ = "";
                this.readCount_ = 0;
                this.createTime_ = 0;
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.page_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                this.collectionStatus_ = 0;
                this.num_ = 0;
                return this;
            }

            public Builder clearCollectionStatus() {
                this.collectionStatus_ = 0;
                onChanged();
                return this;
            }

            public Builder clearCreateTime() {
                this.createTime_ = 0;
                onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearNum() {
                this.num_ = 0;
                onChanged();
                return this;
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder clearPage() {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.page_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder clearReadCount() {
                this.readCount_ = 0;
                onChanged();
                return this;
            }

            public Builder clearTitle() {
                this.title_ = DetailResponse.getDefaultInstance().getTitle();
                onChanged();
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public int getCollectionStatus() {
                return this.collectionStatus_;
            }

            public long getCreateTime() {
                return this.createTime_;
            }

            public DetailResponse getDefaultInstanceForType() {
                return DetailResponse.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicChapter.internal_static_ComicChapter_DetailResponse_descriptor;
            }

            public int getNum() {
                return this.num_;
            }

            public PageRecord getPage(int i) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                return repeatedFieldBuilderV3 == null ? this.page_.get(i) : (PageRecord) repeatedFieldBuilderV3.getMessage(i);
            }

            public PageRecord.Builder getPageBuilder(int i) {
                return getPageFieldBuilder().getBuilder(i);
            }

            public List<PageRecord.Builder> getPageBuilderList() {
                return getPageFieldBuilder().getBuilderList();
            }

            public int getPageCount() {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                return repeatedFieldBuilderV3 == null ? this.page_.size() : repeatedFieldBuilderV3.getCount();
            }

            public List<PageRecord> getPageList() {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                return repeatedFieldBuilderV3 == null ? Collections.unmodifiableList(this.page_) : repeatedFieldBuilderV3.getMessageList();
            }

            public PageRecordOrBuilder getPageOrBuilder(int i) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                return (PageRecordOrBuilder) (repeatedFieldBuilderV3 == null ? this.page_.get(i) : repeatedFieldBuilderV3.getMessageOrBuilder(i));
            }

            public List<? extends PageRecordOrBuilder> getPageOrBuilderList() {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                return repeatedFieldBuilderV3 != null ? repeatedFieldBuilderV3.getMessageOrBuilderList() : Collections.unmodifiableList(this.page_);
            }

            public int getReadCount() {
                return this.readCount_;
            }

            public String getTitle() {
                Object obj = this.title_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.title_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getTitleBytes() {
                Object obj = this.title_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.title_ = copyFromUtf8;
                return copyFromUtf8;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicChapter.internal_static_ComicChapter_DetailResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(DetailResponse.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                DetailResponse detailResponse = null;
                DetailResponse parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (DetailResponse) DetailResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        detailResponse = (DetailResponse) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (detailResponse != null) {
                        mergeFrom(detailResponse);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof DetailResponse) {
                    return mergeFrom((DetailResponse) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(DetailResponse detailResponse) {
                if (detailResponse != DetailResponse.getDefaultInstance()) {
                    if (!detailResponse.getTitle().isEmpty()) {
                        this.title_ = detailResponse.title_;
                        onChanged();
                    }
                    if (detailResponse.getReadCount() != 0) {
                        setReadCount(detailResponse.getReadCount());
                    }
                    if (detailResponse.getCreateTime() != 0) {
                        setCreateTime(detailResponse.getCreateTime());
                    }
                    if (this.pageBuilder_ == null) {
                        if (!detailResponse.page_.isEmpty()) {
                            if (this.page_.isEmpty()) {
                                this.page_ = detailResponse.page_;
                                this.bitField0_ &= -9;
                            } else {
                                ensurePageIsMutable();
                                this.page_.addAll(detailResponse.page_);
                            }
                            onChanged();
                        }
                    } else if (!detailResponse.page_.isEmpty()) {
                        if (this.pageBuilder_.isEmpty()) {
                            this.pageBuilder_.dispose();
                            this.pageBuilder_ = null;
                            this.page_ = detailResponse.page_;
                            this.bitField0_ &= -9;
                            this.pageBuilder_ = DetailResponse.alwaysUseFieldBuilders ? getPageFieldBuilder() : null;
                        } else {
                            this.pageBuilder_.addAllMessages(detailResponse.page_);
                        }
                    }
                    if (detailResponse.getCollectionStatus() != 0) {
                        setCollectionStatus(detailResponse.getCollectionStatus());
                    }
                    if (detailResponse.getNum() != 0) {
                        setNum(detailResponse.getNum());
                    }
                    onChanged();
                }
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder removePage(int i) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensurePageIsMutable();
                    this.page_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            public Builder setCollectionStatus(int i) {
                this.collectionStatus_ = i;
                onChanged();
                return this;
            }

            public Builder setCreateTime(long createTime) {
                this.createTime_ = createTime;
                onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder setNum(int i) {
                this.num_ = i;
                onChanged();
                return this;
            }

            public Builder setPage(int i, PageRecord.Builder builder) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensurePageIsMutable();
                    this.page_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder setPage(int i, PageRecord pageRecord) {
                RepeatedFieldBuilderV3<PageRecord, PageRecord.Builder, PageRecordOrBuilder> repeatedFieldBuilderV3 = this.pageBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (pageRecord != null) {
                        ensurePageIsMutable();
                        this.page_.set(i, pageRecord);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.setMessage(i, pageRecord);
                }
                return this;
            }

            public Builder setReadCount(int i) {
                this.readCount_ = i;
                onChanged();
                return this;
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder setTitle(String str) {
                if (str != null) {
                    this.title_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setTitleBytes(ByteString byteString) {
                if (byteString != null) {
                    checkByteStringIsUtf8(byteString);
                    this.title_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    public interface DetailResponseOrBuilder extends MessageOrBuilder {
        int getCollectionStatus();

        long getCreateTime();

        int getNum();

        PageRecord getPage(int i);

        int getPageCount();

        List<PageRecord> getPageList();

        PageRecordOrBuilder getPageOrBuilder(int i);

        List<? extends PageRecordOrBuilder> getPageOrBuilderList();

        int getReadCount();

        String getTitle();

        ByteString getTitleBytes();
    }

    public static final class DetailCall extends GeneratedMessageV3 implements DetailCallOrBuilder {
        public static final int CHAPTER_ID_FIELD_NUMBER = 2;
        public static final int COMIC_ID_FIELD_NUMBER = 1;
        private static final DetailCall DEFAULT_INSTANCE = new DetailCall();
        private static final Parser<DetailCall> PARSER = new AbstractParser<DetailCall>() {
            public DetailCall parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new DetailCall(codedInputStream, extensionRegistryLite);
            }
        };
        public static final int UID_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private int chapterId_;
        private int comicId_;
        private byte memoizedIsInitialized;
        private int uid_;

        private DetailCall() {
            this.memoizedIsInitialized = -1;
            this.comicId_ = 0;
            this.chapterId_ = 0;
            this.uid_ = 0;
        }

        private DetailCall(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.comicId_ = codedInputStream.readUInt32();
                                break;
                            case 16:
                                this.chapterId_ = codedInputStream.readUInt32();
                                break;
                            case 24:
                                this.uid_ = codedInputStream.readUInt32();
                                break;
                            default:
                                if (codedInputStream.skipField(readTag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                makeExtensionsImmutable();
            }
        }

        private DetailCall(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static DetailCall getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicChapter.internal_static_ComicChapter_DetailCall_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(DetailCall detailCall) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(detailCall);
        }

        public static DetailCall parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (DetailCall) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static DetailCall parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DetailCall) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static DetailCall parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (DetailCall) PARSER.parseFrom(byteString);
        }

        public static DetailCall parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (DetailCall) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static DetailCall parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (DetailCall) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static DetailCall parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DetailCall) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static DetailCall parseFrom(InputStream inputStream) throws IOException {
            return (DetailCall) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static DetailCall parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (DetailCall) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static DetailCall parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return (DetailCall) PARSER.parseFrom(bytes);
        }

        public static DetailCall parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (DetailCall) PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<DetailCall> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof DetailCall)) {
                return super.equals(obj);
            }
            DetailCall detailCall = (DetailCall) obj;
            return ((getComicId() == detailCall.getComicId()) && getChapterId() == detailCall.getChapterId()) && getUid() == detailCall.getUid();
        }

        public int getChapterId() {
            return this.chapterId_;
        }

        public int getComicId() {
            return this.comicId_;
        }

        public DetailCall getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<DetailCall> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (this.comicId_ != 0) {
                total = 0 + CodedOutputStream.computeUInt32Size(1, this.comicId_);
            }
            if (this.chapterId_ != 0) {
                total += CodedOutputStream.computeUInt32Size(2, this.chapterId_);
            }
            if (this.uid_ != 0) {
                total += CodedOutputStream.computeUInt32Size(3, this.uid_);
            }
            this.memoizedSize = total;
            return total;
        }

        public int getUid() {
            return this.uid_;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((((((((((((getDescriptorForType().hashCode() + 779) * 37) + 1) * 53) + getComicId()) * 37) + 2) * 53) + getChapterId()) * 37) + 3) * 53) + getUid()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicChapter.internal_static_ComicChapter_DetailCall_fieldAccessorTable.ensureFieldAccessorsInitialized(DetailCall.class, Builder.class);
        }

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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.comicId_ != 0) {
                codedOutputStream.writeUInt32(1, this.comicId_);
            }
            if (this.chapterId_ != 0) {
                codedOutputStream.writeUInt32(2, this.chapterId_);
            }
            if (this.uid_ != 0) {
                codedOutputStream.writeUInt32(3, this.uid_);
            }
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DetailCallOrBuilder {
            private int chapterId_;
            private int comicId_;
            private int uid_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicChapter.internal_static_ComicChapter_DetailCall_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (DetailCall.alwaysUseFieldBuilders) {
                }
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public DetailCall build() {
                DetailCall buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public DetailCall buildPartial() {
                DetailCall detailCall = new DetailCall((GeneratedMessageV3.Builder<?>) this);
                detailCall.comicId_ = this.comicId_;
                detailCall.chapterId_ = this.chapterId_;
                detailCall.uid_ = this.uid_;
                onBuilt();
                return detailCall;
            }

            public Builder clear() {
                super.clear();
                this.comicId_ = 0;
                this.chapterId_ = 0;
                this.uid_ = 0;
                return this;
            }

            public Builder clearChapterId() {
                this.chapterId_ = 0;
                onChanged();
                return this;
            }

            public Builder clearComicId() {
                this.comicId_ = 0;
                onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder clearUid() {
                this.uid_ = 0;
                onChanged();
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public int getChapterId() {
                return this.chapterId_;
            }

            public int getComicId() {
                return this.comicId_;
            }

            public DetailCall getDefaultInstanceForType() {
                return DetailCall.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicChapter.internal_static_ComicChapter_DetailCall_descriptor;
            }

            public int getUid() {
                return this.uid_;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicChapter.internal_static_ComicChapter_DetailCall_fieldAccessorTable.ensureFieldAccessorsInitialized(DetailCall.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                DetailCall detailCall = null;
                DetailCall parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (DetailCall) DetailCall.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        detailCall = (DetailCall) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (detailCall != null) {
                        mergeFrom(detailCall);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof DetailCall) {
                    return mergeFrom((DetailCall) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(DetailCall detailCall) {
                if (detailCall != DetailCall.getDefaultInstance()) {
                    if (detailCall.getComicId() != 0) {
                        setComicId(detailCall.getComicId());
                    }
                    if (detailCall.getChapterId() != 0) {
                        setChapterId(detailCall.getChapterId());
                    }
                    if (detailCall.getUid() != 0) {
                        setUid(detailCall.getUid());
                    }
                    onChanged();
                }
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder setChapterId(int i) {
                this.chapterId_ = i;
                onChanged();
                return this;
            }

            public Builder setComicId(int i) {
                this.comicId_ = i;
                onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder setUid(int i) {
                this.uid_ = i;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    public interface DetailCallOrBuilder extends MessageOrBuilder {
        int getChapterId();

        int getComicId();

        int getUid();
    }

    public static final class ListsRecord extends GeneratedMessageV3 implements ListsRecordOrBuilder {
        public static final int CHAPTER_ID_FIELD_NUMBER = 1;
        public static final int COVER_FIELD_NUMBER = 4;
        private static final ListsRecord DEFAULT_INSTANCE = new ListsRecord();
        public static final int NUM_FIELD_NUMBER = 2;
        private static final Parser<ListsRecord> PARSER = new AbstractParser<ListsRecord>() {
            public ListsRecord parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ListsRecord(codedInputStream, extensionRegistryLite);
            }
        };
        public static final int READ_COUNT_FIELD_NUMBER = 5;
        public static final int TITLE_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private int chapterId_;
        private volatile Object cover_;
        private byte memoizedIsInitialized;
        private int num_;
        private int readCount_;
        private volatile Object title_;

        private ListsRecord() {
            this.memoizedIsInitialized = -1;
            this.chapterId_ = 0;
            this.num_ = 0;
            this.title_ = "";
            this.cover_ = "";
            this.readCount_ = 0;
        }

        private ListsRecord(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        switch (readTag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.chapterId_ = codedInputStream.readUInt32();
                                break;
                            case 16:
                                this.num_ = codedInputStream.readUInt32();
                                break;
                            case 26:
                                this.title_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 34:
                                this.cover_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 40:
                                this.readCount_ = codedInputStream.readUInt32();
                                break;
                            default:
                                if (codedInputStream.skipField(readTag)) {
                                    break;
                                } else {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                makeExtensionsImmutable();
            }
        }

        private ListsRecord(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static ListsRecord getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicChapter.internal_static_ComicChapter_ListsRecord_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ListsRecord listsRecord) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(listsRecord);
        }

        public static ListsRecord parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ListsRecord) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ListsRecord parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsRecord) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ListsRecord parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ListsRecord) PARSER.parseFrom(byteString);
        }

        public static ListsRecord parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ListsRecord) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ListsRecord parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ListsRecord) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ListsRecord parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsRecord) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static ListsRecord parseFrom(InputStream inputStream) throws IOException {
            return (ListsRecord) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ListsRecord parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsRecord) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ListsRecord parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return (ListsRecord) PARSER.parseFrom(bytes);
        }

        public static ListsRecord parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ListsRecord) PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<ListsRecord> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ListsRecord)) {
                return super.equals(obj);
            }
            ListsRecord listsRecord = (ListsRecord) obj;
            return ((((getChapterId() == listsRecord.getChapterId()) && getNum() == listsRecord.getNum()) && getTitle().equals(listsRecord.getTitle())) && getCover().equals(listsRecord.getCover())) && getReadCount() == listsRecord.getReadCount();
        }

        public int getChapterId() {
            return this.chapterId_;
        }

        public String getCover() {
            Object obj = this.cover_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.cover_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getCoverBytes() {
            Object obj = this.cover_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.cover_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public ListsRecord getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public int getNum() {
            return this.num_;
        }

        public Parser<ListsRecord> getParserForType() {
            return PARSER;
        }

        public int getReadCount() {
            return this.readCount_;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (this.chapterId_ != 0) {
                total = 0 + CodedOutputStream.computeUInt32Size(1, this.chapterId_);
            }
            if (this.num_ != 0) {
                total += CodedOutputStream.computeUInt32Size(2, this.num_);
            }
            if (!getTitleBytes().isEmpty()) {
                total += GeneratedMessageV3.computeStringSize(3, this.title_);
            }
            if (!getCoverBytes().isEmpty()) {
                total += GeneratedMessageV3.computeStringSize(4, this.cover_);
            }
            if (this.readCount_ != 0) {
                total += CodedOutputStream.computeUInt32Size(5, this.readCount_);
            }
            this.memoizedSize = total;
            return total;
        }

        public String getTitle() {
            Object obj = this.title_;
            if (obj instanceof String) {
                return (String) obj;
            }
            String stringUtf8 = ((ByteString) obj).toStringUtf8();
            this.title_ = stringUtf8;
            return stringUtf8;
        }

        public ByteString getTitleBytes() {
            Object obj = this.title_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
            this.title_ = copyFromUtf8;
            return copyFromUtf8;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((((((((((((((((((((getDescriptorForType().hashCode() + 779) * 37) + 1) * 53) + getChapterId()) * 37) + 2) * 53) + getNum()) * 37) + 3) * 53) + getTitle().hashCode()) * 37) + 4) * 53) + getCover().hashCode()) * 37) + 5) * 53) + getReadCount()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode;
            return hashCode;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicChapter.internal_static_ComicChapter_ListsRecord_fieldAccessorTable.ensureFieldAccessorsInitialized(ListsRecord.class, Builder.class);
        }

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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.chapterId_ != 0) {
                codedOutputStream.writeUInt32(1, this.chapterId_);
            }
            if (this.num_ != 0) {
                codedOutputStream.writeUInt32(2, this.num_);
            }
            if (!getTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 3, this.title_);
            }
            if (!getCoverBytes().isEmpty()) {
                GeneratedMessageV3.writeString(codedOutputStream, 4, this.cover_);
            }
            if (this.readCount_ != 0) {
                codedOutputStream.writeUInt32(5, this.readCount_);
            }
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ListsRecordOrBuilder {
            private int chapterId_;
            private Object cover_;
            private int num_;
            private int readCount_;
            private Object title_;

            private Builder() {
                this.title_ = "";
                this.cover_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.title_ = "";
                this.cover_ = "";
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicChapter.internal_static_ComicChapter_ListsRecord_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (ListsRecord.alwaysUseFieldBuilders) {
                }
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ListsRecord build() {
                ListsRecord buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public ListsRecord buildPartial() {
                ListsRecord listsRecord = new ListsRecord((GeneratedMessageV3.Builder<?>) this);
                listsRecord.chapterId_ = this.chapterId_;
                listsRecord.num_ = this.num_;
                listsRecord.title_ = this.title_;
                listsRecord.cover_ = this.cover_;
                listsRecord.readCount_ = this.readCount_;
                onBuilt();
                return listsRecord;
            }

            public Builder clear() {
                super.clear();
                this.chapterId_ = 0;
                this.num_ = 0;
                this.title_ = "";
                this.cover_ = "";
                this.readCount_ = 0;
                return this;
            }

            public Builder clearChapterId() {
                this.chapterId_ = 0;
                onChanged();
                return this;
            }

            public Builder clearCover() {
                this.cover_ = ListsRecord.getDefaultInstance().getCover();
                onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearNum() {
                this.num_ = 0;
                onChanged();
                return this;
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder clearReadCount() {
                this.readCount_ = 0;
                onChanged();
                return this;
            }

            public Builder clearTitle() {
                this.title_ = ListsRecord.getDefaultInstance().getTitle();
                onChanged();
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public int getChapterId() {
                return this.chapterId_;
            }

            public String getCover() {
                Object obj = this.cover_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.cover_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getCoverBytes() {
                Object obj = this.cover_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.cover_ = copyFromUtf8;
                return copyFromUtf8;
            }

            public ListsRecord getDefaultInstanceForType() {
                return ListsRecord.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicChapter.internal_static_ComicChapter_ListsRecord_descriptor;
            }

            public int getNum() {
                return this.num_;
            }

            public int getReadCount() {
                return this.readCount_;
            }

            public String getTitle() {
                Object obj = this.title_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                String stringUtf8 = ((ByteString) obj).toStringUtf8();
                this.title_ = stringUtf8;
                return stringUtf8;
            }

            public ByteString getTitleBytes() {
                Object obj = this.title_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString copyFromUtf8 = ByteString.copyFromUtf8((String) obj);
                this.title_ = copyFromUtf8;
                return copyFromUtf8;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicChapter.internal_static_ComicChapter_ListsRecord_fieldAccessorTable.ensureFieldAccessorsInitialized(ListsRecord.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ListsRecord listsRecord = null;
                ListsRecord parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (ListsRecord) ListsRecord.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        listsRecord = (ListsRecord) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (listsRecord != null) {
                        mergeFrom(listsRecord);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof ListsRecord) {
                    return mergeFrom((ListsRecord) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(ListsRecord listsRecord) {
                if (listsRecord != ListsRecord.getDefaultInstance()) {
                    if (listsRecord.getChapterId() != 0) {
                        setChapterId(listsRecord.getChapterId());
                    }
                    if (listsRecord.getNum() != 0) {
                        setNum(listsRecord.getNum());
                    }
                    if (!listsRecord.getTitle().isEmpty()) {
                        this.title_ = listsRecord.title_;
                        onChanged();
                    }
                    if (!listsRecord.getCover().isEmpty()) {
                        this.cover_ = listsRecord.cover_;
                        onChanged();
                    }
                    if (listsRecord.getReadCount() != 0) {
                        setReadCount(listsRecord.getReadCount());
                    }
                    onChanged();
                }
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder setChapterId(int i) {
                this.chapterId_ = i;
                onChanged();
                return this;
            }

            public Builder setCover(String str) {
                if (str != null) {
                    this.cover_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setCoverBytes(ByteString byteString) {
                if (byteString != null) {
                    checkByteStringIsUtf8(byteString);
                    this.cover_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder setNum(int i) {
                this.num_ = i;
                onChanged();
                return this;
            }

            public Builder setReadCount(int i) {
                this.readCount_ = i;
                onChanged();
                return this;
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public Builder setTitle(String str) {
                if (str != null) {
                    this.title_ = str;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder setTitleBytes(ByteString byteString) {
                if (byteString != null) {
                    checkByteStringIsUtf8(byteString);
                    this.title_ = byteString;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    public interface ListsRecordOrBuilder extends MessageOrBuilder {
        int getChapterId();

        String getCover();

        ByteString getCoverBytes();

        int getNum();

        int getReadCount();

        String getTitle();

        ByteString getTitleBytes();
    }

    public static final class ListsResponse extends GeneratedMessageV3 implements ListsResponseOrBuilder {
        private static final ListsResponse DEFAULT_INSTANCE = new ListsResponse();
        private static final Parser<ListsResponse> PARSER = new AbstractParser<ListsResponse>() {
            public ListsResponse parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ListsResponse(codedInputStream, extensionRegistryLite);
            }
        };
        public static final int RECORD_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private List<ListsRecord> record_;

        private ListsResponse() {
            this.memoizedIsInitialized = -1;
            this.record_ = Collections.emptyList();
        }

        private ListsResponse(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            int mutableBits = 0;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag != 10) {
                            if (!codedInputStream.skipField(readTag)) {
                                done = true;
                            }
                        } else {
                            if ((mutableBits & 1) != 1) {
                                this.record_ = new ArrayList();
                                mutableBits |= 1;
                            }
                            this.record_.add(codedInputStream.readMessage(ListsRecord.parser(), extensionRegistryLite));
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                if ((mutableBits & 1) == 1) {
                    this.record_ = Collections.unmodifiableList(this.record_);
                }
                makeExtensionsImmutable();
            }
        }

        private ListsResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static ListsResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicChapter.internal_static_ComicChapter_ListsResponse_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ListsResponse listsResponse) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(listsResponse);
        }

        public static ListsResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ListsResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ListsResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsResponse) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ListsResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ListsResponse) PARSER.parseFrom(byteString);
        }

        public static ListsResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ListsResponse) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ListsResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ListsResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ListsResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsResponse) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static ListsResponse parseFrom(InputStream inputStream) throws IOException {
            return (ListsResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ListsResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsResponse) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ListsResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return (ListsResponse) PARSER.parseFrom(bytes);
        }

        public static ListsResponse parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ListsResponse) PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<ListsResponse> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ListsResponse)) {
                return super.equals(obj);
            }
            ListsResponse listsResponse = (ListsResponse) obj;
            return getRecordList().equals(listsResponse.getRecordList());
        }

        public ListsResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<ListsResponse> getParserForType() {
            return PARSER;
        }

        public ListsRecord getRecord(int i) {
            return this.record_.get(i);
        }

        public int getRecordCount() {
            return this.record_.size();
        }

        public List<ListsRecord> getRecordList() {
            return this.record_;
        }

        public ListsRecordOrBuilder getRecordOrBuilder(int i) {
            return this.record_.get(i);
        }

        public List<? extends ListsRecordOrBuilder> getRecordOrBuilderList() {
            return this.record_;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            for (int i = 0; i < this.record_.size(); i++) {
                total += CodedOutputStream.computeMessageSize(1, this.record_.get(i));
            }
            this.memoizedSize = total;
            return total;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = getDescriptorForType().hashCode() + 779;
            if (getRecordCount() > 0) {
                hashCode = (((hashCode * 37) + 1) * 53) + getRecordList().hashCode();
            }
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicChapter.internal_static_ComicChapter_ListsResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ListsResponse.class, Builder.class);
        }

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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            for (int i = 0; i < this.record_.size(); i++) {
                codedOutputStream.writeMessage(1, this.record_.get(i));
            }
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ListsResponseOrBuilder {
            private int bitField0_;
            private RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> recordBuilder_;
            private List<ListsRecord> record_;

            private Builder() {
                this.record_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                this.record_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void ensureRecordIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.record_ = new ArrayList(this.record_);
                    this.bitField0_ |= 1;
                }
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicChapter.internal_static_ComicChapter_ListsResponse_descriptor;
            }

            private RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> getRecordFieldBuilder() {
                if (this.recordBuilder_ == null) {
                    List<ListsRecord> list = this.record_;
                    boolean isMutable = true;
                    if ((this.bitField0_ & 1) != 1) {
                        isMutable = false;
                    }
                    this.recordBuilder_ = new RepeatedFieldBuilderV3<>(list, isMutable, getParentForChildren(), isClean());
                    this.record_ = null;
                }
                return this.recordBuilder_;
            }

            private void maybeForceBuilderInitialization() {
                if (ListsResponse.alwaysUseFieldBuilders) {
                    getRecordFieldBuilder();
                }
            }

            public Builder addAllRecord(Iterable<? extends ListsRecord> iterable) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureRecordIsMutable();
                    AbstractMessageLite.Builder.addAll(iterable, this.record_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(iterable);
                }
                return this;
            }

            public Builder addRecord(int i, ListsRecord.Builder builder) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureRecordIsMutable();
                    this.record_.add(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(i, builder.build());
                }
                return this;
            }

            public Builder addRecord(int i, ListsRecord listsRecord) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (listsRecord != null) {
                        ensureRecordIsMutable();
                        this.record_.add(i, listsRecord);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(i, listsRecord);
                }
                return this;
            }

            public Builder addRecord(ListsRecord.Builder builder) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureRecordIsMutable();
                    this.record_.add(builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builder.build());
                }
                return this;
            }

            public Builder addRecord(ListsRecord listsRecord) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (listsRecord != null) {
                        ensureRecordIsMutable();
                        this.record_.add(listsRecord);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(listsRecord);
                }
                return this;
            }

            public ListsRecord.Builder addRecordBuilder() {
                return getRecordFieldBuilder().addBuilder(ListsRecord.getDefaultInstance());
            }

            public ListsRecord.Builder addRecordBuilder(int i) {
                return getRecordFieldBuilder().addBuilder(i, ListsRecord.getDefaultInstance());
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ListsResponse build() {
                ListsResponse buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public ListsResponse buildPartial() {
                ListsResponse listsResponse = new ListsResponse((GeneratedMessageV3.Builder<?>) this);
                int i = this.bitField0_;
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.record_ = Collections.unmodifiableList(this.record_);
                        this.bitField0_ &= -2;
                    }
                    listsResponse.record_ = this.record_;
                } else {
                    listsResponse.record_ = repeatedFieldBuilderV3.build();
                }
                onBuilt();
                return listsResponse;
            }

            public Builder clear() {
                super.clear();
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.record_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder clearRecord() {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.record_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public ListsResponse getDefaultInstanceForType() {
                return ListsResponse.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicChapter.internal_static_ComicChapter_ListsResponse_descriptor;
            }

            public ListsRecord getRecord(int i) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                return repeatedFieldBuilderV3 == null ? this.record_.get(i) : (ListsRecord) repeatedFieldBuilderV3.getMessage(i);
            }

            public ListsRecord.Builder getRecordBuilder(int i) {
                return getRecordFieldBuilder().getBuilder(i);
            }

            public List<ListsRecord.Builder> getRecordBuilderList() {
                return getRecordFieldBuilder().getBuilderList();
            }

            public int getRecordCount() {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                return repeatedFieldBuilderV3 == null ? this.record_.size() : repeatedFieldBuilderV3.getCount();
            }

            public List<ListsRecord> getRecordList() {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                return repeatedFieldBuilderV3 == null ? Collections.unmodifiableList(this.record_) : repeatedFieldBuilderV3.getMessageList();
            }

            public ListsRecordOrBuilder getRecordOrBuilder(int i) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                return (ListsRecordOrBuilder) (repeatedFieldBuilderV3 == null ? this.record_.get(i) : repeatedFieldBuilderV3.getMessageOrBuilder(i));
            }

            public List<? extends ListsRecordOrBuilder> getRecordOrBuilderList() {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                return repeatedFieldBuilderV3 != null ? repeatedFieldBuilderV3.getMessageOrBuilderList() : Collections.unmodifiableList(this.record_);
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicChapter.internal_static_ComicChapter_ListsResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ListsResponse.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ListsResponse listsResponse = null;
                ListsResponse parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (ListsResponse) ListsResponse.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        listsResponse = (ListsResponse) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (listsResponse != null) {
                        mergeFrom(listsResponse);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof ListsResponse) {
                    return mergeFrom((ListsResponse) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(ListsResponse listsResponse) {
                if (listsResponse != ListsResponse.getDefaultInstance()) {
                    if (this.recordBuilder_ == null) {
                        if (!listsResponse.record_.isEmpty()) {
                            if (this.record_.isEmpty()) {
                                this.record_ = listsResponse.record_;
                                this.bitField0_ &= -2;
                            } else {
                                ensureRecordIsMutable();
                                this.record_.addAll(listsResponse.record_);
                            }
                            onChanged();
                        }
                    } else if (!listsResponse.record_.isEmpty()) {
                        if (this.recordBuilder_.isEmpty()) {
                            this.recordBuilder_.dispose();
                            this.recordBuilder_ = null;
                            this.record_ = listsResponse.record_;
                            this.bitField0_ &= -2;
                            this.recordBuilder_ = ListsResponse.alwaysUseFieldBuilders ? getRecordFieldBuilder() : null;
                        } else {
                            this.recordBuilder_.addAllMessages(listsResponse.record_);
                        }
                    }
                    onChanged();
                }
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder removeRecord(int i) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureRecordIsMutable();
                    this.record_.remove(i);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(i);
                }
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder setRecord(int i, ListsRecord.Builder builder) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureRecordIsMutable();
                    this.record_.set(i, builder.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(i, builder.build());
                }
                return this;
            }

            public Builder setRecord(int i, ListsRecord listsRecord) {
                RepeatedFieldBuilderV3<ListsRecord, ListsRecord.Builder, ListsRecordOrBuilder> repeatedFieldBuilderV3 = this.recordBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (listsRecord != null) {
                        ensureRecordIsMutable();
                        this.record_.set(i, listsRecord);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.setMessage(i, listsRecord);
                }
                return this;
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    public interface ListsResponseOrBuilder extends MessageOrBuilder {
        ListsRecord getRecord(int i);

        int getRecordCount();

        List<ListsRecord> getRecordList();

        ListsRecordOrBuilder getRecordOrBuilder(int i);

        List<? extends ListsRecordOrBuilder> getRecordOrBuilderList();
    }

    public static final class ListsCall extends GeneratedMessageV3 implements ListsCallOrBuilder {
        public static final int COMIC_ID_FIELD_NUMBER = 1;
        private static final ListsCall DEFAULT_INSTANCE = new ListsCall();
        private static final Parser<ListsCall> PARSER = new AbstractParser<ListsCall>() {
            public ListsCall parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new ListsCall(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        private int comicId_;
        private byte memoizedIsInitialized;

        private ListsCall() {
            this.memoizedIsInitialized = -1;
            this.comicId_ = 0;
        }

        private ListsCall(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            try {
                while (!done) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag == 0) {
                            done = true;
                        } else if (readTag != 8) {
                            if (!codedInputStream.skipField(readTag)) {
                                done = true;
                            }
                        } else {
                            this.comicId_ = codedInputStream.readUInt32();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                }
            } finally {
                makeExtensionsImmutable();
            }
        }

        private ListsCall(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        public static ListsCall getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicChapter.internal_static_ComicChapter_ListsCall_descriptor;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ListsCall listsCall) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(listsCall);
        }

        public static ListsCall parseDelimitedFrom(InputStream inputStream) throws IOException {
            return (ListsCall) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream);
        }

        public static ListsCall parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsCall) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ListsCall parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return (ListsCall) PARSER.parseFrom(byteString);
        }

        public static ListsCall parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ListsCall) PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static ListsCall parseFrom(CodedInputStream codedInputStream) throws IOException {
            return (ListsCall) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream);
        }

        public static ListsCall parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsCall) GeneratedMessageV3.parseWithIOException(PARSER, codedInputStream, extensionRegistryLite);
        }

        public static ListsCall parseFrom(InputStream inputStream) throws IOException {
            return (ListsCall) GeneratedMessageV3.parseWithIOException(PARSER, inputStream);
        }

        public static ListsCall parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return (ListsCall) GeneratedMessageV3.parseWithIOException(PARSER, inputStream, extensionRegistryLite);
        }

        public static ListsCall parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return (ListsCall) PARSER.parseFrom(bytes);
        }

        public static ListsCall parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return (ListsCall) PARSER.parseFrom(bytes, extensionRegistryLite);
        }

        public static Parser<ListsCall> parser() {
            return PARSER;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ListsCall)) {
                return super.equals(obj);
            }
            ListsCall listsCall = (ListsCall) obj;
            return getComicId() == listsCall.getComicId();
        }

        public int getComicId() {
            return this.comicId_;
        }

        public ListsCall getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public Parser<ListsCall> getParserForType() {
            return PARSER;
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (this.comicId_ != 0) {
                total = 0 + CodedOutputStream.computeUInt32Size(1, this.comicId_);
            }
            this.memoizedSize = total;
            return total;
        }

        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hashCode = ((((getDescriptorForType().hashCode() + 779) * 37) + 1) * 53) + getComicId();
            int hashCode2 = (hashCode * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hashCode2;
            return hashCode2;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicChapter.internal_static_ComicChapter_ListsCall_fieldAccessorTable.ensureFieldAccessorsInitialized(ListsCall.class, Builder.class);
        }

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

        public Builder newBuilderForType() {
            return newBuilder();
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            if (this.comicId_ != 0) {
                codedOutputStream.writeUInt32(1, this.comicId_);
            }
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ListsCallOrBuilder {
            private int comicId_;

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent builderParent) {
                super(builderParent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicChapter.internal_static_ComicChapter_ListsCall_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (ListsCall.alwaysUseFieldBuilders) {
                }
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.addRepeatedField(fieldDescriptor, obj);
            }

            public ListsCall build() {
                ListsCall buildPartial = buildPartial();
                if (buildPartial.isInitialized()) {
                    return buildPartial;
                }
                throw newUninitializedMessageException((Message) buildPartial);
            }

            public ListsCall buildPartial() {
                ListsCall listsCall = new ListsCall((GeneratedMessageV3.Builder<?>) this);
                listsCall.comicId_ = this.comicId_;
                onBuilt();
                return listsCall;
            }

            public Builder clear() {
                super.clear();
                this.comicId_ = 0;
                return this;
            }

            public Builder clearComicId() {
                this.comicId_ = 0;
                onChanged();
                return this;
            }

            public Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (Builder) super.clearField(fieldDescriptor);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (Builder) super.clearOneof(oneofDescriptor);
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public int getComicId() {
                return this.comicId_;
            }

            public ListsCall getDefaultInstanceForType() {
                return ListsCall.getDefaultInstance();
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicChapter.internal_static_ComicChapter_ListsCall_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicChapter.internal_static_ComicChapter_ListsCall_fieldAccessorTable.ensureFieldAccessorsInitialized(ListsCall.class, Builder.class);
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                ListsCall listsCall = null;
                ListsCall parsePartialFrom;
                try {
                    try {
                        parsePartialFrom = (ListsCall) ListsCall.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                    } catch (InvalidProtocolBufferException e) {
                        listsCall = (ListsCall) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable t) {
                    if (listsCall != null) {
                        mergeFrom(listsCall);
                    }
                    throw t;
                }
                if (parsePartialFrom != null) {
                    mergeFrom(parsePartialFrom);
                }
                return this;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof ListsCall) {
                    return mergeFrom((ListsCall) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(ListsCall listsCall) {
                if (listsCall != ListsCall.getDefaultInstance()) {
                    if (listsCall.getComicId() != 0) {
                        setComicId(listsCall.getComicId());
                    }
                    onChanged();
                }
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }

            public Builder setComicId(int i) {
                this.comicId_ = i;
                onChanged();
                return this;
            }

            public Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object obj) {
                return (Builder) super.setField(fieldDescriptor, obj);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, int i, Object obj) {
                return (Builder) super.setRepeatedField(fieldDescriptor, i, obj);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFieldSet) {
                return this;
            }
        }
    }

    public interface ListsCallOrBuilder extends MessageOrBuilder {
        int getComicId();
    }
}
