/*
 * Wraps one DataBean under data, which is null when absent; DataBean holds six read-only strings.
 */
package com.zenmeto.meeting.bean;

public class CommentRecordModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Being static, it needs no enclosing CommentRecordModel instance to be created.
     */
    public static class DataBean {
        /**
         * Fields prefixed p_ sit beside unprefixed ones; all are strings and none is parsed here.
         */
        private String p_interviewer;
        private String p_env;
        private String p_evaluate;
        private String eloquence;
        private String character;
        private String evaluate;

        public String getP_interviewer() {
            return p_interviewer;
        }

        public String getP_env() {
            return p_env;
        }

        public String getP_evaluate() {
            return p_evaluate;
        }

        public String getEloquence() {
            return eloquence;
        }

        public String getCharacter() {
            return character;
        }

        public String getEvaluate() {
            return evaluate;
        }
    }
}
