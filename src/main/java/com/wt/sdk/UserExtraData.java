/*
 * Mutable holder for one role-data report. dataType says which event it is, and the other fields
 * describe the role, its server, guild and alliance; the game fills them through setters and the
 * report button sends the object. Strings start empty rather than null, and the two times start as
 * "0". The tests show roleLevel travelling as a string and serverID as an int that reaches the
 * channel as text.
 */
package com.wt.sdk;

/**
 * The role data that the game reports, and which event it is (the data type).
 */
public class UserExtraData {
	/**
	 * Selects which events the report produces, and the mapping depends on the channel. On channel
	 * c1 the test expects 3 and 99 to give enterServer, 2 to give createrole, and 1, 5 and 8 to
	 * give nothing.
	 */
	private int dataType;
	private String roleID = "";
	private String roleName = "";
	/**
	 * A string, unlike PayParam's int roleLevel. The test expects "7" to arrive as "7" on c1, but
	 * "0" to arrive as the number 1 on another channel.
	 */
	private String roleLevel = "";
	private int serverID;
	private String serverName = "";
	private String gameGold = "";
	private int vipLevel;
	/**
	 * The test expects "无" to arrive as partyName 无帮派 on one channel.
	 */
	private String legionName = "";
	/**
	 * Both times start as "0" rather than empty. The test sets roleChangeTime to "" and the report
	 * is still delivered.
	 */
	private String roleCreateTime = "0";
	private String roleChangeTime = "0";
	/**
	 * The test expects "1" to become gender 男 on one channel, and no gender key at all on c1.
	 */
	private String sexID = "";
	private String power = "";
	private String allianceId = "";
	private String alliancePostionId = "";
	private String alliancePostionName = "";

	public int getDataType() { return dataType; }
	public void setDataType(int dataType) { this.dataType = dataType; }
	public String getRoleID() { return roleID; }
	public void setRoleID(String roleID) { this.roleID = roleID; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public String getRoleLevel() { return roleLevel; }
	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
	public int getServerID() { return serverID; }
	public void setServerID(int serverID) { this.serverID = serverID; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getGameGold() { return gameGold; }
	public void setGameGold(String gameGold) { this.gameGold = gameGold; }
	public int getVipLevel() { return vipLevel; }
	public void setVipLevel(int vipLevel) { this.vipLevel = vipLevel; }
	public String getLegionName() { return legionName; }
	public void setLegionName(String legionName) { this.legionName = legionName; }
	public String getRoleCreateTime() { return roleCreateTime; }
	public void setRoleCreateTime(String roleCreateTime) { this.roleCreateTime = roleCreateTime; }
	public String getRoleChangeTime() { return roleChangeTime; }
	public void setRoleChangeTime(String roleChangeTime) { this.roleChangeTime = roleChangeTime; }
	public String getSexID() { return sexID; }
	public void setSexID(String sexID) { this.sexID = sexID; }
	public String getPower() { return power; }
	public void setPower(String power) { this.power = power; }
	public String getAllianceId() { return allianceId; }
	public void setAllianceId(String allianceId) { this.allianceId = allianceId; }
	public String getAlliancePostionId() { return alliancePostionId; }
	public void setAlliancePostionId(String alliancePostionId) { this.alliancePostionId = alliancePostionId; }
	public String getAlliancePostionName() { return alliancePostionName; }
	public void setAlliancePostionName(String alliancePostionName) { this.alliancePostionName = alliancePostionName; }
}
