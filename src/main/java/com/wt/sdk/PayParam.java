/*
 * Mutable holder for one purchase: the product (puId, productId, productName, money) and the
 * server and role that buy it. The game fills it through setters and the pay path reads it. String
 * fields start as empty strings rather than null, so a form built from an unset instance still
 * carries every key. PayTask sends only puId, productId, productName, money, serverId and roleId.
 */
package com.wt.sdk;

/**
 * The product that the game sells and the role that buys it.
 */
public class PayParam {
	private String puId = "";
	private String productId = "";
	private String productName = "";
	/**
	 * An int that defaults to 0. GameServer refuses an order unless money is a positive integer,
	 * so 0 produces no order.
	 */
	private int money;
	private String serverId = "";
	private String serverName = "";
	private String roleId = "";
	private String roleName = "";
	private int roleLevel;
	private String vip = "";
	private String gameGold = "";
	private String partyName = "";

	public String getPuId() { return puId; }
	public void setPuId(String puId) { this.puId = puId; }
	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }
	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }
	public int getMoney() { return money; }
	public void setMoney(int money) { this.money = money; }
	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }
	public String getServerName() { return serverName; }
	public void setServerName(String serverName) { this.serverName = serverName; }
	public String getRoleId() { return roleId; }
	public void setRoleId(String roleId) { this.roleId = roleId; }
	public String getRoleName() { return roleName; }
	public void setRoleName(String roleName) { this.roleName = roleName; }
	public int getRoleLevel() { return roleLevel; }
	public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
	public String getVip() { return vip; }
	public void setVip(String vip) { this.vip = vip; }
	public String getGameGold() { return gameGold; }
	public void setGameGold(String gameGold) { this.gameGold = gameGold; }
	public String getPartyName() { return partyName; }
	public void setPartyName(String partyName) { this.partyName = partyName; }
}
