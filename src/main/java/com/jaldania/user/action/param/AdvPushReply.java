package com.jaldania.user.action.param;

import com.jaldania.database.Category;
import com.jaldania.user.data.Adv;
import com.jaldania.user.net.CommReply;

import java.util.List;

/**
 * Categories and the ads served for the requested category.
 */
public class AdvPushReply extends CommReply {
    private List<Category> category;
    private List<Adv> adv;

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public List<Adv> getAdv() {
        return adv;
    }

    public void setAdv(List<Adv> adv) {
        this.adv = adv;
    }
}
