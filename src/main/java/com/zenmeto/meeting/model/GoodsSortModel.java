/*
 * A category node with an id, a name, a picture and child categories of the same type. The
 * constructor sets only the id and the name. Objects built that way therefore keep pic and
 * children null.
 */
package com.zenmeto.meeting.model;

import java.io.Serializable;
import java.util.List;

public class GoodsSortModel implements Serializable {
    private int cate_id;
    private String cate_name;
    private String pic;
    private List<GoodsSortModel> children;

    public GoodsSortModel(int cate_id, String cate_name) {
        this.cate_id = cate_id;
        this.cate_name = cate_name;
    }

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getPic() {
        return pic;
    }

    public List<GoodsSortModel> getChildren() {
        return children;
    }
}
