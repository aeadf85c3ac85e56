/*
 * Holds one comic's reading record for a user and converts it to and from the history and comic
 * models. The convert overloads build records in two ways. From a HistoryBean they take the
 * reading position and times and stamp the current UserManager.userId. From a ComicBean they take
 * display fields only. The list forms map each element in order. covertToComicBean,
 * coverToHistoryBean and coverToHistoryMergeBean go the other way, each copying only a subset of
 * fields. Identity is the comic id alone, so records of the same comic under different uids
 * compare equal. type is kept as text and parsed back to an int when a HistoryBean is built.
 */
package com.solmetec.library.greendao_bean;

import com.solmetec.library.base.bean.ComicBean;
import com.solmetec.library.base.bean.HistoryBean;
import com.solmetec.library.base.bean.HistoryMergeBean;
import com.solmetec.library.utils.ListUtils;
import com.solmetec.library.utils.StringUtils2;
import com.solmetec.library.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("SpellCheckingInspection")
public class ComicRecordBean{
    /**
     * Nullable key, set only through setId or the full constructor; none of the convert methods
     * assign it.
     */
    private Long id;
    private String uid;//用户Id绑定这条记录
    /**
     * Sole identity key: equals and hashCode read only this field. It must be set before a record
     * is compared or put in a hash-based collection, otherwise those calls throw
     * NullPointerException.
     */
    private String comic_id;
    private String object_id;
    private String comicName;
    private String cover;//封面大图
    private String coverLateral;//横版封面图
    private String author_title;
    /**
     * Latest episode count of the comic, distinct from lastReadChapterNum; covertToComicBean
     * passes lastReadChapterNum, not this field, as the chapter number.
     */
    private String chapter_num;//最新集数
    private String latestChapterTitle;//新集名
    private String chapter_title;
    private String frequency;
    private String feature;//关键词
    private String status;//前端状态
    /**
     * Type held as text: convert(HistoryBean) turns the int into a string (1 becomes "1"), and
     * coverToHistoryBean parses it back, so it must hold a decimal integer by then.
     */
    private String type;
    private String finish;//是否完结 2完结
    private String lastReadChapterNum;//最后阅读集数
    private String lastReadChapterId;//最后阅读Id
    private String lastPageId;//最后一次阅读到的页
    /**
     * Time of the last read, copied directly from and to HistoryBean's read time.
     */
    private long  read_time;
    private long latest_start_time;//最新集上线时间
    private long comic_look_time;//观看时间
    private String is_gallery;
    private String description;//简介描述
    /**
     * Stays 0 unless set through setCopyright or the full constructor; no conversion touches it.
     */
    private int copyright;
    private String is_video;//是否有动画 1标识有
    /**
     * Leaves every reference field null and every numeric field zero; the convert factories start
     * from here and fill only what they copy.
     */
    public ComicRecordBean() {
    }

    /**
     * Maps each HistoryBean through convert(HistoryBean) in input order. When ListUtils reports
     * the input empty, a new empty list comes back, so the caller always gets a fresh list of its
     * own.
     */
    public static List<ComicRecordBean> convert(List<HistoryBean> historyBeanList) {
        List<ComicRecordBean> list = new ArrayList<>();
        if (ListUtils.isEmpty(historyBeanList)) {
            return list;
        }
        for (HistoryBean bean : historyBeanList) {
            list.add(convert(bean));
        }
        return list;
    }

    /**
     * Reverse direction with the same pattern: one ComicBean per record via covertToComicBean,
     * order kept, a new empty list for empty input.
     */
    public static List<ComicBean> convertToComicBeanList(List<ComicRecordBean> list) {
        List<ComicBean> mList = new ArrayList<>();
        if (ListUtils.isEmpty(list)) {
            return mList;
        }
        for (ComicRecordBean bean : list) {
            mList.add(covertToComicBean(bean));
        }
        return mList;
    }

    /**
     * Builds a history entry from the reading-position fields, with comic_id becoming object_id.
     * Integer.parseInt throws NumberFormatException when type is null or not numeric. A record
     * made by convert(ComicBean), which leaves type null, therefore needs setType before it comes
     * here.
     */
    public static HistoryBean coverToHistoryBean(ComicRecordBean record) {
        HistoryBean bean = new HistoryBean();
        bean.setObject_id(record.getComic_id());
        bean.setChapter_id(record.getLastReadChapterId());
        bean.setPage_id(record.getLastPageId());
        bean.setType(Integer.parseInt(record.getType()));
        bean.setUid(record.getUid());
        bean.setRead_time(record.getRead_time());
        bean.setStatus(record.getStatus());
        bean.setLook_time(record.getComic_look_time());
        return bean;
    }

