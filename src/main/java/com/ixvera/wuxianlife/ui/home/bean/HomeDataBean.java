/*
 * Models the single response that HomeSelectedFragment parses with JSONUtils.jsonString2Bean:
 * banners, categories, two picture sections, the flash-sale end time and goods, headlines, live
 * rooms and one page of recommended goods. Only the recommend page depends on the requested page
 * number; the fragment keeps and displays the other parts only from page 1.
 */
package com.ixvera.wuxianlife.ui.home.bean;

import com.ixvera.wuxianlife.ui.live.bean.LiveInfoBean;

import java.util.List;

public class HomeDataBean {

    private List<ItemBean> banners;
    private List<ClassifyBean> categories;
    private SectionBean hot;
    private SectionBean good;
    private String seckillEndTime;
    private List<GoodsRecommendBean> seckillGoods;
    private List<String> headlines;
    private List<LiveInfoBean> lives;
    private PageBean recommend;

    public List<ItemBean> getBanners() {
        return banners;
    }

    public List<ClassifyBean> getCategories() {
        return categories;
    }

    public SectionBean getHot() {
        return hot;
    }

    public SectionBean getGood() {
        return good;
    }

    public String getSeckillEndTime() {
        return seckillEndTime;
    }

    public List<GoodsRecommendBean> getSeckillGoods() {
        return seckillGoods;
    }

    public List<String> getHeadlines() {
        return headlines;
    }

    public List<LiveInfoBean> getLives() {
        return lives;
    }

    public PageBean getRecommend() {
        return recommend;
    }

    /**
     * Shared by banners and section goods: just an id to open and a picture path.
     */
    public static class ItemBean {
        private String id;
        private String picture;

        public String getId() {
            return id;
        }

        public String getPicture() {
            return picture;
        }
    }

    /**
     * A titled block whose first goods pictures fill up to three image views on the home page.
     */
    public static class SectionBean {
        private String title;
        private String content;
        private List<ItemBean> goods;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<ItemBean> getGoods() {
            return goods;
        }
    }

    /**
     * total is the full count of recommended goods; the fragment stops paging once its list holds
     * at least that many.
     */
    public static class PageBean {
        private List<GoodsRecommendBean> records;
        private int total;

        public List<GoodsRecommendBean> getRecords() {
            return records;
        }

        public int getTotal() {
            return total;
        }
    }
}
