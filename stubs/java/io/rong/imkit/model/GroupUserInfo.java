// Stand-in for the chat SDK's UI kit (io.rong.imkit), a service that can't be had here: a member's name within a group.
package io.rong.imkit.model;

public class GroupUserInfo {
    private final String groupId, userId, nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() { return groupId; }
    public String getUserId() { return userId; }
    public String getNickname() { return nickname; }
}