    /**
     * Same mapping as coverToHistoryBean, but type passes through as stored and neither uid nor
     * look time is copied.
     */
    public static HistoryMergeBean coverToHistoryMergeBean(ComicRecordBean record) {
        HistoryMergeBean bean = new HistoryMergeBean();
        bean.setObject_id(record.getComic_id());
        bean.setChapter_id(record.getLastReadChapterId());
        bean.setPage_id(record.getLastPageId());
        bean.setType(record.getType());
        bean.setRead_time(record.getRead_time());
        bean.setStatus(record.getStatus());
        return bean;
    }

    /**
     * latestChapterTitle feeds setLastChapterTitle while lastReadChapterNum feeds setChapterNum,
     * so the ComicBean's chapter number is the reader's position, not the latest count.
     * coverLateral, description, uid and the read and look times are not carried over.
     */
    public static ComicBean covertToComicBean(ComicRecordBean comic_record) {
        ComicBean b = new ComicBean();
        b.setComicId(comic_record.getComic_id());
        b.setCover(comic_record.getCover());
        b.setComicName(comic_record.getComicName());
        b.setFinish(comic_record.getFinish());
        b.setIs_video(comic_record.getIs_video());
        b.setType(comic_record.getType());
        b.setLastPageId(comic_record.getLastPageId());
        b.setLastReadChapterId(comic_record.getLastReadChapterId());
        b.setLastChapterTitle(comic_record.getLatestChapterTitle());
        b.setChapterNum(comic_record.getLastReadChapterNum());
        b.setStatus(comic_record.getStatus());
        b.setFeature(comic_record.getFeature());
        b.setLatest_start_time(comic_record.getLatest_start_time());

        return b;

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so a subclass instance is never equal to a ComicRecordBean.
        if (obj == null || ComicRecordBean.class != obj.getClass()) {
            return false;
        }
        // Past the class check the cast cannot fail; the comparison that follows uses only
        // comic_id, so uid and reading progress play no part.
        ComicRecordBean that = (ComicRecordBean) obj;
        //漫画Id相同，就认为是同一本
        return comic_id.equals(that.comic_id);
    }

    @Override
    public int hashCode() {
        // Derived from comic_id alone to stay consistent with equals: records with equal ids
        // always share a hash.
        int result = comic_id.hashCode();
        return result;
    }


