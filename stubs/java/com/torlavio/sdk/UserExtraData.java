// Stand-in for the game's SDK framework: the role data that the game submits. Called members only.
package com.torlavio.sdk;

public class UserExtraData {
    private final int dataType;
    private final String roleID;
    private final String roleName;
    private final String serverID;

    public UserExtraData(int dataType, String roleID, String roleName, String serverID) {
        this.dataType = dataType;
        this.roleID = roleID;
        this.roleName = roleName;
        this.serverID = serverID;
    }

    public int getDataType() {
        return dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverID;
    }
}
