// Stand-in for the HuoUnion SDK's HuoUnionUserInfo: keeps what its setters get, so that the log shows it.
package com.huosdk.huounion.sdk.user;

public class HuoUnionUserInfo {

	private String event, serverId, serverName, roleId, roleName;
	private int roleLevel, roleVip;

	public void setEvent(String event) { this.event = event; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public void setRoleVip(int roleVip) { this.roleVip = roleVip; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public void setServerName(String serverName) { this.serverName = serverName; }

	@Override
	public String toString() {
		return "event=" + event + " server=" + serverId + "/" + serverName + " role=" + roleId + "/" + roleName
				+ " level=" + roleLevel + " vip=" + roleVip;
	}
}
