/*
 * Keeps four separate search histories, each a short list of tags saved as a SearchHistoryModel
 * under its own SPHelper key. Every add method reads the stored model and cuts the tag to four
 * characters. It then starts a new one-tag list, or appends to the stored list and drops the
 * oldest tag once five are held. It saves the model and returns whether the tag was added. The two
 * static fields are scratch state shared by all four methods, and each call overwrites them.
 */
package com.zenmeto.meeting.utils;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.app.MyAppLike;
import com.zenmeto.meeting.model.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryUtils {

    /**
     * Holds the model read by the latest call of any add method; it is not a cache, because every
     * call reads storage again.
     */
    static SearchHistoryModel searchHistoryModel;
    /**
     * Points at the tag list handled by the latest call and is reassigned on every call.
     */
    static List<String> tempTagList;

    /**
     * Adds to the general history under the key HistoryTag. A null tag throws NullPointerException
     * at length().
     */
    public static boolean addHistoryTag(String tag) {
        searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(
                MyAppLike.mContext, "HistoryTag");
        // The cut happens before the duplicate check, so tags are compared on their first four
        // characters only: "meeting" and "meetings" both become "meet", and the second one returns
        // false.
        if (tag.length() > 4) {
            tag = tag.substring(0, 4);//标签只取前4个
        }
        // A null read means nothing is stored under this key yet, so the tag becomes the only
        // entry of a new list.
        if (searchHistoryModel == null) {//如果为空
            searchHistoryModel = new SearchHistoryModel();
            tempTagList = new ArrayList<>();
            tempTagList.add(tag);
            searchHistoryModel.setTagList(tempTagList);
            SPHelper.savObj(MyAppLike.mContext, "HistoryTag", searchHistoryModel);
            return true;
        } else {
            tempTagList = searchHistoryModel.getTagList();
            // contains compares with equals, so a match must be exact and case-sensitive.
            if (tempTagList.contains(tag)) {//如果已存储标签存在则不添加标签
                return false;
            } else {
                // The check comes before the add. With five tags [a,b,c,d,e], adding f drops a and
                // gives [b,c,d,e,f]; with four tags, f is simply appended.
                if (tempTagList.size() > 4) {//最多保留5个
                    tempTagList.remove(0);//去除最先添加的一个标签
                }
                tempTagList.add(tag);
                searchHistoryModel.setTagList(tempTagList);
                // Saving happens only on the add paths, so a duplicate tag leaves storage
                // untouched.
                SPHelper.savObj(MyAppLike.mContext, "HistoryTag", searchHistoryModel);
                return true;
            }
        }
    }

    /**
     * Follows the same rules as addHistoryTag, applied to the goods history under the key
     * HistoryGoodsTag.
     */
    public static boolean addGoodsHistoryTag(String tag) {
        searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(
                MyAppLike.mContext, "HistoryGoodsTag");
        if (tag.length() > 4) {
            tag = tag.substring(0, 4);//标签只取前4个
        }
        if (searchHistoryModel == null) {//如果为空
            searchHistoryModel = new SearchHistoryModel();
            tempTagList = new ArrayList<>();
            tempTagList.add(tag);
            searchHistoryModel.setTagList(tempTagList);
            SPHelper.savObj(MyAppLike.mContext, "HistoryGoodsTag", searchHistoryModel);
            return true;
        } else {
            tempTagList = searchHistoryModel.getTagList();
            if (tempTagList.contains(tag)) {//如果已存储标签存在则不添加标签
                return false;
            } else {
                if (tempTagList.size() > 4) {//最多保留5个
                    tempTagList.remove(0);//去除最先添加的一个标签
                }
                tempTagList.add(tag);
                searchHistoryModel.setTagList(tempTagList);
                SPHelper.savObj(MyAppLike.mContext, "HistoryGoodsTag", searchHistoryModel);
                return true;
            }
        }
    }


    /**
     * Follows the same rules as addHistoryTag, applied to the live history under the key
     * HistoryLiveTag.
     */
    public static boolean addLiveHistoryTag(String tag) {
        searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(
                MyAppLike.mContext, "HistoryLiveTag");
        if (tag.length() > 4) {
            tag = tag.substring(0, 4);//标签只取前4个
        }
        if (searchHistoryModel == null) {//如果为空
            searchHistoryModel = new SearchHistoryModel();
            tempTagList = new ArrayList<>();
            tempTagList.add(tag);
            searchHistoryModel.setTagList(tempTagList);
            SPHelper.savObj(MyAppLike.mContext, "HistoryLiveTag", searchHistoryModel);
            return true;
        } else {
            tempTagList = searchHistoryModel.getTagList();
            if (tempTagList.contains(tag)) {//如果已存储标签存在则不添加标签
                return false;
            } else {
                if (tempTagList.size() > 4) {//最多保留5个
                    tempTagList.remove(0);//去除最先添加的一个标签
                }
                tempTagList.add(tag);
                searchHistoryModel.setTagList(tempTagList);
                SPHelper.savObj(MyAppLike.mContext, "HistoryLiveTag", searchHistoryModel);
                return true;
            }
        }
    }

    /**
     * Follows the same rules as addHistoryTag, applied to the order history under the key
     * HistoryOrderTag. The four lists never share entries or limits.
     */
    public static boolean addOrderHistoryTag(String tag) {
        searchHistoryModel = (SearchHistoryModel) SPHelper.readObj(
                MyAppLike.mContext, "HistoryOrderTag");
        if (tag.length() > 4) {
            tag = tag.substring(0, 4);//标签只取前4个
        }
        if (searchHistoryModel == null) {//如果为空
            searchHistoryModel = new SearchHistoryModel();
            tempTagList = new ArrayList<>();
            tempTagList.add(tag);
            searchHistoryModel.setTagList(tempTagList);
            SPHelper.savObj(MyAppLike.mContext, "HistoryOrderTag", searchHistoryModel);
            return true;
        } else {
            tempTagList = searchHistoryModel.getTagList();
            if (tempTagList.contains(tag)) {//如果已存储标签存在则不添加标签
                return false;
            } else {
                if (tempTagList.size() > 4) {//最多保留5个
                    tempTagList.remove(0);//去除最先添加的一个标签
                }
                tempTagList.add(tag);
                searchHistoryModel.setTagList(tempTagList);
                SPHelper.savObj(MyAppLike.mContext, "HistoryOrderTag", searchHistoryModel);
                return true;
            }
        }
    }
}
