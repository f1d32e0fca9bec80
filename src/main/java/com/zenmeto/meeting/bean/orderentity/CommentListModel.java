/*
 * Groups two separate comment list shapes as static nested classes, while the outer class itself
 * holds no data. CompanyModel wraps a list of entries, each with a logo, title, eloquence,
 * character, evaluation text and time. PersonalModel wraps entries, each with a face, nickname,
 * p_interviewer, p_env, p_evaluate and its time.
 */
package com.zenmeto.meeting.bean.orderentity;

import java.util.List;

public class CommentListModel {

    public static class CompanyModel {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Both nested lists use a class named DataBean, so code outside must qualify it as
         * CompanyModel.DataBean or PersonalModel.DataBean.
         */
        public static class DataBean {
            private String logo;
            private String title;
            private String eloquence;
            /**
             * eloquence and character are strings, so any numeric use needs parsing first.
             */
            private String character;
            private String evaluate;
            private String evaluate_time;

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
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

            public String getEvaluate_time() {
                return evaluate_time;
            }
        }
    }

    public static class PersonalModel {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String face;
            private String nickname;
            private String p_interviewer;
            /**
             * The same string typing applies to p_interviewer and p_env.
             */
            private String p_env;
            private String p_evaluate;
            private String p_evaluate_time;

            public String getFace() {
                return face;
            }

            public String getNickname() {
                return nickname;
            }

            public String getP_interviewer() {
                return p_interviewer;
            }

            public String getP_env() {
                return p_env;
            }

            public String getP_evaluate() {
                return p_evaluate;
            }

            public String getP_evaluate_time() {
                return p_evaluate_time;
            }
        }
    }
}
