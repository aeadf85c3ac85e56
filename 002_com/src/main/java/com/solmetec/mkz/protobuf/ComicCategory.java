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

public final class ComicCategory {
    private ComicCategory() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public interface DailyRecordOrBuilder extends MessageOrBuilder {
        int getComicId();

        String getComicTitle();

        ByteString getComicTitleBytes();

        String getComicCover();

        ByteString getComicCoverBytes();

        int getChapterId();

        int getChapterNum();

        String getChapterTitle();

        ByteString getChapterTitleBytes();

        int getChapterReadCount();

        String getAuthorTitle();

        ByteString getAuthorTitleBytes();
    }

    public interface DailyResponseOrBuilder extends MessageOrBuilder {
        List<ComicCategory.DailyRecord> getRecordList();

        ComicCategory.DailyRecord getRecord(int index);

        int getRecordCount();

        List<? extends ComicCategory.DailyRecordOrBuilder> getRecordOrBuilderList();

        ComicCategory.DailyRecordOrBuilder getRecordOrBuilder(int index);
    }

    public interface DailyCallOrBuilder extends MessageOrBuilder {
        int getWeekNum();

        int getPageNum();

        int getPageSize();
    }

    private static final Descriptors.Descriptor internal_static_ComicCategory_DailyCall_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicCategory_DailyCall_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicCategory_DailyResponse_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicCategory_DailyResponse_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ComicCategory_DailyRecord_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ComicCategory_DailyRecord_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = new String[]{"\n\u0014comic_category.proto\u0012\rComicCategory\"B\n\tDailyCall\u0012\u0010\n\bweek_num\u0018\u0001 \u0001(\r\u0012\u0010\n\bpage_num\u0018\u0002 \u0001(\r\u0012\u0011\n\tpage_size\u0018\u0003 \u0001(\r\";\n\rDailyResponse\u0012*\n\u0006record\u0018\u0001 \u0003(\u000b2\u001a.ComicCategory.DailyRecord\"\u00bb\u0001\n\u000bDailyRecord\u0012\u0010\n\bcomic_id\u0018\u0001 \u0001(\r\u0012\u0013\n\u000bcomic_title\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bcomic_cover\u0018\u0003 \u0001(\t\u0012\u0012\n\nchapter_id\u0018\u0004 \u0001(\r\u0012\u0013\n\u000bchapter_num\u0018\u0005 \u0001(\r\u0012\u0015\n\rchapter_title\u0018\u0006 \u0001(\t\u0012\u001a\n\u0012chapter_read_count\u0018\u0007 \u0001(\r\u0012\u0014\n\fauthor_title\u0018\b \u0001(\tB'\n\u0015com.xmtj.mkz.protobuf\u00a2\u0002\rComicCategoryb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                ComicCategory.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        // message descriptors are only available once the file descriptor has been built
        internal_static_ComicCategory_DailyCall_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_ComicCategory_DailyCall_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicCategory_DailyCall_descriptor, new String[]{"WeekNum", "PageNum", "PageSize"});
        internal_static_ComicCategory_DailyResponse_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_ComicCategory_DailyResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicCategory_DailyResponse_descriptor, new String[]{"Record"});
        internal_static_ComicCategory_DailyRecord_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        internal_static_ComicCategory_DailyRecord_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_ComicCategory_DailyRecord_descriptor, new String[]{"ComicId", "ComicTitle", "ComicCover", "ChapterId", "ChapterNum", "ChapterTitle", "ChapterReadCount", "AuthorTitle"});
    }

    public static final class DailyRecord extends GeneratedMessageV3 implements ComicCategory.DailyRecordOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int COMIC_ID_FIELD_NUMBER = 1;
        private int comicId_;
        public static final int COMIC_TITLE_FIELD_NUMBER = 2;
        private volatile Object comicTitle_;
        public static final int COMIC_COVER_FIELD_NUMBER = 3;
        private volatile Object comicCover_;
        public static final int CHAPTER_ID_FIELD_NUMBER = 4;
        private int chapterId_;
        public static final int CHAPTER_NUM_FIELD_NUMBER = 5;
        private int chapterNum_;
        public static final int CHAPTER_TITLE_FIELD_NUMBER = 6;
        private volatile Object chapterTitle_;
        public static final int CHAPTER_READ_COUNT_FIELD_NUMBER = 7;
        private int chapterReadCount_;
        public static final int AUTHOR_TITLE_FIELD_NUMBER = 8;
        private volatile Object authorTitle_;
        private byte memoizedIsInitialized;
        private static final ComicCategory.DailyRecord DEFAULT_INSTANCE = new ComicCategory.DailyRecord();
        private static final Parser<ComicCategory.DailyRecord> PARSER = new AbstractParser<DailyRecord>() {
            public ComicCategory.DailyRecord parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ComicCategory.DailyRecord(input, extensionRegistry);
            }
        };

        private DailyRecord(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.comicId_ = input.readUInt32();
                            break;
                        case 18:
                            this.comicTitle_ = input.readStringRequireUtf8();
                            break;
                        case 26:
                            this.comicCover_ = input.readStringRequireUtf8();
                            break;
                        case 32:
                            this.chapterId_ = input.readUInt32();
                            break;
                        case 40:
                            this.chapterNum_ = input.readUInt32();
                            break;
                        case 50:
                            this.chapterTitle_ = input.readStringRequireUtf8();
                            break;
                        case 56:
                            this.chapterReadCount_ = input.readUInt32();
                            break;
                        case 66:
                            this.authorTitle_ = input.readStringRequireUtf8();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }

        }

        private DailyRecord(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private DailyRecord() {
            this.memoizedIsInitialized = -1;
            this.comicId_ = 0;
            this.comicTitle_ = "";
            this.comicCover_ = "";
            this.chapterId_ = 0;
            this.chapterNum_ = 0;
            this.chapterTitle_ = "";
            this.chapterReadCount_ = 0;
            this.authorTitle_ = "";
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicCategory.internal_static_ComicCategory_DailyRecord_descriptor;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicCategory.internal_static_ComicCategory_DailyRecord_fieldAccessorTable.ensureFieldAccessorsInitialized(ComicCategory.DailyRecord.class, ComicCategory.DailyRecord.Builder.class);
        }

        public int getComicId() {
            return this.comicId_;
        }

        public String getComicTitle() {
            Object ref = this.comicTitle_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                this.comicTitle_ = value;
                return value;
            }
        }

        public ByteString getComicTitleBytes() {
            Object ref = this.comicTitle_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.comicTitle_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public String getComicCover() {
            Object ref = this.comicCover_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                this.comicCover_ = value;
                return value;
            }
        }

        public ByteString getComicCoverBytes() {
            Object ref = this.comicCover_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.comicCover_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getChapterId() {
            return this.chapterId_;
        }

        public int getChapterNum() {
            return this.chapterNum_;
        }

        public String getChapterTitle() {
            Object ref = this.chapterTitle_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                this.chapterTitle_ = value;
                return value;
            }
        }

        public ByteString getChapterTitleBytes() {
            Object ref = this.chapterTitle_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.chapterTitle_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public int getChapterReadCount() {
            return this.chapterReadCount_;
        }

        public String getAuthorTitle() {
            Object ref = this.authorTitle_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bytes = (ByteString) ref;
                String value = bytes.toStringUtf8();
                this.authorTitle_ = value;
                return value;
            }
        }

        public ByteString getAuthorTitleBytes() {
            Object ref = this.authorTitle_;
            if (ref instanceof String) {
                ByteString bytes = ByteString.copyFromUtf8((String) ref);
                this.authorTitle_ = bytes;
                return bytes;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.comicId_ != 0) {
                output.writeUInt32(1, this.comicId_);
            }

            if (!this.getComicTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.comicTitle_);
            }

            if (!this.getComicCoverBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.comicCover_);
            }

            if (this.chapterId_ != 0) {
                output.writeUInt32(4, this.chapterId_);
            }

            if (this.chapterNum_ != 0) {
                output.writeUInt32(5, this.chapterNum_);
            }

            if (!this.getChapterTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.chapterTitle_);
            }

            if (this.chapterReadCount_ != 0) {
                output.writeUInt32(7, this.chapterReadCount_);
            }

            if (!this.getAuthorTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.authorTitle_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.comicId_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.comicId_);
                }

                if (!this.getComicTitleBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.comicTitle_);
                }

                if (!this.getComicCoverBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.comicCover_);
                }

                if (this.chapterId_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(4, this.chapterId_);
                }

                if (this.chapterNum_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(5, this.chapterNum_);
                }

                if (!this.getChapterTitleBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(6, this.chapterTitle_);
                }

                if (this.chapterReadCount_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(7, this.chapterReadCount_);
                }

                if (!this.getAuthorTitleBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(8, this.authorTitle_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ComicCategory.DailyRecord)) {
                return super.equals(obj);
            } else {
                ComicCategory.DailyRecord other = (ComicCategory.DailyRecord) obj;
                boolean result = true;
                result = result && this.getComicId() == other.getComicId();
                result = result && this.getComicTitle().equals(other.getComicTitle());
                result = result && this.getComicCover().equals(other.getComicCover());
                result = result && this.getChapterId() == other.getChapterId();
                result = result && this.getChapterNum() == other.getChapterNum();
                result = result && this.getChapterTitle().equals(other.getChapterTitle());
                result = result && this.getChapterReadCount() == other.getChapterReadCount();
                result = result && this.getAuthorTitle().equals(other.getAuthorTitle());
                return result;
            }
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getComicId();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getComicTitle().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getComicCover().hashCode();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getChapterId();
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getChapterNum();
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getChapterTitle().hashCode();
                hash = 37 * hash + 7;
                hash = 53 * hash + this.getChapterReadCount();
                hash = 37 * hash + 8;
                hash = 53 * hash + this.getAuthorTitle().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ComicCategory.DailyRecord parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyRecord) PARSER.parseFrom(data);
        }

        public static ComicCategory.DailyRecord parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyRecord) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ComicCategory.DailyRecord parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyRecord) PARSER.parseFrom(data);
        }

        public static ComicCategory.DailyRecord parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyRecord) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ComicCategory.DailyRecord parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyRecord parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComicCategory.DailyRecord parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyRecord parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComicCategory.DailyRecord parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyRecord parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ComicCategory.DailyRecord.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ComicCategory.DailyRecord.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ComicCategory.DailyRecord.Builder newBuilder(ComicCategory.DailyRecord prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ComicCategory.DailyRecord.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ComicCategory.DailyRecord.Builder() : (new ComicCategory.DailyRecord.Builder()).mergeFrom(this);
        }

        protected ComicCategory.DailyRecord.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ComicCategory.DailyRecord.Builder builder = new ComicCategory.DailyRecord.Builder(parent);
            return builder;
        }

        public static ComicCategory.DailyRecord getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ComicCategory.DailyRecord> parser() {
            return PARSER;
        }

        public Parser<ComicCategory.DailyRecord> getParserForType() {
            return PARSER;
        }

        public ComicCategory.DailyRecord getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ComicCategory.DailyRecord.Builder> implements ComicCategory.DailyRecordOrBuilder {
            private int comicId_;
            private Object comicTitle_;
            private Object comicCover_;
            private int chapterId_;
            private int chapterNum_;
            private Object chapterTitle_;
            private int chapterReadCount_;
            private Object authorTitle_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicCategory.internal_static_ComicCategory_DailyRecord_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicCategory.internal_static_ComicCategory_DailyRecord_fieldAccessorTable.ensureFieldAccessorsInitialized(ComicCategory.DailyRecord.class, ComicCategory.DailyRecord.Builder.class);
            }

            private Builder() {
                this.comicTitle_ = "";
                this.comicCover_ = "";
                this.chapterTitle_ = "";
                this.authorTitle_ = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.comicTitle_ = "";
                this.comicCover_ = "";
                this.chapterTitle_ = "";
                this.authorTitle_ = "";
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ComicCategory.DailyRecord.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public ComicCategory.DailyRecord.Builder clear() {
                super.clear();
                this.comicId_ = 0;
                this.comicTitle_ = "";
                this.comicCover_ = "";
                this.chapterId_ = 0;
                this.chapterNum_ = 0;
                this.chapterTitle_ = "";
                this.chapterReadCount_ = 0;
                this.authorTitle_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicCategory.internal_static_ComicCategory_DailyRecord_descriptor;
            }

            public ComicCategory.DailyRecord getDefaultInstanceForType() {
                return ComicCategory.DailyRecord.getDefaultInstance();
            }

            public ComicCategory.DailyRecord build() {
                ComicCategory.DailyRecord result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ComicCategory.DailyRecord buildPartial() {
                ComicCategory.DailyRecord result = new ComicCategory.DailyRecord(this);
                result.comicId_ = this.comicId_;
                result.comicTitle_ = this.comicTitle_;
                result.comicCover_ = this.comicCover_;
                result.chapterId_ = this.chapterId_;
                result.chapterNum_ = this.chapterNum_;
                result.chapterTitle_ = this.chapterTitle_;
                result.chapterReadCount_ = this.chapterReadCount_;
                result.authorTitle_ = this.authorTitle_;
                this.onBuilt();
                return result;
            }

            public ComicCategory.DailyRecord.Builder clone() {
                return (ComicCategory.DailyRecord.Builder) super.clone();
            }

            public ComicCategory.DailyRecord.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ComicCategory.DailyRecord.Builder) super.setField(field, value);
            }

            public ComicCategory.DailyRecord.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ComicCategory.DailyRecord.Builder) super.clearField(field);
            }

            public ComicCategory.DailyRecord.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ComicCategory.DailyRecord.Builder) super.clearOneof(oneof);
            }

            public ComicCategory.DailyRecord.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (ComicCategory.DailyRecord.Builder) super.setRepeatedField(field, index, value);
            }

            public ComicCategory.DailyRecord.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (ComicCategory.DailyRecord.Builder) super.addRepeatedField(field, value);
            }

            public ComicCategory.DailyRecord.Builder mergeFrom(Message other) {
                if (other instanceof ComicCategory.DailyRecord) {
                    return this.mergeFrom((ComicCategory.DailyRecord) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ComicCategory.DailyRecord.Builder mergeFrom(ComicCategory.DailyRecord other) {
                if (other == ComicCategory.DailyRecord.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getComicId() != 0) {
                        this.setComicId(other.getComicId());
                    }

                    if (!other.getComicTitle().isEmpty()) {
                        this.comicTitle_ = other.comicTitle_;
                        this.onChanged();
                    }

                    if (!other.getComicCover().isEmpty()) {
                        this.comicCover_ = other.comicCover_;
                        this.onChanged();
                    }

                    if (other.getChapterId() != 0) {
                        this.setChapterId(other.getChapterId());
                    }

                    if (other.getChapterNum() != 0) {
                        this.setChapterNum(other.getChapterNum());
                    }

                    if (!other.getChapterTitle().isEmpty()) {
                        this.chapterTitle_ = other.chapterTitle_;
                        this.onChanged();
                    }

                    if (other.getChapterReadCount() != 0) {
                        this.setChapterReadCount(other.getChapterReadCount());
                    }

                    if (!other.getAuthorTitle().isEmpty()) {
                        this.authorTitle_ = other.authorTitle_;
                        this.onChanged();
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public ComicCategory.DailyRecord.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ComicCategory.DailyRecord parsedMessage = null;

                try {
                    parsedMessage = (ComicCategory.DailyRecord) ComicCategory.DailyRecord.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ComicCategory.DailyRecord) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getComicId() {
                return this.comicId_;
            }

            public ComicCategory.DailyRecord.Builder setComicId(int value) {
                this.comicId_ = value;
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyRecord.Builder clearComicId() {
                this.comicId_ = 0;
                this.onChanged();
                return this;
            }

            public String getComicTitle() {
                Object ref = this.comicTitle_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    this.comicTitle_ = value;
                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getComicTitleBytes() {
                Object ref = this.comicTitle_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.comicTitle_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public ComicCategory.DailyRecord.Builder setComicTitle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.comicTitle_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public ComicCategory.DailyRecord.Builder clearComicTitle() {
                this.comicTitle_ = ComicCategory.DailyRecord.getDefaultInstance().getComicTitle();
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyRecord.Builder setComicTitleBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ComicCategory.DailyRecord.checkByteStringIsUtf8(value);
                    this.comicTitle_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getComicCover() {
                Object ref = this.comicCover_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    this.comicCover_ = value;
                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getComicCoverBytes() {
                Object ref = this.comicCover_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.comicCover_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public ComicCategory.DailyRecord.Builder setComicCover(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.comicCover_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public ComicCategory.DailyRecord.Builder clearComicCover() {
                this.comicCover_ = ComicCategory.DailyRecord.getDefaultInstance().getComicCover();
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyRecord.Builder setComicCoverBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ComicCategory.DailyRecord.checkByteStringIsUtf8(value);
                    this.comicCover_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getChapterId() {
                return this.chapterId_;
            }

            public ComicCategory.DailyRecord.Builder setChapterId(int value) {
                this.chapterId_ = value;
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyRecord.Builder clearChapterId() {
                this.chapterId_ = 0;
                this.onChanged();
                return this;
            }

            public int getChapterNum() {
                return this.chapterNum_;
            }

            public ComicCategory.DailyRecord.Builder setChapterNum(int value) {
                this.chapterNum_ = value;
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyRecord.Builder clearChapterNum() {
                this.chapterNum_ = 0;
                this.onChanged();
                return this;
            }

            public String getChapterTitle() {
                Object ref = this.chapterTitle_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    this.chapterTitle_ = value;
                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getChapterTitleBytes() {
                Object ref = this.chapterTitle_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.chapterTitle_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public ComicCategory.DailyRecord.Builder setChapterTitle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.chapterTitle_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public ComicCategory.DailyRecord.Builder clearChapterTitle() {
                this.chapterTitle_ = ComicCategory.DailyRecord.getDefaultInstance().getChapterTitle();
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyRecord.Builder setChapterTitleBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ComicCategory.DailyRecord.checkByteStringIsUtf8(value);
                    this.chapterTitle_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public int getChapterReadCount() {
                return this.chapterReadCount_;
            }

            public ComicCategory.DailyRecord.Builder setChapterReadCount(int value) {
                this.chapterReadCount_ = value;
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyRecord.Builder clearChapterReadCount() {
                this.chapterReadCount_ = 0;
                this.onChanged();
                return this;
            }

            public String getAuthorTitle() {
                Object ref = this.authorTitle_;
                if (!(ref instanceof String)) {
                    ByteString bytes = (ByteString) ref;
                    String value = bytes.toStringUtf8();
                    this.authorTitle_ = value;
                    return value;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAuthorTitleBytes() {
                Object ref = this.authorTitle_;
                if (ref instanceof String) {
                    ByteString bytes = ByteString.copyFromUtf8((String) ref);
                    this.authorTitle_ = bytes;
                    return bytes;
                } else {
                    return (ByteString) ref;
                }
            }

            public ComicCategory.DailyRecord.Builder setAuthorTitle(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.authorTitle_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public ComicCategory.DailyRecord.Builder clearAuthorTitle() {
                this.authorTitle_ = ComicCategory.DailyRecord.getDefaultInstance().getAuthorTitle();
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyRecord.Builder setAuthorTitleBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    ComicCategory.DailyRecord.checkByteStringIsUtf8(value);
                    this.authorTitle_ = value;
                    this.onChanged();
                    return this;
                }
            }

            public final ComicCategory.DailyRecord.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final ComicCategory.DailyRecord.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class DailyResponse extends GeneratedMessageV3 implements ComicCategory.DailyResponseOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int RECORD_FIELD_NUMBER = 1;
        private List<ComicCategory.DailyRecord> record_;
        private byte memoizedIsInitialized;
        private static final ComicCategory.DailyResponse DEFAULT_INSTANCE = new ComicCategory.DailyResponse();
        private static final Parser<ComicCategory.DailyResponse> PARSER = new AbstractParser<DailyResponse>() {
            public ComicCategory.DailyResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ComicCategory.DailyResponse(input, extensionRegistry);
            }
        };

        private DailyResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            int mutableBitField0 = 0;
            boolean done = false;

            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            if ((mutableBitField0 & 1) != 1) {
                                this.record_ = new ArrayList();
                                mutableBitField0 |= 1;
                            }

                            this.record_.add(input.readMessage(ComicCategory.DailyRecord.parser(), extensionRegistry));
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                if ((mutableBitField0 & 1) == 1) {
                    this.record_ = Collections.unmodifiableList(this.record_);
                }

                this.makeExtensionsImmutable();
            }
        }

        private DailyResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private DailyResponse() {
            this.memoizedIsInitialized = -1;
            this.record_ = Collections.emptyList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicCategory.internal_static_ComicCategory_DailyResponse_descriptor;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicCategory.internal_static_ComicCategory_DailyResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ComicCategory.DailyResponse.class, ComicCategory.DailyResponse.Builder.class);
        }

        public List<ComicCategory.DailyRecord> getRecordList() {
            return this.record_;
        }

        public List<? extends ComicCategory.DailyRecordOrBuilder> getRecordOrBuilderList() {
            return this.record_;
        }

        public int getRecordCount() {
            return this.record_.size();
        }

        public ComicCategory.DailyRecord getRecord(int index) {
            return (ComicCategory.DailyRecord) this.record_.get(index);
        }

        public ComicCategory.DailyRecordOrBuilder getRecordOrBuilder(int index) {
            return (ComicCategory.DailyRecordOrBuilder) this.record_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < this.record_.size(); ++i) {
                output.writeMessage(1, this.record_.get(i));
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for (int i = 0; i < this.record_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.record_.get(i));
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ComicCategory.DailyResponse)) {
                return super.equals(obj);
            } else {
                ComicCategory.DailyResponse other = (ComicCategory.DailyResponse) obj;
                boolean result = true;
                result = result && this.getRecordList().equals(other.getRecordList());
                return result;
            }
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                if (this.getRecordCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getRecordList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ComicCategory.DailyResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyResponse) PARSER.parseFrom(data);
        }

        public static ComicCategory.DailyResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyResponse) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ComicCategory.DailyResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyResponse) PARSER.parseFrom(data);
        }

        public static ComicCategory.DailyResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyResponse) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ComicCategory.DailyResponse parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComicCategory.DailyResponse parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComicCategory.DailyResponse parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ComicCategory.DailyResponse.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ComicCategory.DailyResponse.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ComicCategory.DailyResponse.Builder newBuilder(ComicCategory.DailyResponse prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ComicCategory.DailyResponse.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ComicCategory.DailyResponse.Builder() : (new ComicCategory.DailyResponse.Builder()).mergeFrom(this);
        }

        protected ComicCategory.DailyResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ComicCategory.DailyResponse.Builder builder = new ComicCategory.DailyResponse.Builder(parent);
            return builder;
        }

        public static ComicCategory.DailyResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ComicCategory.DailyResponse> parser() {
            return PARSER;
        }

        public Parser<ComicCategory.DailyResponse> getParserForType() {
            return PARSER;
        }

        public ComicCategory.DailyResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ComicCategory.DailyResponse.Builder> implements ComicCategory.DailyResponseOrBuilder {
            private int bitField0_;
            private List<ComicCategory.DailyRecord> record_;
            private RepeatedFieldBuilderV3<ComicCategory.DailyRecord, ComicCategory.DailyRecord.Builder, ComicCategory.DailyRecordOrBuilder> recordBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicCategory.internal_static_ComicCategory_DailyResponse_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicCategory.internal_static_ComicCategory_DailyResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ComicCategory.DailyResponse.class, ComicCategory.DailyResponse.Builder.class);
            }

            private Builder() {
                this.record_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.record_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ComicCategory.DailyResponse.alwaysUseFieldBuilders) {
                    this.getRecordFieldBuilder();
                }

            }

            public ComicCategory.DailyResponse.Builder clear() {
                super.clear();
                if (this.recordBuilder_ == null) {
                    this.record_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.recordBuilder_.clear();
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicCategory.internal_static_ComicCategory_DailyResponse_descriptor;
            }

            public ComicCategory.DailyResponse getDefaultInstanceForType() {
                return ComicCategory.DailyResponse.getDefaultInstance();
            }

            public ComicCategory.DailyResponse build() {
                ComicCategory.DailyResponse result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ComicCategory.DailyResponse buildPartial() {
                ComicCategory.DailyResponse result = new ComicCategory.DailyResponse(this);
                int fromBitField0 = this.bitField0_;
                if (this.recordBuilder_ == null) {
                    if ((this.bitField0_ & 1) == 1) {
                        this.record_ = Collections.unmodifiableList(this.record_);
                        this.bitField0_ &= -2;
                    }

                    result.record_ = this.record_;
                } else {
                    result.record_ = this.recordBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public ComicCategory.DailyResponse.Builder clone() {
                return (ComicCategory.DailyResponse.Builder) super.clone();
            }

            public ComicCategory.DailyResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ComicCategory.DailyResponse.Builder) super.setField(field, value);
            }

            public ComicCategory.DailyResponse.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ComicCategory.DailyResponse.Builder) super.clearField(field);
            }

            public ComicCategory.DailyResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ComicCategory.DailyResponse.Builder) super.clearOneof(oneof);
            }

            public ComicCategory.DailyResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (ComicCategory.DailyResponse.Builder) super.setRepeatedField(field, index, value);
            }

            public ComicCategory.DailyResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (ComicCategory.DailyResponse.Builder) super.addRepeatedField(field, value);
            }

            public ComicCategory.DailyResponse.Builder mergeFrom(Message other) {
                if (other instanceof ComicCategory.DailyResponse) {
                    return this.mergeFrom((ComicCategory.DailyResponse) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ComicCategory.DailyResponse.Builder mergeFrom(ComicCategory.DailyResponse other) {
                if (other == ComicCategory.DailyResponse.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.recordBuilder_ == null) {
                        if (!other.record_.isEmpty()) {
                            if (this.record_.isEmpty()) {
                                this.record_ = other.record_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureRecordIsMutable();
                                this.record_.addAll(other.record_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.record_.isEmpty()) {
                        if (this.recordBuilder_.isEmpty()) {
                            this.recordBuilder_.dispose();
                            this.recordBuilder_ = null;
                            this.record_ = other.record_;
                            this.bitField0_ &= -2;
                            this.recordBuilder_ = ComicCategory.DailyResponse.alwaysUseFieldBuilders ? this.getRecordFieldBuilder() : null;
                        } else {
                            this.recordBuilder_.addAllMessages(other.record_);
                        }
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public ComicCategory.DailyResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ComicCategory.DailyResponse parsedMessage = null;

                try {
                    parsedMessage = (ComicCategory.DailyResponse) ComicCategory.DailyResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ComicCategory.DailyResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            private void ensureRecordIsMutable() {
                if ((this.bitField0_ & 1) != 1) {
                    this.record_ = new ArrayList(this.record_);
                    this.bitField0_ |= 1;
                }

            }

            public List<ComicCategory.DailyRecord> getRecordList() {
                return this.recordBuilder_ == null ? Collections.unmodifiableList(this.record_) : this.recordBuilder_.getMessageList();
            }

            public int getRecordCount() {
                return this.recordBuilder_ == null ? this.record_.size() : this.recordBuilder_.getCount();
            }

            public ComicCategory.DailyRecord getRecord(int index) {
                return this.recordBuilder_ == null ? (ComicCategory.DailyRecord) this.record_.get(index) : (ComicCategory.DailyRecord) this.recordBuilder_.getMessage(index);
            }

            public ComicCategory.DailyResponse.Builder setRecord(int index, ComicCategory.DailyRecord value) {
                if (this.recordBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureRecordIsMutable();
                    this.record_.set(index, value);
                    this.onChanged();
                } else {
                    this.recordBuilder_.setMessage(index, value);
                }

                return this;
            }

            public ComicCategory.DailyResponse.Builder setRecord(int index, ComicCategory.DailyRecord.Builder builderForValue) {
                if (this.recordBuilder_ == null) {
                    this.ensureRecordIsMutable();
                    this.record_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.recordBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public ComicCategory.DailyResponse.Builder addRecord(ComicCategory.DailyRecord value) {
                if (this.recordBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureRecordIsMutable();
                    this.record_.add(value);
                    this.onChanged();
                } else {
                    this.recordBuilder_.addMessage(value);
                }

                return this;
            }

            public ComicCategory.DailyResponse.Builder addRecord(int index, ComicCategory.DailyRecord value) {
                if (this.recordBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureRecordIsMutable();
                    this.record_.add(index, value);
                    this.onChanged();
                } else {
                    this.recordBuilder_.addMessage(index, value);
                }

                return this;
            }

            public ComicCategory.DailyResponse.Builder addRecord(ComicCategory.DailyRecord.Builder builderForValue) {
                if (this.recordBuilder_ == null) {
                    this.ensureRecordIsMutable();
                    this.record_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.recordBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public ComicCategory.DailyResponse.Builder addRecord(int index, ComicCategory.DailyRecord.Builder builderForValue) {
                if (this.recordBuilder_ == null) {
                    this.ensureRecordIsMutable();
                    this.record_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.recordBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public ComicCategory.DailyResponse.Builder addAllRecord(Iterable<? extends ComicCategory.DailyRecord> values) {
                if (this.recordBuilder_ == null) {
                    this.ensureRecordIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.record_);
                    this.onChanged();
                } else {
                    this.recordBuilder_.addAllMessages(values);
                }

                return this;
            }

            public ComicCategory.DailyResponse.Builder clearRecord() {
                if (this.recordBuilder_ == null) {
                    this.record_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.recordBuilder_.clear();
                }

                return this;
            }

            public ComicCategory.DailyResponse.Builder removeRecord(int index) {
                if (this.recordBuilder_ == null) {
                    this.ensureRecordIsMutable();
                    this.record_.remove(index);
                    this.onChanged();
                } else {
                    this.recordBuilder_.remove(index);
                }

                return this;
            }

            public ComicCategory.DailyRecord.Builder getRecordBuilder(int index) {
                return (ComicCategory.DailyRecord.Builder) this.getRecordFieldBuilder().getBuilder(index);
            }

            public ComicCategory.DailyRecordOrBuilder getRecordOrBuilder(int index) {
                return this.recordBuilder_ == null ? (ComicCategory.DailyRecordOrBuilder) this.record_.get(index) : (ComicCategory.DailyRecordOrBuilder) this.recordBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends ComicCategory.DailyRecordOrBuilder> getRecordOrBuilderList() {
                return this.recordBuilder_ != null ? this.recordBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.record_);
            }

            public ComicCategory.DailyRecord.Builder addRecordBuilder() {
                return (ComicCategory.DailyRecord.Builder) this.getRecordFieldBuilder().addBuilder(ComicCategory.DailyRecord.getDefaultInstance());
            }

            public ComicCategory.DailyRecord.Builder addRecordBuilder(int index) {
                return (ComicCategory.DailyRecord.Builder) this.getRecordFieldBuilder().addBuilder(index, ComicCategory.DailyRecord.getDefaultInstance());
            }

            public List<ComicCategory.DailyRecord.Builder> getRecordBuilderList() {
                return this.getRecordFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<ComicCategory.DailyRecord, ComicCategory.DailyRecord.Builder, ComicCategory.DailyRecordOrBuilder> getRecordFieldBuilder() {
                if (this.recordBuilder_ == null) {
                    this.recordBuilder_ = new RepeatedFieldBuilderV3(this.record_, (this.bitField0_ & 1) == 1, this.getParentForChildren(), this.isClean());
                    this.record_ = null;
                }

                return this.recordBuilder_;
            }

            public final ComicCategory.DailyResponse.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final ComicCategory.DailyResponse.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }

    public static final class DailyCall extends GeneratedMessageV3 implements ComicCategory.DailyCallOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int WEEK_NUM_FIELD_NUMBER = 1;
        private int weekNum_;
        public static final int PAGE_NUM_FIELD_NUMBER = 2;
        private int pageNum_;
        public static final int PAGE_SIZE_FIELD_NUMBER = 3;
        private int pageSize_;
        private byte memoizedIsInitialized;
        private static final ComicCategory.DailyCall DEFAULT_INSTANCE = new ComicCategory.DailyCall();
        private static final Parser<ComicCategory.DailyCall> PARSER = new AbstractParser<DailyCall>() {
            public ComicCategory.DailyCall parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ComicCategory.DailyCall(input, extensionRegistry);
            }
        };

        private DailyCall(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;

            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8:
                            this.weekNum_ = input.readUInt32();
                            break;
                        case 16:
                            this.pageNum_ = input.readUInt32();
                            break;
                        case 24:
                            this.pageSize_ = input.readUInt32();
                            break;
                        default:
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.makeExtensionsImmutable();
            }

        }

        private DailyCall(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private DailyCall() {
            this.memoizedIsInitialized = -1;
            this.weekNum_ = 0;
            this.pageNum_ = 0;
            this.pageSize_ = 0;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ComicCategory.internal_static_ComicCategory_DailyCall_descriptor;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ComicCategory.internal_static_ComicCategory_DailyCall_fieldAccessorTable.ensureFieldAccessorsInitialized(ComicCategory.DailyCall.class, ComicCategory.DailyCall.Builder.class);
        }

        public int getWeekNum() {
            return this.weekNum_;
        }

        public int getPageNum() {
            return this.pageNum_;
        }

        public int getPageSize() {
            return this.pageSize_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.weekNum_ != 0) {
                output.writeUInt32(1, this.weekNum_);
            }

            if (this.pageNum_ != 0) {
                output.writeUInt32(2, this.pageNum_);
            }

            if (this.pageSize_ != 0) {
                output.writeUInt32(3, this.pageSize_);
            }

        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.weekNum_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.weekNum_);
                }

                if (this.pageNum_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.pageNum_);
                }

                if (this.pageSize_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.pageSize_);
                }

                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof ComicCategory.DailyCall)) {
                return super.equals(obj);
            } else {
                ComicCategory.DailyCall other = (ComicCategory.DailyCall) obj;
                boolean result = true;
                result = result && this.getWeekNum() == other.getWeekNum();
                result = result && this.getPageNum() == other.getPageNum();
                result = result && this.getPageSize() == other.getPageSize();
                return result;
            }
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptorForType().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getWeekNum();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getPageNum();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getPageSize();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static ComicCategory.DailyCall parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyCall) PARSER.parseFrom(data);
        }

        public static ComicCategory.DailyCall parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyCall) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ComicCategory.DailyCall parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyCall) PARSER.parseFrom(data);
        }

        public static ComicCategory.DailyCall parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ComicCategory.DailyCall) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ComicCategory.DailyCall parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyCall parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComicCategory.DailyCall parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyCall parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ComicCategory.DailyCall parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ComicCategory.DailyCall parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ComicCategory.DailyCall.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ComicCategory.DailyCall.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ComicCategory.DailyCall.Builder newBuilder(ComicCategory.DailyCall prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public ComicCategory.DailyCall.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new ComicCategory.DailyCall.Builder() : (new ComicCategory.DailyCall.Builder()).mergeFrom(this);
        }

        protected ComicCategory.DailyCall.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            ComicCategory.DailyCall.Builder builder = new ComicCategory.DailyCall.Builder(parent);
            return builder;
        }

        public static ComicCategory.DailyCall getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ComicCategory.DailyCall> parser() {
            return PARSER;
        }

        public Parser<ComicCategory.DailyCall> getParserForType() {
            return PARSER;
        }

        public ComicCategory.DailyCall getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<ComicCategory.DailyCall.Builder> implements ComicCategory.DailyCallOrBuilder {
            private int weekNum_;
            private int pageNum_;
            private int pageSize_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ComicCategory.internal_static_ComicCategory_DailyCall_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ComicCategory.internal_static_ComicCategory_DailyCall_fieldAccessorTable.ensureFieldAccessorsInitialized(ComicCategory.DailyCall.class, ComicCategory.DailyCall.Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ComicCategory.DailyCall.alwaysUseFieldBuilders) {
                    ;
                }

            }

            public ComicCategory.DailyCall.Builder clear() {
                super.clear();
                this.weekNum_ = 0;
                this.pageNum_ = 0;
                this.pageSize_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ComicCategory.internal_static_ComicCategory_DailyCall_descriptor;
            }

            public ComicCategory.DailyCall getDefaultInstanceForType() {
                return ComicCategory.DailyCall.getDefaultInstance();
            }

            public ComicCategory.DailyCall build() {
                ComicCategory.DailyCall result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public ComicCategory.DailyCall buildPartial() {
                ComicCategory.DailyCall result = new ComicCategory.DailyCall(this);
                result.weekNum_ = this.weekNum_;
                result.pageNum_ = this.pageNum_;
                result.pageSize_ = this.pageSize_;
                this.onBuilt();
                return result;
            }

            public ComicCategory.DailyCall.Builder clone() {
                return (ComicCategory.DailyCall.Builder) super.clone();
            }

            public ComicCategory.DailyCall.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (ComicCategory.DailyCall.Builder) super.setField(field, value);
            }

            public ComicCategory.DailyCall.Builder clearField(Descriptors.FieldDescriptor field) {
                return (ComicCategory.DailyCall.Builder) super.clearField(field);
            }

            public ComicCategory.DailyCall.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (ComicCategory.DailyCall.Builder) super.clearOneof(oneof);
            }

            public ComicCategory.DailyCall.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (ComicCategory.DailyCall.Builder) super.setRepeatedField(field, index, value);
            }

            public ComicCategory.DailyCall.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (ComicCategory.DailyCall.Builder) super.addRepeatedField(field, value);
            }

            public ComicCategory.DailyCall.Builder mergeFrom(Message other) {
                if (other instanceof ComicCategory.DailyCall) {
                    return this.mergeFrom((ComicCategory.DailyCall) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ComicCategory.DailyCall.Builder mergeFrom(ComicCategory.DailyCall other) {
                if (other == ComicCategory.DailyCall.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getWeekNum() != 0) {
                        this.setWeekNum(other.getWeekNum());
                    }

                    if (other.getPageNum() != 0) {
                        this.setPageNum(other.getPageNum());
                    }

                    if (other.getPageSize() != 0) {
                        this.setPageSize(other.getPageSize());
                    }

                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public ComicCategory.DailyCall.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ComicCategory.DailyCall parsedMessage = null;

                try {
                    parsedMessage = (ComicCategory.DailyCall) ComicCategory.DailyCall.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ComicCategory.DailyCall) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getWeekNum() {
                return this.weekNum_;
            }

            public ComicCategory.DailyCall.Builder setWeekNum(int value) {
                this.weekNum_ = value;
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyCall.Builder clearWeekNum() {
                this.weekNum_ = 0;
                this.onChanged();
                return this;
            }

            public int getPageNum() {
                return this.pageNum_;
            }

            public ComicCategory.DailyCall.Builder setPageNum(int value) {
                this.pageNum_ = value;
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyCall.Builder clearPageNum() {
                this.pageNum_ = 0;
                this.onChanged();
                return this;
            }

            public int getPageSize() {
                return this.pageSize_;
            }

            public ComicCategory.DailyCall.Builder setPageSize(int value) {
                this.pageSize_ = value;
                this.onChanged();
                return this;
            }

            public ComicCategory.DailyCall.Builder clearPageSize() {
                this.pageSize_ = 0;
                this.onChanged();
                return this;
            }

            public final ComicCategory.DailyCall.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final ComicCategory.DailyCall.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }
    }
}
