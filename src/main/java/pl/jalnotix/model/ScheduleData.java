/*
 * Mutable holder filled field by field through its setters. Fields that are never set keep their
 * defaults: 0 for the two times and null for the strings.
 */
package pl.jalnotix.model;

/**
 * The show on air now: its hours, name, image and one or two hosts.
 */
public class ScheduleData {

    /**
     * Hours are stored as given; no setter checks the range or that the start comes before the
     * finish.
     */
    private int startTime;
    private int finishTime;
    private String name;
    private String firstCommentator;
    private String secondCommentator;
    private String imgUrl;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(int finishTime) {
        this.finishTime = finishTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstCommentator() {
        return firstCommentator;
    }

    public void setFirstCommentator(String firstCommentator) {
        this.firstCommentator = firstCommentator;
    }

    public String getSecondCommentator() {
        return secondCommentator;
    }

    public void setSecondCommentator(String secondCommentator) {
        this.secondCommentator = secondCommentator;
    }

    /**
     * The image address can be set here, but this class has no getter for it.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
