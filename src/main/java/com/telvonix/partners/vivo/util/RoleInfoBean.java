/*
 * Immutable string fields of the role that pays, each signed by VivoSign under its own name. The
 * level is already a string here, for example "7". All seven constructor parameters are Strings,
 * so a swapped argument still compiles. The order is balance, vipLevel, roleLevel, partyName,
 * roleId, roleName, serverName, as in the test's ("", "", "7", "", "r1", "Aria", "North").
 */
package com.telvonix.partners.vivo.util;

public class RoleInfoBean {
    private final String balance;
    private final String vipLevel;
    private final String roleLevel;
    private final String partyName;
    private final String roleId;
    private final String roleName;
    private final String serverName;

    public RoleInfoBean(String balance, String vipLevel, String roleLevel, String partyName, String roleId,
            String roleName, String serverName) {
        this.balance = balance;
        this.vipLevel = vipLevel;
        this.roleLevel = roleLevel;
        this.partyName = partyName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }
}