    public String getAuthor_title() {
        return author_title;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public String getComicName() {
        return comicName;
    }

    public String getComic_id() {
        return comic_id;
    }

    public long getComic_look_time() {
        return comic_look_time;
    }

    public int getCopyright() {
        return copyright;
    }

    public String getCover() {
        return cover;
    }

    public String getCoverLateral() {
        return coverLateral;
    }

    public String getDescription() {
        return description;
    }

    public String getFeature() {
        return feature;
    }

    public String getFinish() {
        return finish;
    }

    /**
     * Only the literal "2" counts as finished; null or any other value gives false.
     */
    public boolean isFinish(){
        return "2".equals(finish);
    }

    public String getFrequency() {
        return frequency;
    }

    public Long getId() {
        return id;
    }

    public String getIs_gallery() {
        return is_gallery;
    }

    public String getIs_video() {
        return is_video;
    }

    /**
     * True only when is_video is exactly "1".
     */
    public boolean isVideo(){
        return StringUtils2.isNotEmpty(is_video)&&is_video.equals("1")?true:false;
    }

    public String getLastPageId() {
        return lastPageId;
    }

    public String getLastReadChapterId() {
        return lastReadChapterId;
    }

    public String getLastReadChapterNum() {
        return lastReadChapterNum;
    }

    public String getLatestChapterTitle() {
        return latestChapterTitle;
    }

    public long getLatest_start_time() {
        return latest_start_time;
    }

    public String getObject_id() {
        return object_id;
    }

    public long getRead_time() {
        return read_time;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }


    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setChapter_num(String chapter_num) {
        this.chapter_num = chapter_num;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public void setComic_id(String comic_id) {
        this.comic_id = comic_id;
    }

    public void setComic_look_time(long comic_look_time) {
        this.comic_look_time = comic_look_time;
    }

    public void setCopyright(int copyright) {
        this.copyright = copyright;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverLateral(String coverLateral) {
        this.coverLateral = coverLateral;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_gallery(String is_gallery) {
        this.is_gallery = is_gallery;
    }

    public void setIs_video(String is_video) {
        this.is_video = is_video;
    }

    public void setLastPageId(String lastPageId) {
        this.lastPageId = lastPageId;
    }

    public void setLastReadChapterId(String lastReadChapterId) {
        this.lastReadChapterId = lastReadChapterId;
    }

    public void setLastReadChapterNum(String lastReadChapterNum) {
        this.lastReadChapterNum = lastReadChapterNum;
    }

    public void setLatestChapterTitle(String latestChapterTitle) {
        this.latestChapterTitle = latestChapterTitle;
    }

    public void setLatest_start_time(long latest_start_time) {
        this.latest_start_time = latest_start_time;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public void setRead_time(long read_time) {
        this.read_time = read_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Lists every field in declaration order, uid included.
     */
    @Override
    public String toString() {
        return "ComicRecordBean{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", comic_id='" + comic_id + '\'' +
                ", object_id='" + object_id + '\'' +
                ", comicName='" + comicName + '\'' +
                ", cover='" + cover + '\'' +
                ", coverLateral='" + coverLateral + '\'' +
                ", author_title='" + author_title + '\'' +
                ", chapter_num='" + chapter_num + '\'' +
                ", latestChapterTitle='" + latestChapterTitle + '\'' +
                ", chapter_title='" + chapter_title + '\'' +
                ", frequency='" + frequency + '\'' +
                ", feature='" + feature + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", finish='" + finish + '\'' +
                ", lastReadChapterNum='" + lastReadChapterNum + '\'' +
                ", lastReadChapterId='" + lastReadChapterId + '\'' +
                ", lastPageId='" + lastPageId + '\'' +
                ", read_time=" + read_time +
                ", latest_start_time=" + latest_start_time +
                ", comic_look_time=" + comic_look_time +
                ", is_gallery='" + is_gallery + '\'' +
                ", description='" + description + '\'' +
                ", copyright=" + copyright +
                ", is_video='" + is_video + '\'' +
                '}';
    }

    /**
     * Full constructor: sets every field in declaration order, id included, unlike the no-arg
     * form.
     */
    public ComicRecordBean(Long id, String uid, String comic_id, String object_id,
            String comicName, String cover, String coverLateral, String author_title,
            String chapter_num, String latestChapterTitle, String chapter_title,
            String frequency, String feature, String status, String type, String finish,
            String lastReadChapterNum, String lastReadChapterId, String lastPageId,
            long read_time, long latest_start_time, long comic_look_time, String is_gallery,
            String description, int copyright, String is_video) {
        this.id = id;
        this.uid = uid;
        this.comic_id = comic_id;
        this.object_id = object_id;
        this.comicName = comicName;
        this.cover = cover;
        this.coverLateral = coverLateral;
        this.author_title = author_title;
        this.chapter_num = chapter_num;
        this.latestChapterTitle = latestChapterTitle;
        this.chapter_title = chapter_title;
        this.frequency = frequency;
        this.feature = feature;
        this.status = status;
        this.type = type;
        this.finish = finish;
        this.lastReadChapterNum = lastReadChapterNum;
        this.lastReadChapterId = lastReadChapterId;
        this.lastPageId = lastPageId;
        this.read_time = read_time;
        this.latest_start_time = latest_start_time;
        this.comic_look_time = comic_look_time;
        this.is_gallery = is_gallery;
        this.description = description;
        this.copyright = copyright;
        this.is_video = is_video;
    }

    /**
     * object_id becomes comic_id and the int type becomes text (2 gives "2"). uid is read from
     * UserManager.userId as it stands at call time, so the record belongs to whoever is current
     * when it is converted. Display fields such as comicName and cover stay null.
     */
    public static ComicRecordBean convert(HistoryBean historyBean) {
        ComicRecordBean recordBean = new ComicRecordBean();
        recordBean.setComic_id(historyBean.getObject_id());//漫画id
        recordBean.setType(historyBean.getType()+"");//类型
        recordBean.setLastReadChapterId(historyBean.getChapter_id());//最后一次阅读的章节id
        recordBean.setStatus(historyBean.getStatus());//最后一次状态
        recordBean.setRead_time(historyBean.getRead_time()); //最后一次阅读时间点
        recordBean.setComic_look_time(historyBean.getLook_time()); //总的阅读时间点
        recordBean.setLastPageId(historyBean.getPage_id()); //最后一次阅读章节时的 阅读到观看的页进度
        recordBean.setUid(UserManager.userId);//设置当前用户标识
        return recordBean;
    }


    /**
     * 从ComicBean 中填充相应的数据
     */
    public static ComicRecordBean convert(ComicBean comicBean) {
        // Only identity and display fields are copied; reading position, type, uid and times stay
        // null or zero until filled elsewhere.
        ComicRecordBean recordBean = new ComicRecordBean();
        recordBean.setComic_id(comicBean.getComicId());//漫画id
        recordBean.setComicName(comicBean.getComicName());//名称
        recordBean.setCover(comicBean.getCover());//封面大图
        recordBean.setIs_video(comicBean.getIs_video());//是否有动画
        recordBean.setCoverLateral(comicBean.getCoverLateral());
        return recordBean;
    }

}
