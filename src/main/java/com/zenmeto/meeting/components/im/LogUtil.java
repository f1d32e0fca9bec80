/*
 * Turns user models into JSON-looking text for logs, either through Gson or by rewriting a model's
 * toString output.
 */
package com.zenmeto.meeting.components.im;

import com.zenmeto.meeting.model.UserInfoModel;
import com.google.gson.Gson;

public class LogUtil {

    public static String modelToJsonStr(UserInfoModel model) {
        return new Gson().toJson(model);
    }

    /**
     * 把模型的 toString()（如 UserModel{user_id=1, nickname='a'}）改写成 JSON 样式，便于日志查看
     */
    public static String logModelToJson(String modelStr) {
        // With no '{' indexOf gives -1, so the whole string is kept.
        String body = modelStr.substring(Math.max(modelStr.indexOf('{'), 0));
        // E.g. {user_id=1, nickname='a'} becomes {"user_id":1, "nickname":"a"}; only word keys
        // after {, space or comma are quoted.
        return body.replaceAll("([{ ,])(\\w+)=", "$1\"$2\":").replace('\'', '"');
    }
}
