/*
 * Response wrapper that adds, to the inherited result, one nested object holding two groups of
 * dictionary entries: comTypeData and workingTimeData. Each group pairs a name with a list of
 * DictEntityBOList items, and the two group classes have the same fields and accessors.
 */
package com.lanmevel.xdy.model.response;

import com.lanmevel.xdy.model.DictEntityBOList;

import java.util.List;

public class CertificationConfigBean extends ResultBean {

    private UserCertificationConfigMsgBOBean userCertificationConfigMsgBO;

    public UserCertificationConfigMsgBOBean getUserCertificationConfigMsgBO() {
        return userCertificationConfigMsgBO;
    }

    public void setUserCertificationConfigMsgBO(UserCertificationConfigMsgBOBean userCertificationConfigMsgBO) {
        this.userCertificationConfigMsgBO = userCertificationConfigMsgBO;
    }

    /**
     * Declared as a non-static inner class, so each instance belongs to an enclosing
     * CertificationConfigBean, and constructing one directly needs an outer instance.
     */
    public class UserCertificationConfigMsgBOBean {

        private ComTypeDataBean comTypeData;
        private WorkingTimeDataBean workingTimeData;

        public ComTypeDataBean getComTypeData() {
            return comTypeData;
        }

        public void setComTypeData(ComTypeDataBean comTypeData) {
            this.comTypeData = comTypeData;
        }

        public WorkingTimeDataBean getWorkingTimeData() {
            return workingTimeData;
        }

        public void setWorkingTimeData(WorkingTimeDataBean workingTimeData) {
            this.workingTimeData = workingTimeData;
        }

        /**
         * Same fields as ComTypeDataBean; being nested inside UserCertificationConfigMsgBOBean, an
         * instance needs one of those as its enclosing object.
         */
        public class WorkingTimeDataBean {

            /**
             * The setter stores the given list reference and the getter returns it unchanged, so
             * callers share one list object, and changes made through either side are visible to
             * both.
             */
            private List<DictEntityBOList> dictEntityBOList;
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DictEntityBOList> getDictEntityBOList() {
                return dictEntityBOList;
            }

            public void setDictEntityBOList(List<DictEntityBOList> dictEntityBOList) {
                this.dictEntityBOList = dictEntityBOList;
            }
        }


        public class ComTypeDataBean {

            private List<DictEntityBOList> dictEntityBOList;
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<DictEntityBOList> getDictEntityBOList() {
                return dictEntityBOList;
            }

            public void setDictEntityBOList(List<DictEntityBOList> dictEntityBOList) {
                this.dictEntityBOList = dictEntityBOList;
            }
        }

    }
}
