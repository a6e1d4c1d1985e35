/*
 * Holds three message lists, one per type, all using the same MessageBean entry.
 */
package com.nordevex.sld.Bean;

import java.util.List;

/**
 * The user's messages by type, newest first (message). status "1" means read.
 */
public class XiaoXListBean {

    /**
     * Any of the three lists stays null when the response leaves its key out.
     */
    private List<MessageBean> sys_message;
    private List<MessageBean> sys_push;
    private List<MessageBean> pay_message;

    public List<MessageBean> getSys_message() {
        return sys_message;
    }

    public List<MessageBean> getSys_push() {
        return sys_push;
    }

    public List<MessageBean> getPay_message() {
        return pay_message;
    }

    /**
     * XiaoXListBean1.DataBean extends this class, so a field added here also appears in the
     * per-type list.
     */
    public static class MessageBean {

        private String messageId;
        private String content;
        private String createTime;
        /**
         * A string, so compare it with "1".equals(status); == compares references.
         */
        private String status;

        public String getMessageId() {
            return messageId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
