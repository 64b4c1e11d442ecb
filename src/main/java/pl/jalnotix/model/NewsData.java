package pl.jalnotix.model;

import pl.jalnotix.view.util.StringParser;

/**
 * One news item of a feed, as the news adapters show it.
 */
public class NewsData {

    private String newsTitle;
    private String lead;
    private String imgUrl;
    private String newsUrl;

    /**
     * The title is stored as given. Cleaning it is left to removeRubbishFromTitle.
     */
    public NewsData(String newsTitle, String lead, String imgUrl, String newsUrl) {
        this.newsTitle = newsTitle;
        this.lead = lead;
        this.imgUrl = imgUrl;
        this.newsUrl = newsUrl;
    }

    /**
     * Titles come with the same HTML entities and tags as the leads.
     */
    public static String removeRubbishFromTitle(String title) {
        return StringParser.parseLeadString(title);
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getLead() {
        return lead;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNewsUrl() {
        return newsUrl;
    }
}
