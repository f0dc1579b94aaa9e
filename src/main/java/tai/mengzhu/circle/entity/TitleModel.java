/*
 * Holds one fixed title; getData builds the four-item list that TitleAdapter draws.
 */
package tai.mengzhu.circle.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page title of ClockActivity.
 */
public class TitleModel {
    public final String title;

    public TitleModel(String title) {
        this.title = title;
    }

    /**
     * Returns a fresh list on each call, in the same order as MainActivity's first four entries.
     */
    public static List<TitleModel> getData() {
        List<TitleModel> list = new ArrayList<>();
        for (String title : new String[]{"番茄钟", "年龄计算", "生命时钟", "闹钟"}) {
            list.add(new TitleModel(title));
        }
        return list;
    }
}
