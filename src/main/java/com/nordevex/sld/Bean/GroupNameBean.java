/*
 * Wraps one DiscussionGroupBean that holds the name, token and id of a discussion group as plain
 * strings, with no validation. discussionGroup stays null until it is set.
 */
package com.nordevex.sld.Bean;

public class GroupNameBean {

    private DiscussionGroupBean discussionGroup;

    public DiscussionGroupBean getDiscussionGroup() {
        return discussionGroup;
    }

    public void setDiscussionGroup(DiscussionGroupBean discussionGroup) {
        this.discussionGroup = discussionGroup;
    }

    /**
     * Static nested, so it can be built and used on its own, without a GroupNameBean.
     */
    public static class DiscussionGroupBean {

        private String discussionName;
        private String discussionToken;
        private String id;

        public String getDiscussionName() {
            return discussionName;
        }

        public void setDiscussionName(String discussionName) {
            this.discussionName = discussionName;
        }

        public String getDiscussionToken() {
            return discussionToken;
        }

        public void setDiscussionToken(String discussionToken) {
            this.discussionToken = discussionToken;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
