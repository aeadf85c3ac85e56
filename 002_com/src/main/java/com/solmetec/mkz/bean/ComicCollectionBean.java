/*
 * Collected comic with id, cover, title and description, whose identity is the comicId alone.
 */
package com.solmetec.mkz.bean;

public class ComicCollectionBean {

    private int comicId;
    private String cover;
    private String title;

    /**
     * The field is spelled Description with a capital D, so its setter assigns it without this.
     */
    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getComicId() {
        return comicId;
    }

    public void setComicId(int comicId) {
        this.comicId = comicId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString(){
        return "title= "+title;
    }

    /**
     * Two beans are equal only when both are ComicCollectionBean and their comicId values match,
     * while any other type or null gives false. For example, two beans with comicId 12 and
     * different titles are equal, so a HashSet keeps just one.
     */
    public boolean equals(Object obj){
        ComicCollectionBean bean;
        boolean isEqual = false;
        if (obj instanceof ComicCollectionBean){
            bean = (ComicCollectionBean) obj;
            if (comicId == bean.getComicId()){
                isEqual = true;
            }
        }
        return isEqual;
    }

    /**
     * Returning comicId keeps hashCode in step with equals.
     */
    public int hashCode(){
        return comicId;
    }
}
